/*
 * Lists the screen operations for restaurant details: progress, name and title, home data, menu
 * items and categories, marketing notes, loyalty tiers, offers, and empty or error states.
 * Extending LifecycleOwner lets any implementer be passed wherever a lifecycle owner is needed,
 * such as for observing lifecycle-aware data.
 */
package com.brilato.android.ui.activities.restaurantdetails;

import androidx.lifecycle.LifecycleOwner;

import com.brilato.android.data.models.joker.JokerTiers;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.ItemCategoryModel;
import com.brilato.android.data.models.restaurantsmodels.MarketingNote;

import java.util.List;

public interface RestaurantDetailsView extends LifecycleOwner {

    void showProgress();

    void hideProgress();

    void showRestaurantName(String name);

    void showRestaurantHome(RestaurantsHomeModel restaurantsHomeModel);

    void showErrorMessage(String message);

    void showTitle(String title);

    void showEmptyState();

    void showNoOffers();

    void showEmptyMenu();

    void showMenuPosition(int position);

    /**
     * Returns the concrete activity, for callers that need more than this interface exposes.
     */
    RestaurantDetailsActivityMVP getActivityMvp();

    void showMenuItemDetails(RestaurantDetailsMenuItem item, String quantity);

    void showFirstMarketingNote(MarketingNote marketingNote);

    void showSecondMarketingNote(MarketingNote marketingNote);

    void showCategories(List<ItemCategoryModel> categories);

    /**
     * Takes three separate tiers at once; hideJokerTiers is the matching call that removes them.
     */
    void showJokerTiers(JokerTiers.Tier rewardAfter, JokerTiers.Tier pointsExpiresAfter, JokerTiers.Tier pointsExpiresFirst);

    void hideJokerTiers();

    void showMenuItems(List<RestaurantDetailsMenuItem> itemsModelList);

    void hideCategories();

    void hideMarketingNotes();

    void showOfferMessage(String fullOfferMessage);

}
