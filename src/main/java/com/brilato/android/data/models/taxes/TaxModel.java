/*
 * Holds one tax entry, a title and a numeric value, which Gson reads from the "title" and "value"
 * keys; the class also parcels both so an entry can be passed between components.
 */
package com.brilato.android.data.models.taxes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TaxModel implements Parcelable {

    @SerializedName("title")
    String tax_title;
    /**
     * Stored exactly as it arrives from the "value" key, with no scaling or range check in this
     * class.
     */
    @SerializedName("value")
    double tax_percentage;

    public double getTax_percentage() {
        return tax_percentage;
    }

    public String getTax_title() {
        return tax_title;
    }

    public void setTax_percentage(double tax_percentage) {
        this.tax_percentage = tax_percentage;
    }

    public void setTax_title(String tax_title) {
        this.tax_title = tax_title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The title is written before the value, and the Parcel constructor reads them in the same
        // order; changing the order on only one side would misread the bytes.
        dest.writeString(this.tax_title);
        dest.writeDouble(this.tax_percentage);
    }

    public TaxModel() {
    }

    protected TaxModel(Parcel in) {
        this.tax_title = in.readString();
        this.tax_percentage = in.readDouble();
    }

    public static final Parcelable.Creator<TaxModel> CREATOR = new Parcelable.Creator<TaxModel>() {
        @Override
        public TaxModel createFromParcel(Parcel source) {
            return new TaxModel(source);
        }

        @Override
        public TaxModel[] newArray(int size) {
            return new TaxModel[size];
        }
    };
}
