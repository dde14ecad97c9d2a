package com.brilato.android.data.models.payment;

import com.google.gson.annotations.SerializedName;

/**
 * The payment page an order's online payment continues on.
 */
public class PaymentResponse {
    @SerializedName("redirect_url")
    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
