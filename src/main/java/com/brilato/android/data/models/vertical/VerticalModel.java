/*
 * Holds one vertical with paired English and Arabic fields, and parcels itself so it can be passed
 * between screens. Each language getter tests language == 0, so 0 gives English and any other
 * value, such as 1 or -1, gives Arabic. writeToParcel and the Parcel constructor move 33 strings
 * and two flags in one fixed order, and the two must stay in step. selected is never parcelled, so
 * a copy read back from a parcel has it false.
 */
package com.brilato.android.data.models.vertical;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One vertical (restaurants, groceries, flowers ...): its id, names, images and the texts its
 * screens show, each in English and Arabic. The language-taking getters give English for 0 and
 * Arabic otherwise, as CityModel.getName does. selected is set on the device only.
 */
public class VerticalModel implements Parcelable {
    private String vertical_id;
    private String name;
    private String name_ar;
    private String default_image;
    private String selected_image;
    private String cover_photo;
    private String bg_color;
    private String no_orders_icon;
    private String no_data_icon;
    private String no_orders_msg_en;
    private String no_orders_msg_ar;
    private String browse_text_en;
    private String browse_text_ar;
    private String search_text_en;
    private String search_text_ar;
    private String filter_text_en;
    private String filter_text_ar;
    private String no_data_label_en;
    private String no_data_label_ar;
    private String no_data_msg_en;
    private String no_data_msg_ar;
    private String special_instruction_en;
    private String special_instruction_ar;
    private String shop_is_closed_label_en;
    private String shop_is_closed_label_ar;
    private String area_not_deliver_msg_en;
    private String area_not_deliver_msg_ar;
    private String change_shop_msg_en;
    private String change_shop_msg_ar;
    private String change_shop_title_en;
    private String change_shop_title_ar;
    private String restaurant_not_taking_orders_en;
    private String restaurant_not_taking_orders_ar;
    /**
     * Both flags travel through the parcel as single bytes: 1 for true, 0 for false.
     */
    private boolean availability;
    private boolean coming_soon;
    /**
     * transient keeps selected out of serializers that honour the modifier. writeToParcel skips it
     * as well, so it lives only on this instance.
     */
    private transient boolean selected;

    public String getVertical_id() {
        return vertical_id;
    }

    /**
     * Only the id and selected have setters; every other field is set only when the object is
     * filled in or read from a parcel.
     */
    public void setVertical_id(String vertical_id) {
        this.vertical_id = vertical_id;
    }

    public String getDefault_image() {
        return default_image;
    }

    public String getSelected_image() {
        return selected_image;
    }

    public String getCover_photo() {
        return cover_photo;
    }

    public String getBgColor() {
        return bg_color;
    }

    public String getNo_orders_icon() {
        return no_orders_icon;
    }

    public String getNo_data_icon() {
        return no_data_icon;
    }

    /**
     * Example: getName(0) returns name and getName(1) returns name_ar. The English name has no _en
     * suffix, unlike the message pairs.
     */
    public String getName(int language) {
        return language == 0 ? name : name_ar;
    }

    public String getNoOrdersMsg(int language) {
        return language == 0 ? no_orders_msg_en : no_orders_msg_ar;
    }

    public String getBrowseText(int language) {
        return language == 0 ? browse_text_en : browse_text_ar;
    }

    public String getSearchText(int language) {
        return language == 0 ? search_text_en : search_text_ar;
    }

    public String getFilterText(int language) {
        return language == 0 ? filter_text_en : filter_text_ar;
    }

    public String getNoDataLabel(int language) {
        return language == 0 ? no_data_label_en : no_data_label_ar;
    }

    public String getNoDataMsg(int language) {
        return language == 0 ? no_data_msg_en : no_data_msg_ar;
    }

    public String getSpecialInstruction(int language) {
        return language == 0 ? special_instruction_en : special_instruction_ar;
    }

    public String getClosedLabel(int language) {
        return language == 0 ? shop_is_closed_label_en : shop_is_closed_label_ar;
    }

    public String getAreaNotDeliverdMgs(int language) {
        return language == 0 ? area_not_deliver_msg_en : area_not_deliver_msg_ar;
    }

    public String getChangeShopMsg(int language) {
        return language == 0 ? change_shop_msg_en : change_shop_msg_ar;
    }

    public String getChangeShopTitle(int language) {
        return language == 0 ? change_shop_title_en : change_shop_title_ar;
    }

    public String getRestaurantNoTakingOrders(int language) {
        return language == 0 ? restaurant_not_taking_orders_en : restaurant_not_taking_orders_ar;
    }

    public boolean isAvailability() {
        return availability;
    }

    public boolean isComing_soon() {
        return coming_soon;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is local screen state; it is lost once the object goes through a parcel.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. A Parcel stores values without
        // keys, so adding a field to only one side shifts every later value and mixes fields up.
        dest.writeString(this.vertical_id);
        dest.writeString(this.name);
        dest.writeString(this.name_ar);
        dest.writeString(this.default_image);
        dest.writeString(this.selected_image);
        dest.writeString(this.cover_photo);
        dest.writeString(this.bg_color);
        dest.writeString(this.no_orders_icon);
        dest.writeString(this.no_data_icon);
        dest.writeString(this.no_orders_msg_en);
        dest.writeString(this.no_orders_msg_ar);
        dest.writeString(this.browse_text_en);
        dest.writeString(this.browse_text_ar);
        dest.writeString(this.search_text_en);
        dest.writeString(this.search_text_ar);
        dest.writeString(this.filter_text_en);
        dest.writeString(this.filter_text_ar);
        dest.writeString(this.no_data_label_en);
        dest.writeString(this.no_data_label_ar);
        dest.writeString(this.no_data_msg_en);
        dest.writeString(this.no_data_msg_ar);
        dest.writeString(this.special_instruction_en);
        dest.writeString(this.special_instruction_ar);
        dest.writeString(this.shop_is_closed_label_en);
        dest.writeString(this.shop_is_closed_label_ar);
        dest.writeString(this.area_not_deliver_msg_en);
        dest.writeString(this.area_not_deliver_msg_ar);
        dest.writeString(this.change_shop_msg_en);
        dest.writeString(this.change_shop_msg_ar);
        dest.writeString(this.change_shop_title_en);
        dest.writeString(this.change_shop_title_ar);
        dest.writeString(this.restaurant_not_taking_orders_en);
        dest.writeString(this.restaurant_not_taking_orders_ar);
        // Booleans are written as bytes because the constructor reads them back with readByte().
        dest.writeByte(this.availability ? (byte) 1 : (byte) 0);
        dest.writeByte(this.coming_soon ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every string null and both flags false until the fields are filled.
     */
    public VerticalModel() {
    }

    /**
     * Reads the same 33 strings and two bytes, in writeToParcel's order; selected keeps its
     * default of false.
     */
    protected VerticalModel(Parcel in) {
        this.vertical_id = in.readString();
        this.name = in.readString();
        this.name_ar = in.readString();
        this.default_image = in.readString();
        this.selected_image = in.readString();
        this.cover_photo = in.readString();
        this.bg_color = in.readString();
        this.no_orders_icon = in.readString();
        this.no_data_icon = in.readString();
        this.no_orders_msg_en = in.readString();
        this.no_orders_msg_ar = in.readString();
        this.browse_text_en = in.readString();
        this.browse_text_ar = in.readString();
        this.search_text_en = in.readString();
        this.search_text_ar = in.readString();
        this.filter_text_en = in.readString();
        this.filter_text_ar = in.readString();
        this.no_data_label_en = in.readString();
        this.no_data_label_ar = in.readString();
        this.no_data_msg_en = in.readString();
        this.no_data_msg_ar = in.readString();
        this.special_instruction_en = in.readString();
        this.special_instruction_ar = in.readString();
        this.shop_is_closed_label_en = in.readString();
        this.shop_is_closed_label_ar = in.readString();
        this.area_not_deliver_msg_en = in.readString();
        this.area_not_deliver_msg_ar = in.readString();
        this.change_shop_msg_en = in.readString();
        this.change_shop_msg_ar = in.readString();
        this.change_shop_title_en = in.readString();
        this.change_shop_title_ar = in.readString();
        this.restaurant_not_taking_orders_en = in.readString();
        this.restaurant_not_taking_orders_ar = in.readString();
        // Any nonzero byte reads as true, so only the 0 written for false gives false.
        this.availability = in.readByte() != 0;
        this.coming_soon = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds VerticalModel objects and arrays from a Parcel through this public static
     * field, which must be named CREATOR.
     */
    public static final Parcelable.Creator<VerticalModel> CREATOR = new Parcelable.Creator<VerticalModel>() {
        @Override
        public VerticalModel createFromParcel(Parcel source) {
            return new VerticalModel(source);
        }

        @Override
        public VerticalModel[] newArray(int size) {
            // Only allocates the array; its slots stay null until the caller fills them.
            return new VerticalModel[size];
        }
    };
}
