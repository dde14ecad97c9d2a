/*
 * Callback a host activity implements to learn when the verified dialog closes.
 */
package com.brilato.android.ui.activities.otp;

public interface OtpDialogListener {
    void onOtpDialogDismissed();
}
