/*
 * Callbacks the presenter uses to report progress, 3-D Secure redirects and outcomes.
 */
package com.brilato.android.ui.activities.checkoutsdk.profileaddcard;

public interface EditSavedCardView {
    void hideProgress();
    void open3dSecureWebView(String url);
    void ShowSDKException();

    void onCardSaved();
}
