/*
 * Pairs a saved card's CardModel with a redirect URL string, using plain getters and setters with
 * no parceling or checks.
 */
package com.brilato.android.data.models.savecard3dsecure;

import com.brilato.android.data.models.savedcredit.CardModel;

public class SaveCard3DSecure {
    private String redirect_url;
    private CardModel card;

    public CardModel getCard() {
        return card;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setCard(CardModel card) {
        this.card = card;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;

    }
}
