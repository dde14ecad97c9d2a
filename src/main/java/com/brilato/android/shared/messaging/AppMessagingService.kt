/*
 * Receives Firebase Cloud Messaging pushes and new registration tokens. Each message is logged,
 * then offered first to Freshchat and then to Braze. Only when neither claims it is its "message"
 * data entry wrapped in an Intent and queued to NotificationsIntentService. New tokens are
 * forwarded to PushTokenRegistrar.
 */
package com.brilato.android.shared.messaging

import android.content.Intent

import app.push.PushTokenRegistrar

import com.appboy.AppboyFirebaseMessagingService
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import logging.AppLogger

class AppMessagingService : FirebaseMessagingService() {

    /**
     * Built on first access, which only happens in onNewToken, so plain message handling never
     * creates it.
     */
    private val messagingClient by lazy { PushTokenRegistrar() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.log("FIREBASE ${remoteMessage.data}")

        // Freshchat and Braze handle their own messages; the rest become app notifications.
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.handleFcmMessage(this, remoteMessage)
            return
        } else if (AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            return
        }
        NotificationsIntentService.enqueueWork(this, createMessageIntent(remoteMessage.data.extractMessage()))
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        messagingClient.sendTokenToServer(token)
    }

    private fun createMessageIntent(message: String): Intent {
        return Intent().putExtra("message", message)
    }

    private fun Map<String, String>.extractMessage(): String {
        // A missing key yields the string "null", which Gson then parses to no Notification, so
        // nothing is shown.
        return this["message"].toString()
    }
}
