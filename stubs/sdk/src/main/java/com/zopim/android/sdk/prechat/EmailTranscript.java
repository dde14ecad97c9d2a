/*
 * Stand-in for the Zopim (Zendesk) Chat SDK v1 (com.zopim.android.sdk.prechat.EmailTranscript,
 * not served here): whether the visitor is offered the chat transcript by email.
 */
package com.zopim.android.sdk.prechat;

public enum EmailTranscript {
    PROMPT,
    DISABLED
}
