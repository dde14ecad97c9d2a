/*
 * Callbacks the reset presenter drives: progress on and off, then the result message.
 */
package com.brilato.android.ui.activities.resetpassword;

public interface ResetPasswordView {
    void showProgress();

    void hideProgress();

    void showResetResult(String message);
}
