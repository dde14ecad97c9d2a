/*
 * Contract between ForgotPasswordPresenter and its screen: progress toggling plus success and
 * error reporting, all implemented by ForgotPasswordActivity.
 */
package com.brilato.android.ui.activities.user;

interface ForgotPasswordView {
    void showProgress();

    void hideProgress();

    void showSuccess();

    void showError(String error);
}
