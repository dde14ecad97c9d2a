/*
 * Stand-in for the Zopim (Zendesk) Chat SDK v1 (com.zopim.android.sdk.prechat.ChatListener, not
 * served here): the host activity of a chat fragment is told when the chat is set up, loaded and
 * ended.
 */
package com.zopim.android.sdk.prechat;

import com.zopim.android.sdk.api.Chat;

public interface ChatListener {

    void onChatLoaded(Chat chat);

    void onChatInitialized();

    void onChatEnded();
}
