package com.brilato.android.data.models.otpmodels;

/**
 * Answer to sending an OTP; also the shape of its error body. error_code is compared as text.
 */
public class OtpResponse {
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
