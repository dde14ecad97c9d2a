/*
 * Holds one choice inside an Option: its id, its names, its price with and without tax, its
 * availability and its selected flag. The field initializers act as defaults, so any value that
 * Gson does not find in the JSON keeps its default. Note that available starts as true. The fields
 * are parcelled in their own order, which differs from the order of the declarations.
 */
package com.brilato.android.data.models.restaurantdetailsmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class SubOptions implements Parcelable {
    private boolean available = true;
    private String id = "";
    private String name = "";
    private String name_ar = "";
    private Double price = 0.0d;
    private Double price_before_tax = 0.0d;
    /**
     * Starts false, and changes only through setSelected or a JSON key named isSelected.
     */
    private boolean isSelected;

    public SubOptions() {}

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getName_ar() {
        return this.name_ar;
    }

    public Double getPrice() {
        return this.price;
    }

    public Double getPrice_before_tax() {
        return this.price_before_tax;
    }

    public boolean isAvailable() {
        return this.available;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_ar(String name_ar) {
        this.name_ar = name_ar;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setPrice_before_tax(Double price_before_tax) {
        this.price_before_tax = price_before_tax;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order here is name, price, price_before_tax, selected, available, name_ar, id, and the
     * Parcel constructor must read that same order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        // writeValue keeps a null price as null on the way back.
        parcel.writeValue(this.price);
        parcel.writeValue(this.price_before_tax);
        parcel.writeByte((byte) (this.isSelected ? 1 : 0));
        parcel.writeByte((byte) (this.available ? 1 : 0));
        parcel.writeString(this.name_ar);
        parcel.writeString(this.id);
    }

    /**
     * Every field is read here, so after unparcelling the field initializers no longer decide any
     * value.
     */
    protected SubOptions(Parcel in) {
        this.name = in.readString();
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.price_before_tax = (Double) in.readValue(Double.class.getClassLoader());
        this.isSelected = in.readByte() != (byte) 0;
        this.available = in.readByte() != (byte) 0;
        this.name_ar = in.readString();
        this.id = in.readString();
    }

    public static final Creator<SubOptions> CREATOR = new Creator<SubOptions>() {
        @Override
        public SubOptions createFromParcel(Parcel source) {
            return new SubOptions(source);
        }

        @Override
        public SubOptions[] newArray(int size) {
            return new SubOptions[size];
        }
    };
}
