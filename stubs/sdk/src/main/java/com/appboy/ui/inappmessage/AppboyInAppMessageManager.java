/*
 * Stand-in for the Braze (Appboy) Android UI SDK
 * (com.appboy.ui.inappmessage.AppboyInAppMessageManager, android-sdk-ui, not served here). No
 * in-app messages arrive; the activity that would show them is kept.
 */
package com.appboy.ui.inappmessage;

import android.app.Activity;

public class AppboyInAppMessageManager {

    private static AppboyInAppMessageManager instance;

    private Activity activity;

    private AppboyInAppMessageManager() {
    }

    public static synchronized AppboyInAppMessageManager getInstance() {
        if (instance == null) {
            instance = new AppboyInAppMessageManager();
        }
        return instance;
    }

    public synchronized void registerInAppMessageManager(Activity activity) {
        this.activity = activity;
    }

    /** Only the activity that is registered is let go. */
    public synchronized void unregisterInAppMessageManager(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public synchronized Activity getActivity() {
        return activity;
    }
}
