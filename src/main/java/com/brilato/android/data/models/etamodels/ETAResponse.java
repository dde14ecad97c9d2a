/*
 * Top-level ETA reply: a nested driver, an order ETA string and an integer status code. The driver
 * is parcelled as a nested Parcelable, so an ETAResponse passed between components carries its
 * ETADriver along with it.
 */
package com.brilato.android.data.models.etamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ETAResponse implements Parcelable {

    @SerializedName("driver")
    private ETADriver driver;

    @SerializedName("order_eta")
    private String order_eta;

    /**
     * An int, so it reads as 0 when the JSON has no status key.
     */
    @SerializedName("status")
    private int status;

    public ETAResponse() {
    }

    public ETADriver getDriver() {
        return driver;
    }

    public String getOrder_eta() {
        return order_eta;
    }

    public int getStatus() {
        return status;
    }

    public void setDriver(ETADriver driver) {
        this.driver = driver;
    }

    public void setOrder_eta(String order_eta) {
        this.order_eta = order_eta;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the driver's class name before its fields and accepts a null
        // driver; the reading constructor needs ETADriver's class loader to find that class and
        // its CREATOR again.
        dest.writeParcelable(this.driver, flags);
        dest.writeString(this.order_eta);
        dest.writeInt(this.status);
    }

    protected ETAResponse(Parcel in) {
        // Same order as writeToParcel: driver, order_eta, then status.
        this.driver = in.readParcelable(ETADriver.class.getClassLoader());
        this.order_eta = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<ETAResponse> CREATOR = new Parcelable.Creator<ETAResponse>() {
        @Override
        public ETAResponse createFromParcel(Parcel source) {
            return new ETAResponse(source);
        }

        @Override
        public ETAResponse[] newArray(int size) {
            return new ETAResponse[size];
        }
    };
}
