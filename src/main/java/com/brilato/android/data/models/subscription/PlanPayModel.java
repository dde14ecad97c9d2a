/*
 * Holds a single redirect URL string with a plain getter and setter.
 */
package com.brilato.android.data.models.subscription;

public class PlanPayModel {
    String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
