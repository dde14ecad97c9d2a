/*
 * Results that the token presenter delivers to the card entry fragment.
 */
package com.brilato.android.ui.activities.checkoutsdk.checkoutaddcard;

public interface CardTokenListener {
     void onCardTokenCreated(String token, String cardNumber);

     void onCardTokenError();
}
