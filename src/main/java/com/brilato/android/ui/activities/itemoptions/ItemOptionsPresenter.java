/*
 * Presents one menu item's option groups, checks the shopper's choices against each group's rules
 * and writes the chosen item into the local Realm cart. The constructor seeds the unit price from
 * the item and logs a view event. Price deltas from option taps go to addPrice, and
 * getTotalPriceText multiplies that running unit price by a quantity. validateAndAdd runs
 * validateOptions, which reports the first failing group through highlightInvalidOption. Only then
 * does addToCart build the options JSON in English, Arabic and pre-tax forms, merge it with a
 * matching cart row or insert a new one, and notify the view. Cart matching and saving read the
 * special text, flowers card details and quantity from mView, so a view must be attached before
 * adding.
 */
package com.brilato.android.ui.activities.itemoptions;

import android.content.Context;
import android.widget.Toast;

import app.analytics.AnalyticsTracker;
import app.helpers.UiHelper;
import app.local.LocalDataStore;

import com.brilato.android.BasePresenter;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.MenuItemEntityRealm;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.restaurantdetailsmodels.Option;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel;
import com.brilato.android.data.models.restaurantdetailsmodels.SubOptions;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemOptionsPresenter extends BasePresenter<ItemOptionsView> {

    /**
     * Unit price shown to the shopper: the item's base price plus the signed deltas passed to
     * addPrice as choices are ticked and unticked.
     */
    private Double price = 0.0;
    private final Context context;
    private final RestaurantDetailsMenuItem menuItem;
    private RestaurantsHomeModel restaurant;
    private final String source;
    /**
     * Price written to a new cart row. buildOptionsJson adds each selected choice's price to it,
     * and addToCart then adds the item's base price on top.
     */
    private double totalPrice = 0;

    public ItemOptionsPresenter(Context context, RestaurantsHomeModel restaurant, RestaurantDetailsMenuItem menuItem, String source) {
        this.context = context;
        this.menuItem = menuItem;
        this.restaurant = restaurant;

        // A null menu item leaves the unit price at 0.0.
        if (getMenuItem() != null)
            price = getMenuItem().getPrice();
        this.source = source;

        // trackView skips the event when the menu item is null.
        trackView();
    }

    /**
     * Maps each group that has at least one selected child, keyed by its Arabic type name, to an
     * array of one-entry objects. Each object maps a selected choice's Arabic name to its price.
     * Groups with no selection are left out, so a selection with no choices yields {}.
     */
    private JSONObject buildArabicOptionsJson() {

        JSONObject mainobj = new JSONObject();
        List<Option> options = getMenuItem().getOptions();
        for (int i = 0; i < options.size(); i++) {
            if (countSelectedChildren(i) > 0) {
                JSONArray jArray = new JSONArray();
                Option category = options.get(i);
                List<SubOptions> options1 = category.getOptions();
                for (SubOptions item : options1) {
                    JSONObject mainobj2 = null;
                    try {
                        if (item.isSelected()) {
                            mainobj2 = new JSONObject();
                            mainobj2.put(item.getName_ar(), item.getPrice());
                            jArray.put(mainobj2);
                        }
                    } catch (NumberFormatException e) {
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    mainobj.put(category.getType_ar(), jArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return mainobj;
    }

    /**
     * Builds the English form of the same structure. For example, a group typed Size with Large
     * selected at 5.0 becomes {"Size":[{"Large":5.0}]}. As a side effect it adds each selected
     * price to totalPrice, so calling it twice adds those prices twice.
     */
    private JSONObject buildOptionsJson() {

        JSONObject mainobj = new JSONObject();
        List<Option> options = getMenuItem().getOptions();
        for (int i = 0; i < getMenuItem().getOptions().size(); i++) {
            if (countSelectedChildren(i) > 0) {
                JSONArray jArray = new JSONArray();
                Option category = options.get(i);
                List<SubOptions> options1 = category.getOptions();
                for (SubOptions item : options1) {
                    JSONObject mainobj2 = null;
                    try {
                        if (item.isSelected()) {
                            mainobj2 = new JSONObject();
                            mainobj2.put(item.getName(), item.getPrice());
                            totalPrice += item.getPrice();
                            jArray.put(mainobj2);
                        }
                    } catch (NumberFormatException e) {
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    mainobj.put(category.getType(), jArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return mainobj;
    }

    /**
     * Uses the same grouping as buildOptionsJson, but each entry holds the choice's price before
     * tax plus a choice_id field carrying the choice's id. totalPrice is left untouched here.
     */
    private JSONObject buildOptionsJsonWithTaxes() {

        JSONObject mainobj = new JSONObject();
        List<Option> options = getMenuItem().getOptions();
        for (int i = 0; i < getMenuItem().getOptions().size(); i++) {
            if (countSelectedChildren(i) > 0) {
                JSONArray jArray = new JSONArray();
                Option category = options.get(i);
                List<SubOptions> options1 = category.getOptions();
                for (SubOptions item : options1) {
                    JSONObject mainobj2 = null;
                    try {
                        if (item.isSelected()) {
                            mainobj2 = new JSONObject();
                            mainobj2.put(item.getName(), item.getPrice_before_tax());
                            mainobj2.put("choice_id", item.getId());
                            jArray.put(mainobj2);
                        }
                    } catch (NumberFormatException e) {
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    mainobj.put(category.getType(), jArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return mainobj;
    }

    /**
     * Returns the first stored cart row that matches on four points, all compared ignoring case:
     * the item id, options JSON equal to either the Arabic or the English string, the view's
     * current special text, and the view's current flowers card details. Returns null when no row
     * matches.
     */
    private MenuItemEntityRealm findExistingCartItem(RestaurantDetailsMenuItem menuItem, String Jsonoptions, String engJsonOptions) {

        List<MenuItemEntityRealm> Categoryitems = LocalDataStore.getMenuItems();

        for (int i = 0; i < Categoryitems.size(); i++) {
            if (Categoryitems.get(i).getItemId().equalsIgnoreCase(menuItem.getId())
                    &&
                    (Categoryitems.get(i).getOptionsJson().equalsIgnoreCase(Jsonoptions)
                            ||
                            Categoryitems.get(i).getOptionsJson().equalsIgnoreCase(engJsonOptions)
                    )
                    && Categoryitems.get(i).getSpecialText().equalsIgnoreCase(mView.getSpecialText())
                    && Categoryitems.get(i).getFlowersCardDetails().equalsIgnoreCase(mView.getFlowersCardDetails())) {

                return Categoryitems.get(i);
            }
        }

        return null;
    }

    /**
     * Passed to validateOptions as the error callback; scrolls the failing group into view, then
     * marks it with an error.
     */
    private void highlightInvalidOption(Option category) {
        mView.scrollToOption(category);
        mView.showOptionError(category);
    }

    /**
     * Logs the add-to-cart event with the item, the restaurant, the constructor's source and the
     * given method label.
     */
    private void trackAddToCart(String method) {
        AnalyticsTracker.addItemToCart(FacebookSdk.getApplicationContext(), menuItem, null, restaurant, source, method);
    }

    private void trackView() {

        if (menuItem != null)
            AnalyticsTracker.trackItemClick(FacebookSdk.getApplicationContext(), menuItem, restaurant);
    }

    /**
     * Adds the current selection to the cart. When the restaurant's status is 3, nothing is saved
     * and a localized not-taking-orders toast is shown instead.
     */
    public void addToCart() {

        RestaurantDetailsMenuItem menuItem = getMenuItem();

        if (getRestaurant().getStatus() != 3) {

            String lineComment = mView.getSpecialText();
            JSONObject optionsJsonWithTaxes;
            // buildOptionsJson runs before the base price is added below, so totalPrice ends as
            // option prices plus base price, e.g. 3.0 + 10.0 = 13.0.
            JSONObject optionsJson = buildOptionsJson();
            optionsJsonWithTaxes = buildOptionsJsonWithTaxes();
            JSONObject optionsJson2 = buildArabicOptionsJson();

            totalPrice += menuItem.getPrice();

            int qty = mView.getQuantity();
            // A plain item, with no choices made and no special text, takes this branch. An
            // existing match has its quantity raised; otherwise a new row is inserted.
            if (optionsJson.toString().equalsIgnoreCase("{}") && lineComment.isEmpty()) {

                MenuItemEntityRealm existingItem = findExistingCartItem(menuItem, optionsJson2.toString(), optionsJson.toString());


                if (existingItem != null) {

                    if (existingItem.getOptionsJson() != null) {
                        if (existingItem.getOptionsJson().equals("{}") && existingItem.getSpecialText() == null || existingItem.getSpecialText().isEmpty()) {
                            // The quantity change is made inside a write transaction on the
                            // default Realm, which is closed after the commit. For example, qty 2
                            // added to a stored 3 gives 5.
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();

                            int currentItemQty = existingItem.getQuantity();
                            existingItem.setQuantity(currentItemQty + qty);

                            realm.copyToRealm(existingItem);
                            realm.commitTransaction();
                            realm.close();
                        }
                    }
                } else {

                    // The price is stored as text, e.g. totalPrice 13.0 becomes "13.0".
                    MenuItemEntityRealm cartItem = new MenuItemEntityRealm(menuItem.getId(), menuItem.getName(),
                            totalPrice + "", qty, lineComment, optionsJson.toString(), optionsJsonWithTaxes.toString(),
                            optionsJson2.toString(), menuItem.getPrepTime(),mView.getFlowersCardDetails());

                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.copyToRealm(cartItem);
                    realm.commitTransaction();
                    realm.close();
                }
            } else {

                // With choices or special text, the lookup and the write share one transaction. A
                // matching row gets the new quantity added; otherwise a new row is built with the
                // same fields as in the plain case.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                MenuItemEntityRealm existingItem = findExistingCartItem(menuItem, optionsJson2.toString(), optionsJson.toString());
                MenuItemEntityRealm cartItem;
                if (existingItem != null) {
                    cartItem = existingItem;
                    int currentItemQty = cartItem.getQuantity();
                    cartItem.setQuantity(currentItemQty + qty);
                } else {
                    cartItem = new MenuItemEntityRealm(menuItem.getId(), menuItem.getName(), ""
                            + totalPrice, qty, lineComment, optionsJson.toString(),
                            optionsJsonWithTaxes.toString(), optionsJson2.toString(), menuItem.getPrepTime(),mView.getFlowersCardDetails());
                }

                realm.copyToRealm(cartItem);
                realm.commitTransaction();
                realm.close();
            }

            trackAddToCart("product choice");

            // Reached on both cart branches after the event is logged; the closed-restaurant
            // branch shows only the toast.
            mView.onItemAdded();
        } else {
            Toast.makeText(CarriageApplication.context, LocalDataStore.getVertical().getRestaurantNoTakingOrders(Preferences.getInstance(CarriageApplication.context).getLanguage()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives signed deltas, positive on tick and negative on untick. For example, a base of
     * 10.0, then +3.0, then -3.0 returns to 10.0.
     */
    public void addPrice(double price) {
        this.price += price;
    }

    @Override
    public void attachView(ItemOptionsView itemOptionsView) {
        super.attachView(itemOptionsView);
        isViewAttached();
    }

    /**
     * Formats unit price times qty with the country's currency in the stored language; unit 10.0
     * with qty 3 formats 30.0.
     */
    public String getTotalPriceText(int qty) {
        double total = price * qty;
        return context.getString(R.string.item_price, UiHelper.formatDouble(total), LocalDataStore.getCountry().getCur(Preferences.getInstance(CarriageApplication.context).getLanguage()));
    }

    /**
     * Adds only when the item has an option list and every group passes validation. An item whose
     * options list is null is not added by this method.
     */
    public void validateAndAdd() {

        List<Option> options = getMenuItem().getOptions();
        if (options != null) {
            if (validateOptions(options, this::highlightInvalidOption)) {
                addToCart();
            }
        }
    }

    /**
     * Holds at most one URL, the item's rect image, and is empty when there is no item.
     */
    ArrayList<String> getImageUrls() {
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (menuItem != null) {
            imageUrls.add(menuItem.getImageRect());
        }
        return imageUrls;
    }

    public RestaurantDetailsMenuItem getMenuItem() {
        return menuItem;
    }

    public RestaurantsHomeModel getRestaurant() {
        return restaurant;
    }

    /**
     * Counts selected entries in the child list of the item's option group at position. It reads
     * the item's own options, so callers must pass indexes into that list.
     */
    int countSelectedChildren(int position) {
        int count = 0;
        Option category = getMenuItem().getOptions().get(position);
        List<SubOptions> items = category.getChildList();

        for (int i = 0; i < items.size(); i++) {
            SubOptions entry = items.get(i);
            if (entry.isSelected()) {
                count++;
            }
        }

        return count;
    }

    Double getUnitPrice() {
        return price;
    }

    /**
     * Walks the groups in order and stops at the first required group that fails, reporting it to
     * errorListener and returning false. With non-zero limits, the selected count must fall within
     * them. Without limits, a required group needs at least one pick, so zero picks fails.
     * Optional groups always pass.
     */
    boolean validateOptions(List<Option> options, OnOptionInvalidListener errorListener) {

        for (int i = 0; i < options.size(); i++) {
            int count = countSelectedChildren(i);
            Option category = options.get(i);
            boolean validLimit = category.limitsAreNotZero();
            boolean isBetweenLimit = category.isItemsCountBetweenLimits(count);

            if (validLimit) {

                if (category.isRequired() && !isBetweenLimit) {
                    errorListener.onOptionInvalid(category);
                    return false;
                }

            } else {

                if (category.isRequired() && count == 0) {
                    errorListener.onOptionInvalid(category);
                    return false;
                }

            }
        }
        return true;
    }

    public void openDetails() {
        mView.openItemDetails(menuItem);
    }

    public void onMenuItemChanged() {
        mView.showCartUpdated();
    }

    /**
     * Fetches the vertical's special-instruction text in the stored language and hands it to the
     * view.
     */
    public void updateSpecialInstruction() {
        final String instruction = LocalDataStore.getVertical().getSpecialInstruction(Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage());
        mView.setSpecialInstruction(instruction);
    }


}
