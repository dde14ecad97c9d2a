/*
 * Presenter-to-view callbacks: open an item's options screen, and refresh the details after the
 * cart changes.
 */
package com.brilato.android.ui.activities.subcatsdetails.fragments;

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;

public interface SubCatItemsView {

    void openItemOptions(RestaurantDetailsMenuItem item, String categoryName);

    void refreshDetails();
}
