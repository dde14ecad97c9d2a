/*
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy.push.AppboyNotificationFactory, not
 * served here): the default notification of a Braze push, with its title and text, on Braze's
 * default channel.
 */
package com.appboy.push;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.appboy.IAppboyNotificationFactory;
import com.appboy.configuration.AppboyConfigurationProvider;
import com.appboy.models.push.BrazeNotificationPayload;

/**
 * One shared factory builds a plain auto-cancelling notification from the payload's title, text
 * and small icon on the fixed default channel, without the images, buttons and other extras
 * Braze's factory applies.
 */
public class AppboyNotificationFactory implements IAppboyNotificationFactory {

    public static final String DEFAULT_CHANNEL_ID = "com_appboy_default_notification_channel";

    private static AppboyNotificationFactory instance;

    public static synchronized AppboyNotificationFactory getInstance() {
        if (instance == null) {
            instance = new AppboyNotificationFactory();
        }
        return instance;
    }

    @Override
    public Notification createNotification(AppboyConfigurationProvider appConfigurationProvider, Context context,
                                           Bundle notificationExtras, Bundle appboyExtras) {
        return createNotification(new BrazeNotificationPayload(context, appConfigurationProvider, notificationExtras, appboyExtras));
    }

    /** Null when the payload has no context to build with. */
    @Override
    public Notification createNotification(BrazeNotificationPayload payload) {
        if (payload == null || payload.getContext() == null) {
            return null;
        }
        Context context = payload.getContext();
        AppboyConfigurationProvider configuration = payload.getConfigurationProvider() != null
                ? payload.getConfigurationProvider() : new AppboyConfigurationProvider(context);
        return new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(configuration.getSmallNotificationIconResourceId())
                .setContentTitle(payload.getTitleText())
                .setContentText(payload.getContentText())
                .setAutoCancel(true)
                .build();
    }
}
