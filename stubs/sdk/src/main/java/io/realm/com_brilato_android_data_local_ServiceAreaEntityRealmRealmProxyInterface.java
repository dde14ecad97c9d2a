/*
 * Stand-in for Realm-generated code: io.realm.com_brilato_android_data_local_ServiceAreaEntityRealmRealmProxyInterface.
 * Realm's annotation processor, which writes it, does not run in this build. It declares the
 * realmGet$/realmSet$ accessors that ServiceAreaEntityRealm implements, one pair per stored field.
 */
package io.realm;

public interface com_brilato_android_data_local_ServiceAreaEntityRealmRealmProxyInterface {
    String realmGet$areaId();
    String realmGet$areaLatitude();
    String realmGet$areaLongitude();
    String realmGet$areaName();
    String realmGet$areaNameArabic();
    boolean realmGet$isMainArea();
    void realmSet$areaId(String areaId);
    void realmSet$areaLatitude(String areaLatitude);
    void realmSet$areaLongitude(String areaLongitude);
    void realmSet$areaName(String areaName);
    void realmSet$areaNameArabic(String areaNameArabic);
    void realmSet$isMainArea(boolean mainArea);
}
