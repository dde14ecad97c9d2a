/*
 * Stand-in for the Zopim (Zendesk) Chat SDK v1 (com.zopim.android.sdk.widget.ChatWidgetService,
 * not served here): the floating chat widget's service, and the switch that keeps it off.
 */
package com.zopim.android.sdk.widget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ChatWidgetService extends Service {

    private static boolean disabled;

    public static synchronized void disable() {
        disabled = true;
    }

    public static synchronized boolean isDisabled() {
        return disabled;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
