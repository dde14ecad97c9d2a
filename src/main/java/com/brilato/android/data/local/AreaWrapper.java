/*
 * Plain mutable holder for a chosen area or saved address: ids, a display name, coordinates, an
 * area name in two languages and a main area id. Unlike CurrentAreaRealm it is not stored by
 * Realm, and its area name ignores address_name.
 */
package com.brilato.android.data.local;

public class AreaWrapper {
    /**
     * False until setIs_address is called.
     */
    private boolean is_address=false;
    private String address_id;
    private String address_name;
    /**
     * Boxed, so null until set; unboxing an unset value throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String google_area;
    private String area_id;
    private String area_name;
    private String area_name_ar;
    private String main_area_id;

    public String getAddress_id() {
        return address_id;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getArea_id() {
        return area_id;
    }
    /**
     * lang 0 returns area_name, and any other value (1, -1) returns area_name_ar. There is no
     * lang-free getter for area_name.
     */
    public String getArea_name(int lang) {
        return lang == 0 ? area_name : area_name_ar;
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

    public String getMain_area_id() {
        return main_area_id;
    }

    public boolean is_address() {
        return is_address;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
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

    public void setMain_area_id(String main_area_id) {
        this.main_area_id = main_area_id;
    }
}
