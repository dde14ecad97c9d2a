/*
 * Produces a configured NotificationCompat.Builder through a fluent Builder that collects the
 * channel, title, text, priority and tap intents. Builder.build drives the steps in order: it
 * registers the channel, creates the compat builder on it, fills in the content, then adds the
 * big-text style, the content intent and auto-cancel. NotificationHelper wraps the Builder's
 * context and looks up the NotificationManager only on first use. withChannelId, withTextTitle and
 * withTextContent must be called before build, because reading those lateinit fields unset throws
 * UninitializedPropertyAccessException.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.brilato.qatar.R

class NotificationHelper(builder: NotificationHelper.Builder) : ContextWrapper(builder.context) {
    private val manager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun applyBigTextStyle(builderFor: NotificationCompat.Builder, s: String): NotificationCompat.Builder =
            builderFor.setStyle(NotificationCompat.BigTextStyle().bigText(s))

    private fun createBuilder(channelId: String): NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId)

    private fun applyContent(
            builder: NotificationCompat.Builder,
            priority: Int,
            textTitle: String?,
            textContent: String?
    ): NotificationCompat.Builder =
            builder.setSmallIcon(R.drawable.ic_app_notification_icon)
                    .setContentTitle(textTitle)
                    .setContentText(textContent)
                    .setPriority(priority)


    /**
     * Does nothing below Android O, where channels do not exist. Registering an id that already
     * exists is accepted by the platform, which is why build can call this on every build.
     */
    fun createChannel(channelId: String, channelName: String, description: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.setDescription(description)

            manager.createNotificationChannel(channel)
        }
    }

    class Builder(val context: Context) {
        var intents: Array<out Intent>? = null
            private set
        lateinit var channelId: String
        var isAutoCancel: Boolean = true
            private set
        lateinit var textContent: String
        lateinit var textTitle: String
        var priority = 0
            private set
        var bigText: String? = null
            private set

        fun withTextTitle(textTitle: String) = apply { this.textTitle = textTitle }

        fun withChannelId(channelId: String) = apply { this.channelId = channelId }

        fun withIntents(vararg intents: Intent) = apply { this.intents = intents }

        fun withFlags(flags: Int) = apply { }

        fun withTextContent(textContent: String) = apply { this.textContent = textContent }

        fun withPriority(priority: Int) = apply { this.priority = priority }

        /**
         * Created once per Builder, so repeated build calls on one Builder share the same helper.
         */
        private val helper: NotificationHelper by lazy { NotificationHelper(this) }

        fun build(): NotificationCompat.Builder {
            // The channel id also serves as the channel's name and description.
            helper.createChannel(channelId, channelId, channelId)

            val builder = helper.createBuilder(channelId)

            helper.applyContent(builder, priority, textTitle, textContent)

            // The big-text style is applied only when bigText is non-null.
            bigText?.let { helper.applyBigTextStyle(builder, it) }

            // getActivities starts the whole array as a back stack, with the last intent on top,
            // when the notification is tapped.
            intents?.let {
                val pendingIntent = PendingIntent.getActivities(
                        context,
                        0,
                    it,
                        0
                )

                builder.setContentIntent(pendingIntent)
            }
            builder.setAutoCancel(isAutoCancel)

            return builder
        }
    }
}
