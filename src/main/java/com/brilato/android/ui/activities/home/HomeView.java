/*
 * Declares what a home screen offers to whatever drives it. This covers progress, list, panel,
 * empty and error states, filters, search, dialogs and promotional content, plus opening details,
 * settings, links and chat. The interface only declares methods, so all behaviour lies with the
 * implementing class.
 */
package com.brilato.android.ui.activities.home;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.brilato.android.data.models.home.RestaurantSummary;
import com.brilato.android.data.models.settings.SettingsDetailsModel;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.data.models.vertical.VerticalModel;

import java.util.List;

/**
 * An implementer must also be a LifecycleOwner and so supply a Lifecycle that callers can observe.
 */
public interface HomeView extends LifecycleOwner {

    void showRestaurantsProgress();

    void hideRestaurantsProgress();

    void showToast(String message);

    void showVerticals(List<VerticalModel> verticals);

    void showSearchHeader();

    void hideVerticalsPanel();

    void showVerticalsPanel();

    void openFilters();

    void closeFilters();

    void clearSearch();

    void hideSearchKeyboard();

    void showTitle(String title);

    void updateFilterCount();

    void showAreaName(String area);

    void showSearchText(String text);

    void showEmptyView();

    void hideRestaurants();

    void showRestaurants();

    void reload();

    void showRestaurantDetails(RestaurantSummary restaurant);

    void showTutorial();

    void hideEmptyState();

    void setSelectedTab(int position);

    void showVertical(VerticalModel vertical);

    void showEmptyState();

    void openVertical(List<VerticalModel> verticals, int position);

    void setUpdateVisible(boolean isVisible);

    void hideUpdateLayout();

    void showSearchAreas();

    void dismissDialog();

    void showProfile(Profile profile);

    void showSettings(SettingsDetailsModel settings);

    void showLiveChat(SettingsDetailsModel settings);

    void showLoading();

    void hideLoading();

    void showLoadError();

    void stopRefreshing();

    void reloadHome();

    void setListVisibility(boolean visible);

    void selectVertical(int position);

    void hideBlackPlans();

    void showJokerOffer();

    void refreshJokerBanner();

    void onCountdownFinished();

    void onDeepLinkHandled();

    void openGuestLink(String link);

    void openPendingLink(String link);

    void showWelcome();

    void showBlackInfo();

    void showResetCalculation();

    void showRestartSubscription();

    /**
     * Matches Activity.getIntent(), so an Activity implementing this interface satisfies it with
     * its inherited method.
     */
    Intent getIntent();
}
