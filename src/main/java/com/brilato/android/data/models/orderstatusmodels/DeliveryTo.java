/*
 * Holds an address with area and floor fields and optional coordinates, which Gson fills from JSON
 * and which moves between components as a Parcelable. Unlike DeliveryFrom, every field has a
 * setter and none has a default, so absent JSON keys leave nulls. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.brilato.android.data.models.orderstatusmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeliveryTo implements Parcelable {
    @SerializedName("apartment_office")
    private String apartment_office;

    @SerializedName("block")
    private String block;

    @SerializedName("house_building")
    private String house_building;

    @SerializedName("jadda")
    private String jadda;

    /**
     * Coordinates are boxed Double, so a missing value stays null instead of 0.0.
     */
    @SerializedName("longitude")
    private Double longitude;

    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("street")
    private String street;

    @SerializedName("floor")
    private String floor;

    @SerializedName("area_id")
    private String area_id;

    @SerializedName("area")
    private String area;

    public String getApartment_office() {
        return apartment_office;
    }

    public String getBlock() {
        return block;
    }

    public String getFloor() {
        return floor;
    }

    public String getHouse_building() {
        return house_building;
    }

    public String getJadda() {
        return jadda;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getStreet() {
        return street;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea() {
        return area;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setApartment_office(String apartment_office) {
        this.apartment_office = apartment_office;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setHouse_building(String house_building) {
        this.house_building = house_building;
    }

    public void setJadda(String jadda) {
        this.jadda = jadda;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is jadda, floor, street, house_building, block, apartment_office, latitude,
     * longitude, area_id, area, which differs from declaration order; the constructor mirrors it,
     * and a new field must go in the same place on both sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(jadda);
        parcel.writeString(floor);
        parcel.writeString(street);
        parcel.writeString(house_building);
        parcel.writeString(block);
        parcel.writeString(apartment_office);
        // writeValue tags each Double with its type, so null coordinates are written and read back
        // as null.
        parcel.writeValue(latitude);
        parcel.writeValue(longitude);
        parcel.writeString(area_id);
        parcel.writeString(area);
    }

    public DeliveryTo() {

    }


    /**
     * Reads ten values in the order listed in writeToParcel; a mismatch would put, for example,
     * the floor string into street.
     */
    protected DeliveryTo(Parcel in) {
        jadda = in.readString();
        floor = in.readString();
        street = in.readString();
        house_building = in.readString();
        block = in.readString();
        apartment_office = in.readString();
        // readValue returns an Object, so the cast restores the Double, null included.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        area_id = in.readString();
        area = in.readString();
    }

    public static final Creator<DeliveryTo> CREATOR = new Creator<DeliveryTo>() {
        @Override
        public DeliveryTo createFromParcel(Parcel in) {
            return new DeliveryTo(in);
        }

        @Override
        public DeliveryTo[] newArray(int size) {
            return new DeliveryTo[size];
        }
    };
}
