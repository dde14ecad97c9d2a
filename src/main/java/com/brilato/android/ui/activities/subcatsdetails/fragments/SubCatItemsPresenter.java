/*
 * Handles adding a menu item by id, the path the fragment's swipe takes, using the arguments the
 * fragment was created with. onItemClicked finds the item in
 * RestaurantDetailsPresenter.restaurantDetails. An item with a required option opens the options
 * screen instead, and a restaurant with status 3 shows a closed message. Otherwise the Realm cart
 * is updated, either by raising the quantity of a plain matching row or by adding a new row. The
 * view is then refreshed and the addition is reported to AnalyticsTracker.
 */
package com.brilato.android.ui.activities.subcatsdetails.fragments;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.brilato.android.BasePresenter;
import app.analytics.AnalyticsTracker;
import app.deeplink.DeepLinkParams;
import app.local.LocalDataStore;
import com.brilato.android.data.local.MenuItemEntityRealm;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.ItemCategoryModel;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory;
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsPresenter;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

class SubCatItemsPresenter extends BasePresenter<SubCatItemsView> {
    private Context context;
    /**
     * These three fields come from the fragment arguments, and the fragment reads them directly to
     * fill its lists.
     */
    List<RestaurantDetailsMenuItem> menuItems;
    RestaurantsHomeModel restaurant;
    ArrayList<MainCategory> mainCategories;
    /**
     * Search result shared by all of findItemById's recursive calls; it must be reset before each
     * new search.
     */
    private RestaurantDetailsMenuItem selectedItem = null;

    SubCatItemsPresenter(Bundle args, Context context) {
        this.context = context;
        menuItems = args.getParcelableArrayList("MENU_ITEM");
        mainCategories = args.getParcelableArrayList("MAIN_CATEGORY");
        restaurant = args.getParcelable("REST");
    }

    private void saveItemLocally(RestaurantDetailsMenuItem selectedItem) {
        String specialText = "";
        // Vertical id "2" gives every new row an occasion label as special text, so
        // incrementQuantity never merges those rows and each add inserts a new one.
        if (LocalDataStore.getVertical().getVertical_id().equalsIgnoreCase("2")) {
            specialText = context.getString(R.string.flowers_occasion_label, context.getString(R.string.general_occasion));
        }
        // The price becomes text by string concatenation, and the three JSON arguments start as
        // the empty object "{}".
        final MenuItemEntityRealm itemEntityRealm = new MenuItemEntityRealm(
                selectedItem.getId(),
                selectedItem.getName(),
                selectedItem.getPrice() + "",
                1,
                "",
                "{}",
                "{}",
                "{}", selectedItem.getPrepTime(), specialText);
        // Each write opens its own Realm instance and closes it after the commit.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(itemEntityRealm);
        realm.commitTransaction();
        realm.close();
    }

    private boolean hasNoRequiredOptions(RestaurantDetailsMenuItem selectedItem) {
        // A missing options list counts as having no required options.
        if (selectedItem.getOptions() == null) return true;
        for (int k = 0; k < selectedItem.getOptions().size(); ++k) {
            if (selectedItem.getOptions().get(k).isRequired()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first search through lists, child lists and sub-categories. A match is kept in the
     * field selectedItem, not in the recursive calls' return values, and onItemClicked clears the
     * field before its search.
     */
    private RestaurantDetailsMenuItem findItemById(Object object, String id) {

        // A null list adds nothing and returns the current result.
        if (object == null) return selectedItem;
        // Precondition: any non-null value passed here is a List; anything else throws
        // ClassCastException.
        for (Object listItem : (List) object) {
            if (listItem instanceof RestaurantDetailsMenuItem) {
                if (((RestaurantDetailsMenuItem) listItem).getId().equalsIgnoreCase(id)) {
                    selectedItem = (RestaurantDetailsMenuItem) listItem;
                    // break ends only this level's loop; the outer loops keep going, so with
                    // duplicate ids a match in a later branch replaces an earlier one.
                    break;
                }
            }
            if (listItem instanceof ItemCategoryModel) {
                findItemById(((ItemCategoryModel) listItem).getChildList(), id);
                // Child items are searched before sub-categories.
                findItemById(((ItemCategoryModel) listItem).getSub_categories(), id);
            }
            if (listItem instanceof List) {
                findItemById(listItem, id);
            }
        }
        return selectedItem;
    }

    private boolean isRestaurantClosed() {
        // Status 3 is treated as closed; the label is shown in the language stored in Preferences.
        if (restaurant.getStatus() == 3) {
            Toast.makeText(context, LocalDataStore.
                    getVerticalOrDefault(context).getClosedLabel(Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage()), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void trackItemView(RestaurantDetailsMenuItem item) {
        // Logs the addition as an add-to-cart event with "menu" as its last argument.
        AnalyticsTracker.addItemToCart(FacebookSdk.getApplicationContext(), item, null, restaurant, "", "menu");
    }

    private void openItemById(String itemId) {
        // selectedItem still holds the match from onItemClicked, and the same traversal gives the
        // same final match, so this returns that item again.
        RestaurantDetailsMenuItem item = findItemById(RestaurantDetailsPresenter.restaurantDetails.getCategories(), itemId);
        if (item != null) {
            mView.openItemOptions(item, item.getName());
            // Clears any pending deep-link item id once the options screen is opened.
            DeepLinkParams.setItemId(null);
        }
    }

    private Boolean incrementQuantity(MenuItemEntityRealm model) {
        // Only rows whose options JSON is exactly "{}" and that have no special text are merged;
        // any other row returns false, so the caller adds a new row. Example: a plain row with
        // quantity 2 becomes 3.
        if (model.getOptionsJson() == null) return false;
        if (model.getOptionsJson().equals("{}")) {
            if (model.getSpecialText() == null || model.getSpecialText().isEmpty()) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                model.setQuantity(model.getQuantity() + 1);
                realm.copyToRealm(model);
                realm.commitTransaction();
                realm.close();
                return true;
            }
        }
        return false;
    }

    private boolean incrementExistingItem(List<MenuItemEntityRealm> existingItems, RestaurantDetailsMenuItem menuItemModel) {
        // Becomes true once a row has been incremented.
        boolean removed = false;
        for (int j = 0; j < existingItems.size(); j++) {
            // Because of &&, incrementQuantity runs only on rows whose item id matches, ignoring
            // case; the loop stops at the first row it increments.
            if (existingItems.get(j).getItemId().equalsIgnoreCase(menuItemModel.getId()) && incrementQuantity(existingItems.get(j))) {
                removed = true;
                break;
            }
        }
        return removed;
    }

    void onItemClicked(String itemId) {

        // findItemById returns this field, so without the reset an unknown id would return the
        // previous click's item.
        selectedItem = null;
        RestaurantDetailsMenuItem item = findItemById(RestaurantDetailsPresenter.restaurantDetails.getCategories(), itemId);
        if (item == null) return;
        // Items with a required option are not added directly; they open the options screen so the
        // user picks options first.
        if (!hasNoRequiredOptions(item)) {
            openItemById(item.getId());
            return;
        }

        // Checked after the options test, so an item with required options still opens its options
        // screen when the restaurant is closed.
        if (isRestaurantClosed()) {
            return;
        }

        boolean removed = incrementExistingItem(LocalDataStore.getMenuItems(), item);
        if (!removed) saveItemLocally(item);
        if (mView != null) mView.refreshDetails();
        trackItemView(item);
    }
}
