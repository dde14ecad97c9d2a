/*
 * Stand-in for the Places SDK's Places entry point (com.google.android.libraries.places, not served
 * here). Only the members the app calls: initialize and isInitialized. The key is kept; place
 * search itself goes through the platform Geocoder (see AutocompleteSupportFragment).
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static Context context;
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        Places.context = context.getApplicationContext();
        Places.apiKey = apiKey;
    }

    public static synchronized boolean isInitialized() {
        return context != null && apiKey != null;
    }
}
