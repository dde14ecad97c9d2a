/*
 * Describes a service area with an id, English and Arabic names, optional coordinates, a
 * google_area string, an address name and an is_address flag. It is stored as a Realm object and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor walk
 * the eight fields in one fixed order, so both must change together.
 */
package com.brilato.android.data.models.servicesareasmodels;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class Area extends RealmObject implements Parcelable {

    private String area_id;
    private String area_name;
    private String area_name_ar;
    private Double latitude;
    private Double longitude;
    private String google_area;
    private String address_name;
    private boolean is_address = false;

    /**
     * Public no-argument constructor that Realm needs to create instances.
     */
    public Area() {
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getArea_id() {
        return area_id;
    }

    /**
     * Picks the name by language code. 0 returns area_name, and any other value, such as 1 or -1,
     * returns area_name_ar, even when that is null.
     */
    public String getArea_name(int language) {

        if (language == 0) {
            return area_name;
        } else
            return area_name_ar;
    }

    public String getArea_name_ar() {
        return area_name_ar;
    }

    public String getGoogle_area() {
        return google_area;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public boolean is_address() {
        return is_address;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setArea_name_ar(String area_name_ar) {
        this.area_name_ar = area_name_ar;
    }

    public void setGoogle_area(String google_area) {
        this.google_area = google_area;
    }

    public void setIs_address(boolean is_address) {
        this.is_address = is_address;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area_id);
        dest.writeString(this.area_name);
        dest.writeString(this.area_name_ar);
        // The coordinates are boxed Doubles that may be null. writeValue records a type tag, so
        // null survives the round trip, which writeDouble could not do.
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeString(this.google_area);
        dest.writeString(this.address_name);
        // The flag is stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.is_address ? (byte) 1 : (byte) 0);
    }

    protected Area(Parcel in) {
        this.area_id = in.readString();
        this.area_name = in.readString();
        this.area_name_ar = in.readString();
        // readValue returns Object, so the cast to Double is needed; a null written above comes
        // back as null.
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.google_area = in.readString();
        this.address_name = in.readString();
        this.is_address = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Area> CREATOR = new Parcelable.Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel source) {
            return new Area(source);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
