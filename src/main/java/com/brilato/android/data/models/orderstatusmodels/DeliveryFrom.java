/*
 * Describes an address as address-part strings plus optional coordinates, filled by Gson and
 * copied through a Parcel. Only the five address strings have setters, so location, latitude and
 * longitude can only come from JSON or a Parcel.
 */
package com.brilato.android.data.models.orderstatusmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeliveryFrom implements Parcelable {
    /**
     * Address strings start empty rather than null; Gson builds the object through the no-argument
     * constructor, so keys missing from the JSON keep these defaults.
     */
    @SerializedName("jadda")
    private String jadda = "";

    @SerializedName("street")
    private String street = "";

    @SerializedName("house_building")
    private String house_building = "";

    @SerializedName("block")
    private String block = "";

    @SerializedName("apartment_office")
    private String apartment_office = "";

    /**
     * location defaults to "1" when the JSON has no location key.
     */
    @SerializedName("location")
    private String location = "1";

    private Double latitude;
    private Double longitude;

    public String getApartment_office() {
        return apartment_office;
    }

    public void setApartment_office(String apartment_office) {
        this.apartment_office = apartment_office;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getHouse_building() {
        return house_building;
    }

    public void setHouse_building(String house_building) {
        this.house_building = house_building;
    }

    public String getJadda() {
        return jadda;
    }

    public void setJadda(String jadda) {
        this.jadda = jadda;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLocation() {
        return location;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        // Lists only the five address strings; location and the coordinates are left out.
        return "ClassPojo [jadda = " + jadda + ", street = " + street + ", house_building = " + house_building + ", block = " + block + ", apartment_office = " + apartment_office + "]";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(jadda);
        parcel.writeString(street);
        parcel.writeString(house_building);
        parcel.writeString(block);
        parcel.writeString(apartment_office);
        parcel.writeString(location);
        // writeValue writes a type tag before each Double, which lets a null coordinate survive
        // the round trip where writeDouble could not.
        parcel.writeValue(latitude);
        parcel.writeValue(longitude);
    }

    public DeliveryFrom() {

    }


    protected DeliveryFrom(Parcel in) {
        jadda = in.readString();
        street = in.readString();
        house_building = in.readString();
        block = in.readString();
        apartment_office = in.readString();
        // The six strings and two values are read back in the same order writeToParcel wrote them.
        location = in.readString();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<DeliveryFrom> CREATOR = new Creator<DeliveryFrom>() {
        @Override
        public DeliveryFrom createFromParcel(Parcel in) {
            return new DeliveryFrom(in);
        }

        @Override
        public DeliveryFrom[] newArray(int size) {
            return new DeliveryFrom[size];
        }
    };
}
