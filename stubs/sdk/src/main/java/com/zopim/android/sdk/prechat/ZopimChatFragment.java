/*
 * Stand-in for the Zopim (Zendesk) Chat SDK v1 (com.zopim.android.sdk.prechat.ZopimChatFragment,
 * not served here): starts the chat session with its configuration and tells a ChatListener host
 * that the chat is set up and loaded. No chat view is drawn.
 */
package com.zopim.android.sdk.prechat;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zopim.android.sdk.api.Chat;
import com.zopim.android.sdk.api.ZopimChat;

public class ZopimChatFragment extends Fragment {

    private ZopimChat.SessionConfig sessionConfig;

    public static ZopimChatFragment newInstance(ZopimChat.SessionConfig config) {
        ZopimChatFragment fragment = new ZopimChatFragment();
        fragment.sessionConfig = config;
        return fragment;
    }

    public ZopimChat.SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Chat chat = ZopimChat.start();
        if (context instanceof ChatListener) {
            ((ChatListener) context).onChatInitialized();
            ((ChatListener) context).onChatLoaded(chat);
        }
    }
}
