/*
 * Stand-in for the Braze (Appboy) Android SDK
 * (com.appboy.configuration.AppboyConfigurationProvider, not served here): the SDK settings read
 * from the app's resources. The notification channel is the one setting the stand-in uses.
 */
package com.appboy.configuration;

import android.content.Context;

public class AppboyConfigurationProvider {

    private final Context context;

    public AppboyConfigurationProvider(Context context) {
        this.context = context;
    }

    public String getDefaultNotificationChannelName() {
        return "General";
    }

    public int getSmallNotificationIconResourceId() {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
    }
}
