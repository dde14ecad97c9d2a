/*
 * View contract that the saved-cards presenter drives: the loading spinner, an error toast, the
 * card list or empty state, and the CVV prompt.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.availablecardsfragment;

import com.brilato.android.data.models.savedcredit.CardModel;

import java.util.List;

public interface AvailableCardsController {

    void showCvvPopup();

    void showErrorMessage(String errorVerbose);

    void hideLoading();

    void showLoading();

    void showCardList(List<CardModel> cardModels);

    void showNoCardsAvailable();

}
