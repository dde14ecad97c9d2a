/*
 * Turns queued push payloads into system notifications on a JobIntentService worker. onHandleWork
 * pulls the "message" extra, and handleMessage parses it as JSON into a Notification with Gson.
 * showNotification then posts it with the notification id set to the order id. Tapping it opens a
 * synthetic back stack rooted at HomeActivity, with a tracking screen added when the order status
 * is non-zero. The companion's enqueueWork is how other components hand work to this service.
 */
package com.brilato.android.shared.messaging

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.annotation.DrawableRes
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import com.brilato.android.data.models.Notification
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.trackorder.TrackOrderActivity
import com.brilato.android.ui.activities.trackorder.TrackPickupOrderActivity
import com.brilato.qatar.R
import com.google.gson.Gson

import logging.AppLogger

class NotificationsIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {

        AppLogger.logTagged("NotificationsIntentService", "Executing work: $intent")
        val bundle = intent.extras
        // An Intent with no extras, or with an empty Bundle, is logged and dropped without posting
        // anything.
        if (null != bundle && !bundle.isEmpty)
            handleMessage(bundle.getString("message"), this)
        else
            AppLogger.log("empty gcm message, this should not happen")

    }

    /**
     * Shared helpers with no fields of their own; each takes the Context explicitly, so they can
     * also be called from outside the running service.
     */
    companion object NotificationHelper {

        @DrawableRes
        private fun getNotificationIcon(): Int {
            // use a different icon for lollipop and higher
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                R.drawable.ic_app_notification_icon
            } else R.drawable.ic_app_icon_circle
            // regular icon for older Android version
        }

        fun showNotification(notification: Notification?, context: Context) {
            if (notification != null) {
                // The order id serves as both the PendingIntent request code and the notification
                // id. With FLAG_UPDATE_CURRENT, a second push for order 42 replaces the first
                // notification and refreshes its tap target instead of stacking a new one.
                val intent =
                    buildBackStack(notification, context).getPendingIntent(notification.orderId, PendingIntent.FLAG_UPDATE_CURRENT)
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val notificationBuilder = NotificationCompat.Builder(context, "carriage_notifications_channel_id")
                    .setSmallIcon(getNotificationIcon()).setTicker(notification.message)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(notification.message)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(notification.message))
                    .setAutoCancel(true).setContentIntent(intent).setTicker(notification.message)
                    .setSound(defaultSoundUri)

                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(notification.orderId, notificationBuilder.build())
            }
        }

        fun enqueueWork(context: Context, work: Intent) {
            // JobIntentService expects one fixed job id per service class, so every enqueue reuses
            // 1000.
            JobIntentService.enqueueWork(
                context, NotificationsIntentService::class.java,
                1000, work
            )
        }

        fun parseNotification(intent: String?): Notification? {
            try {
                // Any parse failure, such as a payload that is not JSON, is printed and turned
                // into null, so handleMessage simply shows nothing.
                val gson = Gson()
                return gson.fromJson<Notification>(intent, Notification::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        fun buildBackStack(notification: Notification, context: Context): TaskStackBuilder {
            val tsb = TaskStackBuilder.create(context)
            tsb.addParentStack(HomeActivity::class.java)
            // add any other activities as needed using tsb.addParentStack(ActivityClassName.class)
            if (notification.status == 0) {
                tsb.addNextIntent(createHomeIntent(notification, context))
            } else {
                tsb.addNextIntent(createHomeIntent(notification, context))
                tsb.addNextIntent(createTrackIntent(notification, context))
            }
            return tsb
        }

        fun createHomeIntent(notification: Notification, context: Context): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("MESSAGE_NOTI", notification.message)
            return intent
        }

        fun createTrackIntent(notification: Notification, context: Context): Intent {
            var intent: Intent
            /*Delivery Order */
            if (!notification.isDelivery_type) {
                intent = Intent(context, TrackOrderActivity::class.java)
                intent.putExtra("ORDER_ID", "" + notification.orderId)
            } else { /*Pickup Order */
                intent = Intent(context, TrackPickupOrderActivity::class.java)
                intent.putExtra("ORDER_ID", "" + notification.orderId)
            }

            return intent
        }

        fun handleMessage(message: String?, context: Context) {

            // Null or empty payloads are skipped before any parsing is attempted.
            if (null != message && message.length > 0) {
                val notification = parseNotification(message)
                if (null != notification)
                    showNotification(notification, context)
            }
        }
    }

}
