/*
 * Callbacks the hosting activity implements to receive card tokens and loading state.
 */
package com.brilato.android.ui.activities.checkoutsdk.checkoutaddcard;

public interface CardAddHost {
    void storeCardToken(boolean shouldSaveCard, String cardToken, String cardNumber);

    void hideLoading();

    void showLoading();
}
