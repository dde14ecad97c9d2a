/*
 * Stand-in for the Zopim (Zendesk) Chat SDK v1 (com.zopim.android.sdk.chatlog.ZopimChatLogFragment,
 * not served here): shows the running chat session again, telling a ChatListener host that it is
 * loaded. No chat view is drawn.
 */
package com.zopim.android.sdk.chatlog;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.prechat.ChatListener;

public class ZopimChatLogFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChatListener) {
            ((ChatListener) context).onChatLoaded(ZopimChat.resume(null));
        }
    }
}
