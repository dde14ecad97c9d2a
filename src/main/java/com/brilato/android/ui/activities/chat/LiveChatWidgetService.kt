package com.brilato.android.ui.activities.chat

import android.content.Context
import android.content.Intent
import com.zopim.android.sdk.widget.ChatWidgetService

/**
 * The chat SDK's floating widget service, run while a chat is still open after the chat screen
 * has closed. LiveChatActivity starts it when it goes away and stops it when it comes back.
 */
class LiveChatWidgetService : ChatWidgetService() {

    companion object {
        fun start(context: Context) {
            context.startService(Intent(context, LiveChatWidgetService::class.java))
        }

        fun stop() {
            ChatWidgetService.disable()
        }
    }
}
