/*
 * Static helpers that hold the app's locally stored cities and areas, the current area, the
 * country, the vertical and the menu items in the default Realm, and turn them into plain model
 * objects. Most writes open the default instance, run one transaction that deletes the old rows of
 * a type and copies new ones in, then close the instance. Reads either copy rows into detached
 * models and close the instance, or return a live Realm object and leave the instance open.
 * getCurrentArea, getCountry and getVerticalOrDefault rely on only one row of their type being
 * stored, which the matching save methods keep by deleting before inserting.
 */
package app.local;

import android.content.Context;

import androidx.core.util.Pair;

import org.apache.commons.collections4.CollectionUtils;

import app.helpers.AppUtils;

import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.CityRealm;
import com.brilato.android.data.local.CountryRealm;
import com.brilato.android.data.local.CurrentAreaRealm;
import com.brilato.android.data.local.MenuItemEntityRealm;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.local.VerticalLocal;
import com.brilato.android.data.models.countrymodels.CountryModel;
import com.brilato.android.data.models.servicesareasmodels.Area;
import com.brilato.android.data.models.servicesareasmodels.CityModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.vertical.VerticalModel;
import com.brilato.qatar.R;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class LocalDataStore {

    /**
     * Removes every stored city row, along with the areas list each one holds, in a single
     * transaction.
     */
    public static void clearCities() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(CityRealm.class);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Empties the stored menu items, so getCartTotals will report zero quantity and zero price
     * afterwards.
     */
    public static void clearMenuItems() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(MenuItemEntityRealm.class);
        realm.commitTransaction();
        realm.close();
    }


    /**
     * After this, getCurrentArea returns null until saveCurrentArea or saveCurrentAddress stores a
     * new row.
     */
    public static void clearCurrentArea() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(CurrentAreaRealm.class);
        realm.commitTransaction();
        realm.close();
    }


    /**
     * With no vertical row stored, getVertical and getVerticalOrDefault fall back to the object
     * built by createDefaultVertical.
     */
    public static void clearVerticals() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(VerticalLocal.class);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Updates the stored current area in place from a saved address, or creates the row if none
     * exists. Unlike saveCurrentArea, it does not delete first, so any fields not set here keep
     * their old values. The preferences flag is set before the Realm work starts.
     */
    public static void saveCurrentAddress(Address address) {
        Preferences.getInstance(CarriageApplication.context).setClearMyLocation(true);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // getCurrentArea opens the default instance on this same thread, and Realm returns the
        // cached instance there, so the row it finds can be changed inside the transaction opened
        // above.
        CurrentAreaRealm currentArea = getCurrentArea();
        if (currentArea == null) {
            // copyToRealm returns the managed copy, and the setters below must act on that copy
            // for their values to be saved.
            currentArea = realm.copyToRealm(new CurrentAreaRealm());
        }
        currentArea.setAddress_name(address.getName());
        currentArea.setIs_address(true);
        currentArea.setLatitude(address.getLatitude());
        currentArea.setLongitude(address.getLongitude());
        currentArea.setAddress_id(address.getId());
        currentArea.setArea_id(address.getArea_id());
        realm.commitTransaction();
        realm.close();
    }


    /**
     * The returned list is a plain ArrayList, but each element in it is an object that came from
     * the Realm query.
     */
    public static List<MenuItemEntityRealm> getMenuItems() {
        List<MenuItemEntityRealm> menuItemEntityRealms = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<MenuItemEntityRealm> all = realm.where(MenuItemEntityRealm.class).findAll();
        for (MenuItemEntityRealm menuItemEntityRealm : all) {
            menuItemEntityRealms.add(menuItemEntityRealm);
        }
        realm.close();
        return menuItemEntityRealms;
    }

    /**
     * Refreshes first so rows committed elsewhere are seen, then scans every city's areas in order
     * and returns a detached wrapper for the first area whose id matches, ignoring case. A null
     * area_id matches nothing, because equalsIgnoreCase(null) is false, so the result is null.
     */
    public static AreaWrapper findAreaWrapper(String area_id) {
        refreshRealm();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CityRealm> all = realm.where(CityRealm.class).findAll();
        for (CityRealm cityRealm1 : all) {
            for (Area area : cityRealm1.getAreas()) {
                if (area.getArea_id().equalsIgnoreCase(area_id)) {
                    AreaWrapper areaWrapper = new AreaWrapper();
                    // Name index 0 fills area_name and index 1 fills area_name_ar. The same
                    // pairing is used in getCityModels, saveCities and saveCurrentArea.
                    areaWrapper.setArea_name(area.getArea_name(0));
                    areaWrapper.setArea_name_ar(area.getArea_name(1));
                    areaWrapper.setLatitude(area.getLatitude());
                    areaWrapper.setLongitude(area.getLongitude());
                    areaWrapper.setAddress_name(area.getAddress_name());
                    areaWrapper.setIs_address(area.is_address());
                    areaWrapper.setArea_id(area.getArea_id());
                    areaWrapper.setGoogle_area(area.getGoogle_area());
                    // The instance is closed before returning, which is safe here because the
                    // wrapper holds plain copied values rather than Realm objects.
                    realm.close();
                    return areaWrapper;
                }
            }
        }

        realm.close();
        return null;


    }

    /**
     * Converts every stored city and its areas into detached CityModel and AreaWrapper objects, so
     * the result can still be used after the instance closes. Unlike findAreaWrapper, it does not
     * copy google_area, so that field is left unset on these wrappers.
     */
    public static List<CityModel> getCityModels() {
        refreshRealm();
        List<CityModel> cityRealmList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CityRealm> all = realm.where(CityRealm.class).findAll();
        for (CityRealm cityRealm : all) {
            CityModel cityModel = new CityModel();
            cityModel.setId(cityRealm.getId());
            cityModel.setName(cityRealm.getName(0));
            cityModel.setName_ar(cityRealm.getName(1));
            cityModel.setAddress(cityRealm.isAddress());
            List<AreaWrapper> AreaWrappers = new ArrayList<>();
            for (Area area : cityRealm.getAreas()) {
                AreaWrapper areaWrapper = new AreaWrapper();
                areaWrapper.setArea_name(area.getArea_name(0));
                areaWrapper.setArea_name_ar(area.getArea_name(1));
                areaWrapper.setLatitude(area.getLatitude());
                areaWrapper.setLongitude(area.getLongitude());
                areaWrapper.setAddress_name(area.getAddress_name());
                areaWrapper.setIs_address(area.is_address());
                areaWrapper.setArea_id(area.getArea_id());
                AreaWrappers.add(areaWrapper);
            }
            cityModel.setAreas(AreaWrappers);
            cityRealmList.add(cityModel);
        }
        realm.close();
        return cityRealmList;
    }

    /**
     * Returns the first CurrentAreaRealm row, or null if none is stored. The instance is left
     * open, so the returned object remains a live Realm object tied to this thread. The method is
     * synchronized on the class, but the other methods are not.
     */
    public synchronized static CurrentAreaRealm getCurrentArea() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(CurrentAreaRealm.class).findFirst();
    }

    /**
     * Sums the quantities of all menu items into the first value, and quantity times the parsed
     * price into the second. For example, items (2, "3.5") and (1, "4") give (3, 11.0), and an
     * empty store gives (0, 0.0). A price string that Double.parseDouble cannot read throws here.
     */
    public static Pair<Integer, Double> getCartTotals() {
        Realm realm = Realm.getDefaultInstance();
        int qty = 0;
        double price = 0.0;
        List<MenuItemEntityRealm> menuItems = realm.where(MenuItemEntityRealm.class).findAll();
        if (CollectionUtils.isNotEmpty(menuItems)) {
            for (MenuItemEntityRealm menuItemEntityRealm : menuItems) {
                qty += menuItemEntityRealm.getQuantity();
                price += menuItemEntityRealm.getQuantity() * Double.parseDouble(menuItemEntityRealm.getPrice());
            }
        }
        realm.close();
        return new Pair<>(qty, price);
    }


    /**
     * Builds an unmanaged vertical from string resources, used when no vertical is stored. It is
     * not written to Realm. A null context falls back to the application context. Each _en and _ar
     * pair gets the same resource string, resolved for the context's current locale.
     */
    public static VerticalLocal createDefaultVertical(Context context) {
        if (context == null) {
            context = CarriageApplication.context;
        }
        VerticalLocal verticalLocal = new VerticalLocal();
        verticalLocal.setVertical_id("1");
        verticalLocal.setName(context.getString(R.string.restaurant_label));
        verticalLocal.setName_ar(context.getString(R.string.restaurant_label));
        verticalLocal.setNo_orders_msg_en(context.getString(R.string.no_orders_found_message));
        verticalLocal.setNo_orders_msg_ar(context.getString(R.string.no_orders_found_message));
        verticalLocal.setBrowse_text_en(context.getString(R.string.browse_restaurant));
        verticalLocal.setBrowse_text_ar(context.getString(R.string.browse_restaurant));
        verticalLocal.setSearch_text_en(context.getString(R.string.search_restaurants_and_items));
        verticalLocal.setSearch_text_ar(context.getString(R.string.search_restaurants_and_items));
        verticalLocal.setFilter_text_en(context.getString(R.string.filter_by_type_cuisines_label));
        verticalLocal.setFilter_text_ar(context.getString(R.string.filter_by_type_cuisines_label));
        verticalLocal.setNo_data_msg_en(context.getString(R.string.no_restaurants_found_message));
        verticalLocal.setNo_data_msg_ar(context.getString(R.string.no_restaurants_found_message));
        verticalLocal.setNo_data_label_en(context.getString(R.string.no_restaurants_found));
        verticalLocal.setNo_data_label_ar(context.getString(R.string.no_restaurants_found));
        verticalLocal.setSpecial_instruction_en(context.getString(R.string.spc_instrc_hint));
        verticalLocal.setSpecial_instruction_ar(context.getString(R.string.spc_instrc_hint));
        verticalLocal.setShop_is_closed_label_en(context.getString(R.string.restaurant_not_taking_orders));
        verticalLocal.setShop_is_closed_label_ar(context.getString(R.string.restaurant_not_taking_orders));
        verticalLocal.setArea_not_deliver_msg_ar(context.getString(R.string.deep_link_not_found_label));
        verticalLocal.setArea_not_deliver_msg_en(context.getString(R.string.deep_link_not_found_label));
        verticalLocal.setChange_shop_msg_en(context.getString(R.string.exit_res_details_page_msg));
        verticalLocal.setChange_shop_msg_ar(context.getString(R.string.exit_res_details_page_msg));
        verticalLocal.setChange_shop_title_en(context.getString(R.string.change_restaurant_title));
        verticalLocal.setChange_shop_title_ar(context.getString(R.string.change_restaurant_title));
        verticalLocal.setRestaurant_not_taking_orders_ar(context.getString(R.string.restaurant_not_taking_orders));
        verticalLocal.setRestaurant_not_taking_orders_en(context.getString(R.string.restaurant_not_taking_orders));


        return verticalLocal;
    }

    /**
     * Same scan as findAreaWrapper, but without a refresh first. It returns the live CityRealm,
     * and leaves the instance open so that object stays backed by it.
     */
    public static CityRealm findCityByAreaId(String area_id) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CityRealm> all = realm.where(CityRealm.class).findAll();
        for (CityRealm cityRealm : all) {
            for (Area area : cityRealm.getAreas()) {
                if (area.getArea_id().equalsIgnoreCase(area_id)) {
                    return cityRealm;
                }
            }
        }

        return null;
    }

    /**
     * Returns the id of the city that contains the matching area, or an empty string rather than
     * null when none matches. The id is read before close is called, because it comes from a live
     * Realm object.
     */
    public static String getCityIdByAreaId(String area_id) {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<CityRealm> all = realm.where(CityRealm.class).findAll();
        for (CityRealm cityRealm : all) {
            for (Area area : cityRealm.getAreas()) {
                if (area.getArea_id().equalsIgnoreCase(area_id)) {
                    String cityId = cityRealm.getId();
                    realm.close();
                    return cityId;
                }
            }
        }


        realm.close();
        return "";
    }

    /**
     * Refreshes, then returns the single stored country kept by saveCountry, or null if none is
     * stored. The instance stays open for the returned live object.
     */
    public static CountryRealm getCountry() {
        refreshRealm();
        Realm realm = Realm.getDefaultInstance();
        return realm.where(CountryRealm.class).findFirst();
    }

    /**
     * Passing null makes createDefaultVertical use the application context when no vertical is
     * stored.
     */
    public static VerticalLocal getVertical() {
        return getVerticalOrDefault(null);
    }

    /**
     * Returns the stored vertical as a live object if one exists. Otherwise it returns a new,
     * unsaved default, so callers never receive null.
     */
    public static VerticalLocal getVerticalOrDefault(Context context) {
        Realm realm = Realm.getDefaultInstance();
        VerticalLocal first = realm.where(VerticalLocal.class).findFirst();
        if (first == null) {
            first = createDefaultVertical(context);

        }
        return first;
    }

    /**
     * Opens and refreshes the default instance, then closes it through try-with-resources. Any
     * exception is printed and swallowed, so callers go on with whatever data is already visible.
     */
    public static void refreshRealm() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the whole city set. The delete and every insert run in one transaction, so other
     * readers see either the old set or the new one in full. Areas are built as unmanaged objects
     * in a RealmList, and copyToRealm on the city copies them along with it.
     */
    public static void saveCities(List<CityModel> cityModels) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(CityRealm.class);
        for (CityModel cityModel : cityModels) {
            CityRealm cityRealm = new CityRealm();
            cityRealm.setId(cityModel.getId());
            cityRealm.setAddress(cityModel.isAddress());
            cityRealm.setName(cityModel.getName(0));
            cityRealm.setName_ar(cityModel.getName(1));
            RealmList<Area> areas = new RealmList<>();

            for (AreaWrapper areaWrapper : cityModel.getAreas()) {
                Area area = new Area();
                area.setAddress_name(areaWrapper.getAddress_name());
                area.setArea_id(areaWrapper.getArea_id());
                area.setIs_address(areaWrapper.is_address());
                area.setLatitude(areaWrapper.getLatitude());
                area.setLongitude(areaWrapper.getLongitude());
                area.setArea_name(areaWrapper.getArea_name(0));
                area.setArea_name_ar(areaWrapper.getArea_name(1));
                areas.add(area);
            }
            cityRealm.setAreas(areas);
            realm.copyToRealm(cityRealm);
        }
        realm.commitTransaction();
        realm.close();

    }

    /**
     * A null value is ignored, so the existing current area stays as it is. Otherwise the old row
     * is deleted before the new one is copied in, which keeps at most one row for getCurrentArea's
     * findFirst to return.
     */
    public static void saveCurrentArea(AreaWrapper value) {

        if (value != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.delete(CurrentAreaRealm.class);
            CurrentAreaRealm currentArea = new CurrentAreaRealm();
            currentArea.setAddress_name(value.getAddress_name());
            currentArea.setArea_id(value.getArea_id());
            currentArea.setIs_address(value.is_address());
            currentArea.setLatitude(value.getLatitude());
            currentArea.setLongitude(value.getLongitude());
            currentArea.setArea_name(value.getArea_name(0));
            currentArea.setArea_name_ar(value.getArea_name(1));
            currentArea.setAddress_id(value.getAddress_id());
            realm.copyToRealm(currentArea);
            realm.commitTransaction();
            realm.close();

        }
    }

    /**
     * Replaces the single stored country row with one built from the model. Index 0 fills the
     * plain name and currency fields, and index 1 fills the _ar ones.
     */
    public static void saveCountry(CountryModel countryModel) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(CountryRealm.class);
        CountryRealm country = new CountryRealm();
        country.setId(countryModel.getId());
        country.setCur(countryModel.getCur(0));
        country.setCur_ar(countryModel.getCur(1));
        country.setName(countryModel.getName(0));
        country.setName_ar(countryModel.getName(1));
        country.setImage(countryModel.getImg());
        country.setIs_selected(countryModel.is_selected());
        country.setDec_places(countryModel.getDec_places());
        country.setHas_cities(countryModel.getHas_cities());
        country.setIso_code(countryModel.getIso_code());
        country.setCustomer_care_number(countryModel.getCustomer_care_number());
        country.setIso_code_three(countryModel.getIso_code_three());
        country.setPhone_country_code(countryModel.getPhone_country_code());
        realm.copyToRealm(country);
        realm.commitTransaction();
        realm.close();
        // Runs only after the new country has been committed and the instance closed.
        AppUtils.resetPaymentTypes();
    }

    /**
     * Unlike the other save methods, the delete is committed in its own transaction before the
     * insert transaction starts. Between the two, no vertical is stored, and getVerticalOrDefault
     * would return the built-in default.
     */
    public static void saveVertical(VerticalModel verticalModel) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(VerticalLocal.class);
        realm.commitTransaction();
        realm.beginTransaction();
        VerticalLocal verticalLocal = new VerticalLocal();
        verticalLocal.setName(verticalModel.getName(0));
        verticalLocal.setName_ar(verticalModel.getName(1));
        verticalLocal.setAvailability(verticalModel.isAvailability());
        verticalLocal.setSelected_image(verticalModel.getSelected_image());
        verticalLocal.setDefault_image(verticalModel.getDefault_image());
        verticalLocal.setVertical_id(verticalModel.getVertical_id());
        verticalLocal.setNo_orders_msg_en(verticalModel.getNoOrdersMsg(0));
        verticalLocal.setNo_orders_msg_ar(verticalModel.getNoOrdersMsg(1));
        verticalLocal.setNo_orders_icon(verticalModel.getNo_orders_icon());
        verticalLocal.setBrowse_text_en(verticalModel.getBrowseText(0));
        verticalLocal.setBrowse_text_ar(verticalModel.getBrowseText(1));
        verticalLocal.setSearch_text_en(verticalModel.getSearchText(0));
        verticalLocal.setSearch_text_ar(verticalModel.getSearchText(1));
        verticalLocal.setFilter_text_en(verticalModel.getFilterText(0));
        verticalLocal.setFilter_text_ar(verticalModel.getFilterText(1));
        verticalLocal.setNo_data_label_en(verticalModel.getNoDataLabel(0));
        verticalLocal.setNo_data_label_ar(verticalModel.getNoDataLabel(1));
        verticalLocal.setNo_data_msg_en(verticalModel.getNoDataMsg(0));
        verticalLocal.setNo_data_msg_ar(verticalModel.getNoDataMsg(1));
        verticalLocal.setNo_data_icon(verticalModel.getNo_data_icon());
        verticalLocal.setSpecial_instruction_en(verticalModel.getSpecialInstruction(0));
        verticalLocal.setSpecial_instruction_ar(verticalModel.getSpecialInstruction(1));
        verticalLocal.setShop_is_closed_label_en(verticalModel.getClosedLabel(0));
        verticalLocal.setShop_is_closed_label_ar(verticalModel.getClosedLabel(1));
        verticalLocal.setArea_not_deliver_msg_en(verticalModel.getAreaNotDeliverdMgs(0));
        verticalLocal.setArea_not_deliver_msg_ar(verticalModel.getAreaNotDeliverdMgs(1));
        verticalLocal.setChange_shop_msg_en(verticalModel.getChangeShopMsg(0));
        verticalLocal.setChange_shop_msg_ar(verticalModel.getChangeShopMsg(1));
        verticalLocal.setChange_shop_title_en(verticalModel.getChangeShopTitle(0));
        verticalLocal.setChange_shop_title_ar(verticalModel.getChangeShopTitle(1));
        verticalLocal.setArea_not_deliver_msg_en(verticalModel.getAreaNotDeliverdMgs(0));
        verticalLocal.setArea_not_deliver_msg_ar(verticalModel.getAreaNotDeliverdMgs(1));
        // The arguments follow the same pattern as the other pairs: index 1 fills the _ar field
        // and index 0 fills the _en field.
        verticalLocal.setRestaurant_not_taking_orders_ar(verticalModel.getRestaurantNoTakingOrders(1));
        verticalLocal.setRestaurant_not_taking_orders_en(verticalModel.getRestaurantNoTakingOrders(0));
        // The vertical is built unmanaged and copied in as a new row. The previous row was already
        // removed by the earlier transaction.
        realm.copyToRealm(verticalLocal);
        realm.commitTransaction();
        realm.close();

    }
}
