/*
 * Wraps a single CardModel with a getter and setter; no validation happens here.
 */
package com.brilato.android.data.models.savecard3dsecure;

import com.brilato.android.data.models.savedcredit.CardModel;

public class SaveCard3DValidationResponse {
    private CardModel card;

    public CardModel getCard() {
        return card;
    }

    public void setCard(CardModel card) {
        this.card = card;
    }
}
