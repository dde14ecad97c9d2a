/*
 * Carries a country_settings object and moves it between Android components as a Parcelable; Gson
 * fills the field from the "country_settings" key.
 */
package com.brilato.android.data.models.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SettingsResponse implements Parcelable {
    @SerializedName("country_settings")
    SettingsDetailsModel country_settings;

    /**
     * Despite the live-chat naming, this getter and the setter below read and write the
     * country_settings field.
     */
    public SettingsDetailsModel getLive_chat_details() {
        return country_settings;
    }

    public void setLive_chat_details(SettingsDetailsModel country_settings) {
        this.country_settings = country_settings;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, so the Parcel
        // constructor needs the matching class loader to read it back; a null field comes back as
        // null.
        dest.writeParcelable(this.country_settings, flags);
    }

    public SettingsResponse() {
    }

    protected SettingsResponse(Parcel in) {
        this.country_settings = in.readParcelable(SettingsDetailsModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SettingsResponse> CREATOR = new Parcelable.Creator<SettingsResponse>() {
        @Override
        public SettingsResponse createFromParcel(Parcel source) {
            return new SettingsResponse(source);
        }

        @Override
        public SettingsResponse[] newArray(int size) {
            return new SettingsResponse[size];
        }
    };
}
