package com.brilato.android.ui.activities.checkoutsdk.profilesavedcards;

import com.brilato.android.data.models.savedcredit.CardModel;

import java.util.List;

/**
 * Views that can show a list of saved cards
 */
public interface SavedCardsView {

    /**
     * Called on both the success and error paths of loading.
     */
    void hideProgress();

    void showCards(List<CardModel> list);

    void showProgress();
}
