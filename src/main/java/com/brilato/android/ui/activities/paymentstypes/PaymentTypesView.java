/*
 * Callbacks through which the presenter hands payment types and saved cards to its screen.
 */
package com.brilato.android.ui.activities.paymentstypes;

import com.brilato.android.data.models.savedcredit.CardModel;

import java.util.List;

public interface PaymentTypesView {
    void showPaymentTypes();
    void showCardList(List<CardModel> cardList);
}
