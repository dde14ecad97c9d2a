/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics, from
 * play-services-analytics-impl, not served here). Nothing is dispatched; the settings are kept.
 * The client id ("&cid") of the trackers is made once per process from a random UUID.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.UUID;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final String clientId = UUID.randomUUID().toString();
    private int localDispatchPeriod = 1800;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        localDispatchPeriod = dispatchPeriodInSeconds;
    }

    /** Stand-in only: the dispatch period last set, in seconds. */
    public int getLocalDispatchPeriod() {
        return localDispatchPeriod;
    }

    public Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker();
        tracker.set("&cid", clientId);
        return tracker;
    }
}
