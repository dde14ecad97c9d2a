/*
 * Realm model for a service area: an id, latitude and longitude as strings, English and Arabic
 * names, and a main-area flag. Public getters and setters never touch the fields directly; they go
 * through the realmGet$/realmSet$ accessors, which read and write the fields. The name getters
 * choose a language, and fall back to the English name when the Arabic one is null or empty.
 */
package com.brilato.android.data.local;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.com_brilato_android_data_local_ServiceAreaEntityRealmRealmProxyInterface;

public class ServiceAreaEntityRealm extends RealmObject implements com_brilato_android_data_local_ServiceAreaEntityRealmRealmProxyInterface {

    private String areaId;
    private String areaLatitude;
    private String areaLongitude;
    private String areaName;
    private String areaNameArabic;
    private boolean isMainArea;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either case falls back to areaName.
     * The result is still null if both names are unset.
     */
    private String getAreaNameArabic() {

        return TextUtils.isEmpty(realmGet$areaNameArabic()) ? realmGet$areaName() : realmGet$areaNameArabic();
    }

    public String getAreaId() {
        return realmGet$areaId();
    }

    public String getAreaLatitude() {
        return realmGet$areaLatitude();
    }

    public String getAreaLongitude() {
        return realmGet$areaLongitude();
    }

    public String getAreaName() {
        return realmGet$areaName();
    }

    public boolean isMainArea() {
        return realmGet$isMainArea();
    }

    public void setAreaId(String areaId) {
        realmSet$areaId(areaId);
    }

    public void setAreaLatitude(String areaLatitude) {
        realmSet$areaLatitude(areaLatitude);
    }

    public void setAreaLongitude(String areaLongitude) {
        realmSet$areaLongitude(areaLongitude);
    }

    public void setAreaName(String areaName) {
        realmSet$areaName(areaName);
    }

    /**
     * The Arabic name has no public getter of its own; it is read back only through
     * getAreaName(String) or getAreaName(int).
     */
    public void setAreaNameArabic(String areaNameArabic) {
        realmSet$areaNameArabic(areaNameArabic);
    }

    public void setMainArea(boolean mainArea) {
        realmSet$isMainArea(mainArea);
    }

    /**
     * Only "en", in any case, yields the English name; "ar", "fr" or any other code takes the
     * Arabic path with its fallback. A null lang throws NullPointerException.
     */
    public String getAreaName(String lang) {

        return lang.equalsIgnoreCase("en") ? realmGet$areaName() : getAreaNameArabic();
    }

    /**
     * Index 0 means English; every other index, negatives included, uses the Arabic name with
     * fallback.
     */
    public String getAreaName(int index) {
        return index == 0 ? realmGet$areaName() : getAreaNameArabic();
    }

    /**
     * The accessor pairs below are the single path between the public methods and the fields.
     */
    @Override
    public String realmGet$areaId() {
        return areaId;
    }

    @Override
    public String realmGet$areaLatitude() {
        return areaLatitude;
    }

    @Override
    public String realmGet$areaLongitude() {
        return areaLongitude;
    }

    @Override
    public String realmGet$areaName() {
        return areaName;
    }

    @Override
    public String realmGet$areaNameArabic() {
        return areaNameArabic;
    }

    @Override
    public boolean realmGet$isMainArea() {
        return isMainArea;
    }

    @Override
    public void realmSet$areaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public void realmSet$areaLatitude(String areaLatitude) {
        this.areaLatitude = areaLatitude;
    }

    @Override
    public void realmSet$areaLongitude(String areaLongitude) {
        this.areaLongitude = areaLongitude;
    }

    @Override
    public void realmSet$areaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public void realmSet$areaNameArabic(String areaNameArabic) {
        this.areaNameArabic = areaNameArabic;
    }

    @Override
    public void realmSet$isMainArea(boolean mainArea) {
        this.isMainArea = mainArea;
    }
}
