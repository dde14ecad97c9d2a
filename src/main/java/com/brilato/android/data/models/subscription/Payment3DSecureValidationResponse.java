/*
 * Holds a charge identifier string through a plain getter and setter pair.
 */
package com.brilato.android.data.models.subscription;

public class Payment3DSecureValidationResponse {

    private String charge_id;

    public String getCharge_id() {
        return charge_id;
    }

    public void setCharge_id(String charge_id) {
        this.charge_id = charge_id;
    }
}
