/*
 * Stand-in for the Adjust SDK (com.adjust.sdk.Adjust, adjust-android 4.24.1, not served here):
 * the static entry points, each handed to the default AdjustInstance.
 */
package com.adjust.sdk;

public class Adjust {

    private static AdjustInstance defaultInstance;

    private Adjust() {
    }

    public static synchronized AdjustInstance getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new AdjustInstance();
        }
        return defaultInstance;
    }

    public static void trackEvent(AdjustEvent event) {
        getDefaultInstance().trackEvent(event);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        getDefaultInstance().addSessionCallbackParameter(key, value);
    }

    public static void addSessionPartnerParameter(String key, String value) {
        getDefaultInstance().addSessionPartnerParameter(key, value);
    }

    public static AdjustAttribution getAttribution() {
        return getDefaultInstance().getAttribution();
    }
}
