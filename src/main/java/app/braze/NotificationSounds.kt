/*
 * Sets the notification's sound to the system default notification tone in place and returns the
 * same object.
 */
package app.braze

import android.app.Notification
import android.media.RingtoneManager

fun withDefaultSound(notification: Notification): Notification {
    notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    return notification
}
