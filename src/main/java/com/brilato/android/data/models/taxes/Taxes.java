/*
 * Groups two arrays of TaxModel entries, one from "country_taxes" and one from "location_taxes",
 * and parcels both so the whole set can be passed between components.
 */
package com.brilato.android.data.models.taxes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Taxes implements Parcelable {
    @SerializedName("country_taxes")
    TaxModel[] country_taxes;

    @SerializedName("location_taxes")
    TaxModel[] location_taxes;

    public TaxModel[] getCountry_taxes() {
        return country_taxes;
    }

    public TaxModel[] getLocation_taxes() {
        return location_taxes;
    }

    public void setCountry_taxes(TaxModel[] country_taxes) {
        this.country_taxes = country_taxes;
    }

    public void setLocation_taxes(TaxModel[] location_taxes) {
        this.location_taxes = location_taxes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Location taxes go first, then country taxes, and the Parcel constructor reads them in
        // that order; for example, two location entries and an empty country array write a count
        // of 2 and two records, then a count of 0.
        dest.writeTypedArray(this.location_taxes, flags);
        dest.writeTypedArray(this.country_taxes, flags);
    }

    public Taxes() {
    }

    protected Taxes(Parcel in) {
        // createTypedArray rebuilds each entry through TaxModel.CREATOR and returns null where the
        // written array was null.
        this.location_taxes = in.createTypedArray(TaxModel.CREATOR);
        this.country_taxes = in.createTypedArray(TaxModel.CREATOR);
    }

    public static final Parcelable.Creator<Taxes> CREATOR = new Parcelable.Creator<Taxes>() {
        @Override
        public Taxes createFromParcel(Parcel source) {
            return new Taxes(source);
        }

        @Override
        public Taxes[] newArray(int size) {
            return new Taxes[size];
        }
    };
}
