/*
 * Gson-mapped wrapper for the list of countries, parceled as a whole so the full country list can
 * travel between Android components.
 */
package com.brilato.android.data.models.countrymodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CountryResponse implements Parcelable {

    @SerializedName("countries")
    List<CountryModel> countries;

    /**
     * Null when Gson finds no countries key, but never null after unparceling.
     */
    public List<CountryModel> getCountries() {
        return countries;
    }

    public void setCountries(List<CountryModel> countries) {
        this.countries = countries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each CountryModel as a parcelable value tagged with its class name, so
        // readList needs CountryModel's class loader.
        dest.writeList(this.countries);
    }

    public CountryResponse() {
    }

    protected CountryResponse(Parcel in) {
        // A fresh list is created first because readList only appends into an existing list.
        this.countries = new ArrayList<CountryModel>();
        in.readList(this.countries, CountryModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<CountryResponse> CREATOR = new Parcelable.Creator<CountryResponse>() {
        @Override
        public CountryResponse createFromParcel(Parcel source) {
            return new CountryResponse(source);
        }

        @Override
        public CountryResponse[] newArray(int size) {
            return new CountryResponse[size];
        }
    };
}
