/*
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy.models.push.BrazeNotificationPayload,
 * not served here): a Braze push, its notification extras ("t" title, "a" text) and its extras.
 */
package com.appboy.models.push;

import android.content.Context;
import android.os.Bundle;

import com.appboy.configuration.AppboyConfigurationProvider;

/**
 * Null extras bundles become empty ones, so the title and text getters give null for a missing key
 * instead of failing.
 */
public class BrazeNotificationPayload {

    private final Context context;
    private final AppboyConfigurationProvider configurationProvider;
    private final Bundle notificationExtras;
    private final Bundle brazeExtras;

    public BrazeNotificationPayload(Context context, AppboyConfigurationProvider configurationProvider,
                                    Bundle notificationExtras, Bundle brazeExtras) {
        this.context = context;
        this.configurationProvider = configurationProvider;
        this.notificationExtras = notificationExtras == null ? new Bundle() : notificationExtras;
        this.brazeExtras = brazeExtras == null ? new Bundle() : brazeExtras;
    }

    public Context getContext() {
        return context;
    }

    public AppboyConfigurationProvider getConfigurationProvider() {
        return configurationProvider;
    }

    public Bundle getNotificationExtras() {
        return notificationExtras;
    }

    public Bundle getBrazeExtras() {
        return brazeExtras;
    }

    public String getTitleText() {
        return notificationExtras.getString("t");
    }

    public String getContentText() {
        return notificationExtras.getString("a");
    }
}
