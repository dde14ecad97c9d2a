/*
 * Callbacks the profile presenter makes on its screen: toggling progress indicators, showing or
 * hiding the subscription section, reporting profile, password and card results, and switching
 * between black and non-black user layouts.
 */
package com.brilato.android.ui.activities.profile;

import com.brilato.android.data.models.savedcredit.CardModel;

import java.util.List;

interface ProfileView {
    void hideProgress();

    void hideUpdateLoading();

    void hideSubscriptionSection();

    void showSubscriptionSection();

    void setCheckoutEnabled(boolean checkoutEnabled);

    void onProfileLoaded();

    void showProfileUpdated();

    void showPasswordChangeResult(String message, boolean success);

    void showLoading(boolean visible);

    void showEmptyCards();

    void showCards(List<CardModel> saved_cards);

    void showBlackUser();

    void setBlackLimitReached(boolean isReached);

    void showNonBlackUser();

    void setPasswordLoading(Boolean isLoading);
}
