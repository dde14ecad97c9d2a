/*
 * Contract the presenter drives: it reads quantity, special text and flowers card details from the
 * screen and pushes option errors, scrolling and cart updates back.
 */
package com.brilato.android.ui.activities.itemoptions;

import com.brilato.android.data.models.restaurantdetailsmodels.Option;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;

public interface ItemOptionsView {

    void setSpecialInstruction(String instruction);

    void showOptionError(Option category);

    void scrollToOption(Option category);

    void onItemAdded();

    void showCartUpdated();

    int getQuantity();

    String getSpecialText();
    String getFlowersCardDetails();

    void openItemDetails(RestaurantDetailsMenuItem menuItem);
}
