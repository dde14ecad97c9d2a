/*
 * Callbacks the presenter uses to drive the screen's progress, errors and navigation.
 */
package com.brilato.android.ui.activities.choosedeliverylocation.suggestedaddress;

interface SuggestedAddressView {
    void showProgress();
    void hideProgress();
    void closeScreen();
    void showError(String message);
    void openHome();
}
