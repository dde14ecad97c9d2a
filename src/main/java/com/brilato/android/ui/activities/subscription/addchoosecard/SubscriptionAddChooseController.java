/*
 * Lists the callbacks SubscriptionAddChoosePresenter uses to drive the screen: loading, errors,
 * web-view redirects and the success page.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard;

import android.content.Context;

public interface SubscriptionAddChooseController {
    void showSuccessPage(String planName);

    void showLoading();

    void hideLoading();

    void showNoPlansAvailable();

    void showErrorMessage(String message);

    Context getViewContext();

    void open3dSecureWebView(String redirectUrl);

    void openPaymentWebView(String redirectUrl, String cardToken, String cardId);
}
