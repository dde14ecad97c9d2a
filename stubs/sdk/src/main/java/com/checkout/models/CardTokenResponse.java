/*
 * Stand-in for Checkout.com CheckoutKit's CardTokenResponse (not served here). The app reads only
 * the card token.
 */
package com.checkout.models;

public class CardTokenResponse {

    private final String cardToken;

    public CardTokenResponse(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getCardToken() {
        return cardToken;
    }
}
