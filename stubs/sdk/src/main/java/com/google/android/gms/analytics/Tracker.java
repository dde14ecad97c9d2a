/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.Tracker, from
 * play-services-analytics-impl, not served here): the tracker's parameters, kept in memory.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> params = new HashMap<>();

    Tracker() {
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }
}
