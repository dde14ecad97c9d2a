/*
 * Realm model holding one vertical's display settings: an id, two image strings, an availability
 * flag, and paired English/Arabic texts. The texts cover browse, search and filter prompts,
 * no-data and no-orders states, the closed-shop label, special instructions, the change-shop
 * dialog, the not-taking-orders message and the area-not-delivered message. Callers pick a text by
 * language index through methods such as getBrowseText(int). These return the _en value for 0 and
 * the _ar value for any other index, with no fallback from one language to the other. Every public
 * getter and setter goes through a realmGet$/realmSet$ accessor, and those accessors read and
 * write the fields directly.
 */
package com.brilato.android.data.local;

import io.realm.RealmObject;
import io.realm.com_brilato_android_data_local_VerticalLocalRealmProxyInterface;

public class VerticalLocal extends RealmObject implements com_brilato_android_data_local_VerticalLocalRealmProxyInterface {

    /**
     * Key of the vertical, held as a string. It is written only through setVertical_id and
     * realmSet$vertical_id, and nothing here rejects null or a repeated value.
     */
    private String vertical_id;
    /**
     * default_image and selected_image are separate strings with their own getters and setters;
     * nothing in this class chooses between them.
     */
    private String default_image;
    /**
     * Each text below comes as an _en/_ar pair. A selector taking a language index maps 0 to the
     * _en field and every other index to the _ar field.
     */
    private String browse_text_en;
    private String browse_text_ar;

    /**
     * The English name has no plain getter and is read only through getName(int) with index 0.
     * name_ar can also be read through getName_ar.
     */
    private String name;
    private String name_ar;
    private String filter_text_en;
    private String filter_text_ar;
    private String search_text_en;
    private String search_text_ar;

    /**
     * Icons hold a single value for both languages, so no index selector exists for no_orders_icon
     * or no_data_icon.
     */
    private String no_orders_icon;

    private String no_orders_msg_en;
    private String no_orders_msg_ar;

    private String no_data_icon;

    private String no_data_label_en;
    private String no_data_label_ar;

    private String no_data_msg_en;
    private String no_data_msg_ar;

    private String shop_is_closed_label_en;
    private String shop_is_closed_label_ar;

    private String special_instruction_en;
    private String special_instruction_ar;

    private String change_shop_title_en;
    private String change_shop_title_ar;

    private String change_shop_msg_en;
    private String change_shop_msg_ar;

    private String restaurant_not_taking_orders_en;
    private String restaurant_not_taking_orders_ar;

    private String area_not_deliver_msg_en;
    private String area_not_deliver_msg_ar;

    private String selected_image;

    /**
     * This is the only boolean field; an object built with new starts at false until
     * setAvailability changes it.
     */
    private boolean availability;


    /**
     * Index 0 gives the English message. Any other value, such as 1 or -1, gives the Arabic one
     * even when it is null or empty, because nothing falls back to English here.
     */
    public String getAreaNotDeliverdMgs(int languageIndex) {
        return languageIndex == 0 ? getArea_not_deliver_msg_en() : getArea_not_deliver_msg_ar();
    }

    public String getArea_not_deliver_msg_ar() {
        return realmGet$area_not_deliver_msg_ar();
    }

    public String getArea_not_deliver_msg_en() {
        return realmGet$area_not_deliver_msg_en();
    }

    /**
     * Goes through the single-language getters, so both routes return the same stored strings; for
     * example, index 2 returns browse_text_ar.
     */
    public String getBrowseText(int languageIndex) {
        return languageIndex == 0 ? getBrowse_text_en() : getBrowse_text_ar();
    }

    /**
     * The index selectors call single-language getters like this one, so changing one of these
     * getters changes every selector built on it.
     */
    public String getBrowse_text_ar() {
        return realmGet$browse_text_ar();
    }

    public String getBrowse_text_en() {
        return realmGet$browse_text_en();
    }


    /**
     * Message and title are chosen by separate calls, so the same index must be passed to both to
     * keep a dialog in one language.
     */
    public String getChangeShopMsg(int languageIndex) {
        return languageIndex == 0 ? getChange_shop_msg_en() : getChange_shop_msg_ar();
    }

    /**
     * Index 0 returns change_shop_title_en and every other index change_shop_title_ar, with no
     * fallback when the chosen one is empty.
     */
    public String getChangeShopTitle(int languageIndex) {
        return languageIndex == 0 ? getChange_shop_title_en() : getChange_shop_title_ar();
    }

    public String getChange_shop_msg_ar() {
        return realmGet$change_shop_msg_ar();
    }

    public String getChange_shop_msg_en() {
        return realmGet$change_shop_msg_en();
    }

    public String getChange_shop_title_ar() {
        return realmGet$change_shop_title_ar();
    }

    public String getChange_shop_title_en() {
        return realmGet$change_shop_title_en();
    }

    /**
     * Reads the shop_is_closed_label pair, whose names differ from this method's; index 0 gives
     * the English label.
     */
    public String getClosedLabel(int languageIndex) {
        return languageIndex == 0 ? getShop_is_closed_label_en() : getShop_is_closed_label_ar();
    }

    public String getDefault_image() {
        return realmGet$default_image();
    }

    /**
     * Follows the same index rule: 0 gives filter_text_en, anything else gives filter_text_ar.
     */
    public String getFilterText(int languageIndex) {
        return languageIndex == 0 ? getFilter_text_en() : getFilter_text_ar();
    }

    public String getFilter_text_ar() {
        return realmGet$filter_text_ar();
    }

    public String getFilter_text_en() {
        return realmGet$filter_text_en();
    }

    /**
     * Unlike the other selectors, this calls the realmGet$ accessors directly instead of
     * single-language getters; the result is the same.
     */
    public String getName(int languageIndex) {
        return languageIndex == 0 ? realmGet$name() : realmGet$name_ar();
    }

    public String getName_ar() {
        return realmGet$name_ar();
    }

    /**
     * Label and message of the no-data state are chosen by separate calls, and no_data_icon has no
     * language variant.
     */
    public String getNoDataLabel(int languageIndex) {
        return languageIndex == 0 ? getNo_data_label_en() : getNo_data_label_ar();
    }

    /**
     * Index 1 returns no_data_msg_ar even when only no_data_msg_en was set, giving null in that
     * case.
     */
    public String getNoDataMsg(int languageIndex) {
        return languageIndex == 0 ? getNo_data_msg_en() : getNo_data_msg_ar();
    }

    /**
     * A null stored message is returned as null, not replaced by the other language.
     */
    public String getNoOrdersMsg(int languageIndex) {
        return languageIndex == 0 ? getNo_orders_msg_en() : getNo_orders_msg_ar();
    }

    /**
     * The plain getters return the stored value for one language as it is, with no fallback.
     */
    public String getNo_data_icon() {
        return realmGet$no_data_icon();
    }

    public String getNo_data_label_ar() {
        return realmGet$no_data_label_ar();
    }

    public String getNo_data_label_en() {
        return realmGet$no_data_label_en();
    }

    public String getNo_data_msg_ar() {
        return realmGet$no_data_msg_ar();
    }

    public String getNo_data_msg_en() {
        return realmGet$no_data_msg_en();
    }

    public String getNo_orders_icon() {
        return realmGet$no_orders_icon();
    }

    public String getNo_orders_msg_ar() {
        return realmGet$no_orders_msg_ar();
    }

    public String getNo_orders_msg_en() {
        return realmGet$no_orders_msg_en();
    }

    /**
     * Reads the restaurant_not_taking_orders pair: index 0 gives English, and any other index
     * gives Arabic.
     */
    public String getRestaurantNoTakingOrders(int languageIndex) {
        return languageIndex == 0 ? getRestaurant_not_taking_orders_en() : getRestaurant_not_taking_orders_ar();
    }

    public String getRestaurant_not_taking_orders_ar() {
        return realmGet$restaurant_not_taking_orders_ar();
    }

    public String getRestaurant_not_taking_orders_en() {
        return realmGet$restaurant_not_taking_orders_en();
    }

    /**
     * Index 0 returns search_text_en and all others search_text_ar, the same mapping as
     * getBrowseText and getFilterText.
     */
    public String getSearchText(int languageIndex) {
        return languageIndex == 0 ? getSearch_text_en() : getSearch_text_ar();
    }

    public String getSearch_text_ar() {
        return realmGet$search_text_ar();
    }

    public String getSearch_text_en() {
        return realmGet$search_text_en();
    }

    /**
     * Returns the stored selected image string; no index selector chooses between it and
     * default_image.
     */
    public String getSelected_image() {
        return realmGet$selected_image();
    }

    public String getShop_is_closed_label_ar() {
        return realmGet$shop_is_closed_label_ar();
    }

    public String getShop_is_closed_label_en() {
        return realmGet$shop_is_closed_label_en();
    }

    /**
     * Uses the same index rule for the special-instruction pair. An unset Arabic text yields null
     * even if the English one is set.
     */
    public String getSpecialInstruction(int languageIndex) {
        return languageIndex == 0 ? getSpecial_instruction_en() : getSpecial_instruction_ar();
    }

    public String getSpecial_instruction_ar() {
        return realmGet$special_instruction_ar();
    }

    public String getSpecial_instruction_en() {
        return realmGet$special_instruction_en();
    }

    /**
     * The identifier has no language variant and is returned as stored.
     */
    public String getVertical_id() {
        return realmGet$vertical_id();
    }

    public boolean isAvailability() {
        return realmGet$availability();
    }

    /**
     * Setters pass their argument to the matching realmSet$ accessor rather than assigning the
     * field, which keeps one write path for this class and any subclass that overrides the
     * accessors.
     */
    public void setArea_not_deliver_msg_ar(String area_not_deliver_msg_ar) {
        realmSet$area_not_deliver_msg_ar(area_not_deliver_msg_ar);
    }

    public void setArea_not_deliver_msg_en(String area_not_deliver_msg_en) {
        realmSet$area_not_deliver_msg_en(area_not_deliver_msg_en);
    }

    public void setAvailability(boolean availability) {
        realmSet$availability(availability);
    }

    public void setBrowse_text_ar(String browse_text_ar) {
        realmSet$browse_text_ar(browse_text_ar);
    }

    public void setBrowse_text_en(String browse_text_en) {
        realmSet$browse_text_en(browse_text_en);
    }

    public void setChange_shop_msg_ar(String change_shop_msg_ar) {
        realmSet$change_shop_msg_ar(change_shop_msg_ar);
    }

    public void setChange_shop_msg_en(String change_shop_msg_en) {
        realmSet$change_shop_msg_en(change_shop_msg_en);
    }

    public void setChange_shop_title_ar(String change_shop_title_ar) {
        realmSet$change_shop_title_ar(change_shop_title_ar);
    }

    public void setChange_shop_title_en(String change_shop_title_en) {
        realmSet$change_shop_title_en(change_shop_title_en);
    }

    public void setDefault_image(String default_image) {
        realmSet$default_image(default_image);
    }

    public void setFilter_text_ar(String filter_text_ar) {
        realmSet$filter_text_ar(filter_text_ar);
    }

    public void setFilter_text_en(String filter_text_en) {
        realmSet$filter_text_en(filter_text_en);
    }

    /**
     * Sets the English name that getName(int) returns for index 0; setName_ar supplies the value
     * for every other index.
     */
    public void setName(String name) {
        realmSet$name(name);
    }

    public void setName_ar(String name_ar) {
        realmSet$name_ar(name_ar);
    }

    /**
     * Icon setters take one string used for both languages.
     */
    public void setNo_data_icon(String no_data_icon) {
        realmSet$no_data_icon(no_data_icon);
    }

    public void setNo_data_label_ar(String no_data_label_ar) {
        realmSet$no_data_label_ar(no_data_label_ar);
    }

    public void setNo_data_label_en(String no_data_label_en) {
        realmSet$no_data_label_en(no_data_label_en);
    }

    public void setNo_data_msg_ar(String no_data_msg_ar) {
        realmSet$no_data_msg_ar(no_data_msg_ar);
    }

    public void setNo_data_msg_en(String no_data_msg_en) {
        realmSet$no_data_msg_en(no_data_msg_en);
    }

    public void setNo_orders_icon(String no_orders_icon) {
        realmSet$no_orders_icon(no_orders_icon);
    }

    public void setNo_orders_msg_ar(String no_orders_msg_ar) {
        realmSet$no_orders_msg_ar(no_orders_msg_ar);
    }

    public void setNo_orders_msg_en(String no_orders_msg_en) {
        realmSet$no_orders_msg_en(no_orders_msg_en);
    }

    public void setRestaurant_not_taking_orders_ar(String restaurant_not_taking_orders_ar) {
        realmSet$restaurant_not_taking_orders_ar(restaurant_not_taking_orders_ar);
    }

    public void setRestaurant_not_taking_orders_en(String restaurant_not_taking_orders_en) {
        realmSet$restaurant_not_taking_orders_en(restaurant_not_taking_orders_en);
    }

    public void setSearch_text_ar(String search_text_ar) {
        realmSet$search_text_ar(search_text_ar);
    }

    public void setSearch_text_en(String search_text_en) {
        realmSet$search_text_en(search_text_en);
    }

    /**
     * selected_image is stored apart from default_image, so setting one leaves the other
     * unchanged.
     */
    public void setSelected_image(String selected_image) {
        realmSet$selected_image(selected_image);
    }

    public void setShop_is_closed_label_ar(String shop_is_closed_label_ar) {
        realmSet$shop_is_closed_label_ar(shop_is_closed_label_ar);
    }

    public void setShop_is_closed_label_en(String shop_is_closed_label_en) {
        realmSet$shop_is_closed_label_en(shop_is_closed_label_en);
    }

    public void setSpecial_instruction_ar(String special_instruction_ar) {
        realmSet$special_instruction_ar(special_instruction_ar);
    }

    public void setSpecial_instruction_en(String special_instruction_en) {
        realmSet$special_instruction_en(special_instruction_en);
    }

    public void setVertical_id(String vertical_id) {
        realmSet$vertical_id(vertical_id);
    }

    /**
     * The realmGet$ accessors return the backing fields exactly as stored; every language choice
     * happens in the selector methods above.
     */
    @Override
    public String realmGet$area_not_deliver_msg_ar() {
        return area_not_deliver_msg_ar;
    }

    @Override
    public String realmGet$area_not_deliver_msg_en() {
        return area_not_deliver_msg_en;
    }

    @Override
    public boolean realmGet$availability() {
        return availability;
    }

    @Override
    public String realmGet$browse_text_ar() {
        return browse_text_ar;
    }

    @Override
    public String realmGet$browse_text_en() {
        return browse_text_en;
    }

    @Override
    public String realmGet$change_shop_msg_ar() {
        return change_shop_msg_ar;
    }

    @Override
    public String realmGet$change_shop_msg_en() {
        return change_shop_msg_en;
    }

    @Override
    public String realmGet$change_shop_title_ar() {
        return change_shop_title_ar;
    }

    @Override
    public String realmGet$change_shop_title_en() {
        return change_shop_title_en;
    }

    @Override
    public String realmGet$default_image() {
        return default_image;
    }

    @Override
    public String realmGet$filter_text_ar() {
        return filter_text_ar;
    }

    @Override
    public String realmGet$filter_text_en() {
        return filter_text_en;
    }

    /**
     * getName(int) reads this accessor directly, since no public single-language getter exists for
     * the English name.
     */
    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$name_ar() {
        return name_ar;
    }

    @Override
    public String realmGet$no_data_icon() {
        return no_data_icon;
    }

    @Override
    public String realmGet$no_data_label_ar() {
        return no_data_label_ar;
    }

    @Override
    public String realmGet$no_data_label_en() {
        return no_data_label_en;
    }

    @Override
    public String realmGet$no_data_msg_ar() {
        return no_data_msg_ar;
    }

    @Override
    public String realmGet$no_data_msg_en() {
        return no_data_msg_en;
    }

    /**
     * Icon accessors hold one value for both languages.
     */
    @Override
    public String realmGet$no_orders_icon() {
        return no_orders_icon;
    }

    @Override
    public String realmGet$no_orders_msg_ar() {
        return no_orders_msg_ar;
    }

    @Override
    public String realmGet$no_orders_msg_en() {
        return no_orders_msg_en;
    }

    @Override
    public String realmGet$restaurant_not_taking_orders_ar() {
        return restaurant_not_taking_orders_ar;
    }

    /**
     * Read by getRestaurant_not_taking_orders_en, which getRestaurantNoTakingOrders(0) calls.
     */
    @Override
    public String realmGet$restaurant_not_taking_orders_en() {
        return restaurant_not_taking_orders_en;
    }

    @Override
    public String realmGet$search_text_ar() {
        return search_text_ar;
    }

    @Override
    public String realmGet$search_text_en() {
        return search_text_en;
    }

    @Override
    public String realmGet$selected_image() {
        return selected_image;
    }

    @Override
    public String realmGet$shop_is_closed_label_ar() {
        return shop_is_closed_label_ar;
    }

    @Override
    public String realmGet$shop_is_closed_label_en() {
        return shop_is_closed_label_en;
    }

    @Override
    public String realmGet$special_instruction_ar() {
        return special_instruction_ar;
    }

    @Override
    public String realmGet$special_instruction_en() {
        return special_instruction_en;
    }

    @Override
    public String realmGet$vertical_id() {
        return vertical_id;
    }

    /**
     * The realmSet$ accessors assign the argument straight to the field, null included, with no
     * trimming or validation.
     */
    @Override
    public void realmSet$area_not_deliver_msg_ar(String area_not_deliver_msg_ar) {
        this.area_not_deliver_msg_ar = area_not_deliver_msg_ar;
    }

    @Override
    public void realmSet$area_not_deliver_msg_en(String area_not_deliver_msg_en) {
        this.area_not_deliver_msg_en = area_not_deliver_msg_en;
    }

    /**
     * availability is written only here, called from setAvailability.
     */
    @Override
    public void realmSet$availability(boolean availability) {
        this.availability = availability;
    }

    @Override
    public void realmSet$browse_text_ar(String browse_text_ar) {
        this.browse_text_ar = browse_text_ar;
    }

    @Override
    public void realmSet$browse_text_en(String browse_text_en) {
        this.browse_text_en = browse_text_en;
    }

    @Override
    public void realmSet$change_shop_msg_ar(String change_shop_msg_ar) {
        this.change_shop_msg_ar = change_shop_msg_ar;
    }

    @Override
    public void realmSet$change_shop_msg_en(String change_shop_msg_en) {
        this.change_shop_msg_en = change_shop_msg_en;
    }

    @Override
    public void realmSet$change_shop_title_ar(String change_shop_title_ar) {
        this.change_shop_title_ar = change_shop_title_ar;
    }

    @Override
    public void realmSet$change_shop_title_en(String change_shop_title_en) {
        this.change_shop_title_en = change_shop_title_en;
    }

    @Override
    public void realmSet$default_image(String default_image) {
        this.default_image = default_image;
    }

    @Override
    public void realmSet$filter_text_ar(String filter_text_ar) {
        this.filter_text_ar = filter_text_ar;
    }

    @Override
    public void realmSet$filter_text_en(String filter_text_en) {
        this.filter_text_en = filter_text_en;
    }

    /**
     * Called by setName; the value becomes what getName(0) returns.
     */
    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$name_ar(String name_ar) {
        this.name_ar = name_ar;
    }

    @Override
    public void realmSet$no_data_icon(String no_data_icon) {
        this.no_data_icon = no_data_icon;
    }

    @Override
    public void realmSet$no_data_label_ar(String no_data_label_ar) {
        this.no_data_label_ar = no_data_label_ar;
    }

    @Override
    public void realmSet$no_data_label_en(String no_data_label_en) {
        this.no_data_label_en = no_data_label_en;
    }

    @Override
    public void realmSet$no_data_msg_ar(String no_data_msg_ar) {
        this.no_data_msg_ar = no_data_msg_ar;
    }

    @Override
    public void realmSet$no_data_msg_en(String no_data_msg_en) {
        this.no_data_msg_en = no_data_msg_en;
    }

    /**
     * The icon written here is the one getNo_orders_icon returns.
     */
    @Override
    public void realmSet$no_orders_icon(String no_orders_icon) {
        this.no_orders_icon = no_orders_icon;
    }

    @Override
    public void realmSet$no_orders_msg_ar(String no_orders_msg_ar) {
        this.no_orders_msg_ar = no_orders_msg_ar;
    }

    @Override
    public void realmSet$no_orders_msg_en(String no_orders_msg_en) {
        this.no_orders_msg_en = no_orders_msg_en;
    }

    @Override
    public void realmSet$restaurant_not_taking_orders_ar(String restaurant_not_taking_orders_ar) {
        this.restaurant_not_taking_orders_ar = restaurant_not_taking_orders_ar;
    }

    @Override
    public void realmSet$restaurant_not_taking_orders_en(String restaurant_not_taking_orders_en) {
        this.restaurant_not_taking_orders_en = restaurant_not_taking_orders_en;
    }

    @Override
    public void realmSet$search_text_ar(String search_text_ar) {
        this.search_text_ar = search_text_ar;
    }

    /**
     * Read back by getSearchText(0) through getSearch_text_en.
     */
    @Override
    public void realmSet$search_text_en(String search_text_en) {
        this.search_text_en = search_text_en;
    }

    @Override
    public void realmSet$selected_image(String selected_image) {
        this.selected_image = selected_image;
    }

    @Override
    public void realmSet$shop_is_closed_label_ar(String shop_is_closed_label_ar) {
        this.shop_is_closed_label_ar = shop_is_closed_label_ar;
    }

    @Override
    public void realmSet$shop_is_closed_label_en(String shop_is_closed_label_en) {
        this.shop_is_closed_label_en = shop_is_closed_label_en;
    }

    @Override
    public void realmSet$special_instruction_ar(String special_instruction_ar) {
        this.special_instruction_ar = special_instruction_ar;
    }

    @Override
    public void realmSet$special_instruction_en(String special_instruction_en) {
        this.special_instruction_en = special_instruction_en;
    }

    /**
     * Stores the identifier that getVertical_id and realmGet$vertical_id read back.
     */
    @Override
    public void realmSet$vertical_id(String vertical_id) {
        this.vertical_id = vertical_id;
    }
}
