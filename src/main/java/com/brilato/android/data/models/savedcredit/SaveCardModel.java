/*
 * Wraps a single CardModel behind a getter and setter.
 */
package com.brilato.android.data.models.savedcredit;

public class SaveCardModel {
    private CardModel card;

    public CardModel getCard() {
        return card;
    }

    public void setCard(CardModel card) {
        this.card = card;
    }
}
