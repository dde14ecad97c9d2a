/*
 * Callbacks OtpPresenter uses to drive the code dialog's loading, errors, countdown and success.
 */
package com.brilato.android.ui.activities.otp;

interface OtpView {
    void onVerified();
    void showErrorRes(int id);
    void hideLoading();
    void showErrorMessage(String message);
    void startCountdown();
    void showLoading();
}
