/*
 * Holds a geocoding result: address parts, their ids, a validity flag and a message, all mapped
 * from JSON keys. It also holds a latitude and longitude that have no key annotation and start at
 * 0.0. The object can be passed between components as a Parcelable, with the boolean stored as a
 * byte and the coordinates stored as tagged values so that null survives.
 */
package com.brilato.android.data.models.goecoding;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GeoCodeModel implements Parcelable {

    @SerializedName("message")
    private String message;

    @SerializedName("city_id")

    private String city_id;

    @SerializedName("jadda")
    private String jadda;

    @SerializedName("area_id")
    private String area_id;

    @SerializedName("area")
    private String area;

    @SerializedName("street_name")
    private String street_name;

    @SerializedName("block")
    private String block;

    /**
     * Defaults to false when the key is absent; it is read through isvalid() rather than a
     * get-style getter.
     */
    @SerializedName("isvalid")
    private boolean isvalid;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    /**
     * Boxed so that null can be stored through the setters and kept across a Parcel; a null here
     * makes any unboxing to double throw NullPointerException.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;

    public GeoCodeModel() {
    }

    public String getArea() {
        return area;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getBlock() {
        return block;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCountry() {
        return country;
    }

    public String getJadda() {
        return jadda;
    }

    /**
     * Can return null if setLatitude(null) was called or a parcelled null was read back, so
     * callers must check before unboxing.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getMessage() {
        return message;
    }

    public String getStreet_name() {
        return street_name;
    }

    public boolean isvalid() {
        return isvalid;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIsvalid(boolean isvalid) {
        this.isvalid = isvalid;
    }

    public void setJadda(String jadda) {
        this.jadda = jadda;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null, so missing address parts stay
        // visible in the output.
        return "GeoCodeModel{" +
                "message='" + message + '\'' +
                ", city_id='" + city_id + '\'' +
                ", jadda='" + jadda + '\'' +
                ", area_id='" + area_id + '\'' +
                ", area='" + area + '\'' +
                ", street_name='" + street_name + '\'' +
                ", block='" + block + '\'' +
                ", isvalid=" + isvalid +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude and longitude are written last as values, so a null coordinate is kept as null
        // in a copy read from a Parcel.
        dest.writeString(this.message);
        dest.writeString(this.city_id);
        dest.writeString(this.jadda);
        dest.writeString(this.area_id);
        dest.writeString(this.area);
        dest.writeString(this.street_name);
        dest.writeString(this.block);
        // Encoded as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isvalid ? (byte) 1 : (byte) 0);
        dest.writeString(this.city);
        dest.writeString(this.country);
        // writeValue writes a type tag before the number, which is what lets readValue return null
        // for a null coordinate.
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);

    }

    /**
     * Reads the twelve fields in writeToParcel's order. The isvalid byte sits between block and city,
     * so moving it on one side only misaligns every later string.
     */
    protected GeoCodeModel(Parcel in) {
        this.message = in.readString();
        this.city_id = in.readString();
        this.jadda = in.readString();
        this.area_id = in.readString();
        this.area = in.readString();
        this.street_name = in.readString();
        this.block = in.readString();
        this.isvalid = in.readByte() != 0;
        this.city = in.readString();
        this.country = in.readString();
        // The cast is needed because readValue returns Object; a null tag yields null, which the
        // cast keeps as null.
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Parcel code looks up this static field by name to rebuild GeoCodeModel instances and to
     * allocate arrays of them.
     */
    public static final Parcelable.Creator<GeoCodeModel> CREATOR = new Parcelable.Creator<GeoCodeModel>() {
        @Override
        public GeoCodeModel createFromParcel(Parcel source) {
            return new GeoCodeModel(source);
        }

        @Override
        public GeoCodeModel[] newArray(int size) {
            return new GeoCodeModel[size];
        }
    };
}
