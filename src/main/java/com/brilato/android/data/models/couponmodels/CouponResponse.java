/*
 * Result of a coupon check: whether the coupon is valid, the deduced amount and a message. Gson
 * maps it from JSON, and it is parceled in the fixed order valid, deduced, message.
 */
package com.brilato.android.data.models.couponmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CouponResponse implements Parcelable {
    @SerializedName("valid")
    boolean valid;
    /**
     * A double, so fractional amounts such as 2.5 keep their fraction; as a primitive it defaults
     * to 0.0 when the JSON omits it.
     */
    @SerializedName("deduced")
    double deduced;
    @SerializedName("message")
    String message;

    public boolean isValid() {
        return valid;
    }

    public double getDeduced() {
        return deduced;
    }

    public String getMessage() {
        return message;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setDeduced(double deduced) {
        this.deduced = deduced;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 or 0, and the Parcel constructor must read these
        // three values in exactly this order.
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.deduced);
        dest.writeString(this.message);
    }

    public CouponResponse() {
    }

    protected CouponResponse(Parcel in) {
        this.valid = in.readByte() != 0;
        this.deduced = in.readDouble();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<CouponResponse> CREATOR = new Parcelable.Creator<CouponResponse>() {
        @Override
        public CouponResponse createFromParcel(Parcel source) {
            return new CouponResponse(source);
        }

        @Override
        public CouponResponse[] newArray(int size) {
            return new CouponResponse[size];
        }
    };
}
