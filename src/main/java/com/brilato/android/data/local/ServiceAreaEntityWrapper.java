/*
 * Plain holder with the same service-area fields and name-choice rules as ServiceAreaEntityRealm,
 * but its methods read and write the fields directly. getAreaName(String) returns the English name
 * only for "en" in any case, and getAreaName(int) only for index 0. Otherwise the Arabic name is
 * used, falling back to the English one when it is null or empty.
 */
package com.brilato.android.data.local;

import android.text.TextUtils;

public class ServiceAreaEntityWrapper {

    private String areaId;
    private String areaLatitude;
    private String areaLongitude;
    private String areaName;
    private String areaNameArabic;
    private boolean isMainArea;

    /**
     * If both names are unset, this returns null.
     */
    private String getAreaNameArabic() {

        return TextUtils.isEmpty(areaNameArabic) ? areaName : areaNameArabic;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaLatitude() {
        return areaLatitude;
    }

    public String getAreaLongitude() {
        return areaLongitude;
    }

    public String getAreaName() {
        return areaName;
    }

    public boolean isMainArea() {
        return isMainArea;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaLatitude(String areaLatitude) {
        this.areaLatitude = areaLatitude;
    }

    public void setAreaLongitude(String areaLongitude) {
        this.areaLongitude = areaLongitude;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaNameArabic(String areaNameArabic) {
        this.areaNameArabic = areaNameArabic;
    }

    public void setMainArea(boolean mainArea) {
        isMainArea = mainArea;
    }

    public String getAreaName(String lang) {

        // A null lang throws NullPointerException.
        return lang.equalsIgnoreCase("en") ? areaName : getAreaNameArabic();
    }

    public String getAreaName(int index) {
        return index == 0 ? areaName : getAreaNameArabic();
    }
}
