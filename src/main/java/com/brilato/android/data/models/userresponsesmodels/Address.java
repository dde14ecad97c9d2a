/*
 * Holds one address as a set of string parts such as name, street, floor and phone, plus latitude,
 * longitude and a myLocation flag. Gson fills the annotated fields from matching JSON keys, and
 * the class parcels every field so an address can be passed between components. Fields start as
 * empty strings, 0.0 coordinates and false, so a new or partly filled object returns those values
 * rather than null.
 */
package com.brilato.android.data.models.userresponsesmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable {

    /**
     * These empty-string defaults are set when an object is built through the no-argument
     * constructor, which Gson uses, so a key that is absent from the JSON leaves "" in place.
     */
    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";
    @SerializedName("apartment_office")
    private String apartment_office = "";
    @SerializedName("area")
    private String area = "";

    @SerializedName("area_id")
    private String area_id = "";

    @SerializedName("block")
    private String block = "";
    @SerializedName("extra_directions")
    private String extra_directions = "";
    @SerializedName("floor")
    private String floor = "";
    @SerializedName("house_building")
    private String house_building = "";
    @SerializedName("jadda")
    private String jadda = "";
    @SerializedName("street")
    private String street = "";
    @SerializedName("city_id")
    private String city_id = "";
    @SerializedName("country_id")
    private String country_id = "";
    @SerializedName("phone")
    private String phone = "";

    /**
     * Boxed Double rather than double, so setLatitude and setLongitude accept null; the parcel
     * code uses writeValue and readValue so that a null coordinate survives.
     */
    @SerializedName("latitude")
    private Double latitude = 0.0;
    @SerializedName("longitude")
    private Double longitude = 0.0;

    boolean myLocation = false;


    public String getApartment_office() {
        return apartment_office;
    }

    public String getArea() {
        return area;
    }

    public String getBlock() {
        return block;
    }

    public String getFloor() {
        return floor;
    }

    public String getId() {
        return id;
    }


    public String getJadda() {
        return jadda;
    }

    public String getName() {
        return name;
    }


    public void setApartment_office(String apartment_office) {
        this.apartment_office = apartment_office;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setJadda(String jadda) {
        this.jadda = jadda;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getHouse_building() {
        return house_building;
    }

    public void setHouse_building(String house_building) {
        this.house_building = house_building;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getExtra_directions() {
        return extra_directions;
    }

    public void setExtra_directions(String extra_directions) {
        this.extra_directions = extra_directions;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Address() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 14 strings, then the two coordinates, then the flag; the Parcel constructor must
        // read in exactly this order, so a new field has to be added at the same position on both
        // sides.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.apartment_office);
        dest.writeString(this.area);
        dest.writeString(this.area_id);
        dest.writeString(this.block);
        dest.writeString(this.extra_directions);
        dest.writeString(this.floor);
        dest.writeString(this.house_building);
        dest.writeString(this.jadda);
        dest.writeString(this.street);
        dest.writeString(this.city_id);
        dest.writeString(this.country_id);
        dest.writeString(this.phone);
        // writeValue tags the value's type first, so a null coordinate is written as null and
        // comes back as null instead of 0.0.
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        // The boolean travels as a byte: true as 1 and false as 0, and on reading any non-zero
        // byte becomes true.
        dest.writeByte(this.myLocation ? (byte) 1 : (byte) 0);
    }

    protected Address(Parcel in) {
        // readString returns null for a string that was written as null, so a parcelled copy can
        // hold nulls even though new objects start with empty strings.
        this.id = in.readString();
        this.name = in.readString();
        this.apartment_office = in.readString();
        this.area = in.readString();
        this.area_id = in.readString();
        this.block = in.readString();
        this.extra_directions = in.readString();
        this.floor = in.readString();
        this.house_building = in.readString();
        this.jadda = in.readString();
        this.street = in.readString();
        this.city_id = in.readString();
        this.country_id = in.readString();
        this.phone = in.readString();
        // The cast is needed because readValue returns Object; Double's class loader is passed for
        // the type lookup.
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.myLocation = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Returns the same instance as the static CREATOR field.
     */
    public static Parcelable.Creator<Address> getCREATOR() {
        return CREATOR;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public boolean isMyLocation() {
        return myLocation;
    }

    public void setMyLocation(boolean myLocation) {
        this.myLocation = myLocation;
    }
}
