/*
 * Supplies push notifications by handing the building to the SDK's default
 * AppboyNotificationFactory and then passing the result through withDefaultSound. Both overrides
 * take this same path. The bundle-based overload first wraps its arguments into a
 * BrazeNotificationPayload, so every notification ends up with the system default notification
 * sound.
 */
package app.braze

import android.app.Notification
import android.content.Context
import android.os.Bundle
import com.appboy.IAppboyNotificationFactory
import com.appboy.configuration.AppboyConfigurationProvider
import com.appboy.models.push.BrazeNotificationPayload
import com.appboy.push.AppboyNotificationFactory

class BrazeNotificationFactory : IAppboyNotificationFactory {
    override fun createNotification(appboyConfigurationProvider: AppboyConfigurationProvider?, context: Context?, extras: Bundle, appboyExtras: Bundle): Notification {
        val brazeNotificationPayload = BrazeNotificationPayload(context, appboyConfigurationProvider, extras, appboyExtras)
        val notification = AppboyNotificationFactory.getInstance().createNotification(brazeNotificationPayload)
        return withDefaultSound(notification)
    }

    override fun createNotification(payload: BrazeNotificationPayload?): Notification {
        val notification = AppboyNotificationFactory.getInstance().createNotification(payload)
        return withDefaultSound(notification)
    }
}
