/*
 * Carries the verify result as a success flag, an error code kept as text and a message, all read
 * through plain getters.
 */
package com.brilato.android.data.models.otpmodels;

/**
 * Answer to verifying an OTP.
 */
public class OtpVerificationResponse {
    private boolean success;
    private String error_code;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }
}
