/*
 * Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk.Freshchat, not served here). No
 * Freshchat server or chat screen exists here: the configuration, the user, the push token, the
 * conversations asked for (shownConversations) and the Freshchat pushes received
 * (handledMessages) are kept in memory. The first time conversations are shown for a user, the
 * user gets a restore id and USER_RESTORE_ID_GENERATED is broadcast locally, as Freshchat does
 * once the user exists on its server.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Freshchat {

    public static final String FRESHCHAT_USER_RESTORE_ID_GENERATED = "com.freshchat.consumer.sdk.UserRestoreIdGenerated";

    private static Freshchat instance;

    /** Stand-in only: the conversation screens asked for, and the Freshchat pushes received. */
    public static final List<ConversationOptions> shownConversations = Collections.synchronizedList(new ArrayList<ConversationOptions>());
    public static final List<Map<String, String>> handledMessages = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final Context context;
    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private FreshchatWebViewListener webviewListener;
    private String pushRegistrationToken;

    private Freshchat(Context context) {
        this.context = context;
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatConfig getConfig() {
        return config;
    }

    public Freshchat setWebviewListener(FreshchatWebViewListener listener) {
        this.webviewListener = listener;
        return this;
    }

    public FreshchatWebViewListener getWebviewListener() {
        return webviewListener;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public Freshchat setUser(FreshchatUser user) {
        if (user != null) {
            this.user = user;
        }
        return this;
    }

    public void setPushRegistrationToken(String token) {
        this.pushRegistrationToken = token;
    }

    public String getPushRegistrationToken() {
        return pushRegistrationToken;
    }

    /** Drops the user and its restore id. */
    public static void resetUser(Context context) {
        getInstance(context).user = new FreshchatUser();
    }

    public static void showConversations(Context context, ConversationOptions options) {
        Freshchat freshchat = getInstance(context);
        shownConversations.add(options);
        if (freshchat.user.restoreId == null) {
            freshchat.user.restoreId = UUID.randomUUID().toString();
            LocalBroadcastManager.getInstance(freshchat.context).sendBroadcast(new Intent(FRESHCHAT_USER_RESTORE_ID_GENERATED));
        }
    }

    public static void notifyAppLocaleChange(Context context) {
    }

    /** Freshchat's own pushes carry the data "source" = "freshchat_user". */
    public static boolean isFreshchatNotification(RemoteMessage remoteMessage) {
        return remoteMessage != null && "freshchat_user".equals(remoteMessage.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage remoteMessage) {
        if (isFreshchatNotification(remoteMessage)) {
            handledMessages.add(remoteMessage.getData());
        }
    }
}
