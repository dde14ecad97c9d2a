/*
 * Stand-in for the Zopim (Zendesk) Chat SDK v1 (com.zopim.android.sdk.api.Chat, not served
 * here): a chat session.
 */
package com.zopim.android.sdk.api;

public interface Chat {

    boolean hasEnded();

    void endChat();
}
