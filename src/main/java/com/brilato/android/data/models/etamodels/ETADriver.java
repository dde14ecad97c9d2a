/*
 * Carries a driver's position and status from an ETA payload, keeping the coordinates as the
 * strings Gson read from JSON. getLatitude and getLongitude parse those strings to double each
 * time they are called, while the idle coordinates come back unparsed. The Parcel order is
 * latitude, longitude, idle_latitude, status, idle_longitude, which is not the order the fields
 * are declared in.
 */
package com.brilato.android.data.models.etamodels;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ETADriver implements Parcelable {

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("idle_latitude")
    private String idle_latitude;

    @SerializedName("status")
    private String status;

    @SerializedName("idle_longitude")
    private String idle_longitude;

    public ETADriver() {
    }

    public String getIdle_latitude() {
        return idle_latitude;
    }

    public String getIdle_longitude() {
        return idle_longitude;
    }

    /**
     * A null or empty string gives 0.0, so a missing position looks the same as a real zero
     * coordinate; any other non-numeric text makes Double.parseDouble throw NumberFormatException.
     * For example "29.37" returns 29.37.
     */
    public double getLatitude() {
        return TextUtils.isEmpty(latitude) ? 0.0 : Double.parseDouble(latitude);
    }

    public double getLongitude() {
        return TextUtils.isEmpty(longitude) ? 0.0 : Double.parseDouble(longitude);
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Prints the raw strings rather than the parsed values, so an empty latitude shows as
        // empty here while getLatitude reports 0.0.
        return "ClassPojo [idle_latitude = " + idle_latitude + ", status = " + status + ", idle_longitude = " + idle_longitude + ", longitude = " + longitude + ", latitude = " + latitude + "]";
    }

    /**
     * Must match writeToParcel field for field; status is read between the two idle coordinates,
     * so reordering either side shifts every value after it.
     */
    protected ETADriver(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
        idle_latitude = in.readString();
        status = in.readString();
        idle_longitude = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(idle_latitude);
        dest.writeString(status);
        dest.writeString(idle_longitude);
    }

    public static final Parcelable.Creator<ETADriver> CREATOR = new Creator<ETADriver>() {
        @Override
        public ETADriver createFromParcel(Parcel source) {
            return new ETADriver(source);
        }

        @Override
        public ETADriver[] newArray(int size) {
            return new ETADriver[size];
        }
    };
}
