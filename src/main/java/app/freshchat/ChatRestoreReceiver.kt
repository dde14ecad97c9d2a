/*
 * Each broadcast it receives copies the current Freshchat user's restore id into the app
 * preferences.
 */
package app.freshchat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brilato.android.data.local.Preferences
import com.freshchat.consumer.sdk.Freshchat

class ChatRestoreReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val preferences = Preferences.getInstance(context)
        // The `!!` throws if the broadcast delivers a null context.
        preferences.setFreshChatRestoreId(Freshchat.getInstance(context!!).user.restoreId)
    }
}
