/*
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy.AppboyFirebaseMessagingService, not
 * served here). A Braze push (data key "_ab" = "true") is shown as the default Braze
 * notification; any other message is left to the app.
 */
package com.appboy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.appboy.configuration.AppboyConfigurationProvider;
import com.appboy.models.push.BrazeNotificationPayload;
import com.appboy.push.AppboyNotificationFactory;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * A message whose data has "_ab" = "true" is copied into a Bundle, built by the notification
 * factory and posted under an id cut from the current time, after the default channel is made on
 * API 26+; other or null messages return false.
 */
public class AppboyFirebaseMessagingService extends FirebaseMessagingService {

    public static boolean isBrazePushNotification(RemoteMessage remoteMessage) {
        return "true".equals(remoteMessage.getData().get("_ab"));
    }

    /** True when the message was a Braze push and has been shown. */
    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        if (remoteMessage == null || !isBrazePushNotification(remoteMessage)) {
            return false;
        }
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        AppboyConfigurationProvider configuration = new AppboyConfigurationProvider(context);
        Notification notification = AppboyNotificationFactory.getInstance()
                .createNotification(new BrazeNotificationPayload(context, configuration, extras, new Bundle()));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification != null && manager != null) {
            if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(AppboyNotificationFactory.DEFAULT_CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(AppboyNotificationFactory.DEFAULT_CHANNEL_ID,
                        configuration.getDefaultNotificationChannelName(), NotificationManager.IMPORTANCE_DEFAULT));
            }
            manager.notify((int) System.currentTimeMillis(), notification);
        }
        return true;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        handleBrazeRemoteMessage(this, remoteMessage);
    }
}
