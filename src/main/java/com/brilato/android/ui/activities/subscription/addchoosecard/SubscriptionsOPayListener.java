package com.brilato.android.ui.activities.subscription.addchoosecard;

/**
 * Lets the card list ask the host screen to start a payment and to switch between the list,
 * no-card, empty and token-saving states.
 */
public interface SubscriptionsOPayListener {
    void payWithCardId(String cardId,String cvv);
    void showAvailableCards();
    void showNoCardsAvailable();
    void showEmptyView();
    void showSaveTokenLoading();
    void hideSaveTokenLoading();
}
