/*
 * Stand-in for the Zopim (Zendesk) Chat SDK v1 (com.zopim.android.sdk.api.ZopimChat, not served
 * here). No Zopim server is reachable: the account settings and the visitor are kept, and one
 * process-wide chat session runs from the time a chat fragment starts it until it ends or the
 * session timeout passes.
 */
package com.zopim.android.sdk.api;

import androidx.fragment.app.FragmentActivity;

import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.EmailTranscript;
import com.zopim.android.sdk.prechat.PreChatForm;

public class ZopimChat implements Chat {

    private static final ZopimChat CHAT = new ZopimChat();
    private static DefaultConfig defaultConfig;
    private static VisitorInfo visitorInfo;

    private long startedAt = -1;
    private boolean ended = true;

    private ZopimChat() {
    }

    public static synchronized DefaultConfig init(String accountKey) {
        defaultConfig = new DefaultConfig(accountKey);
        return defaultConfig;
    }

    public static synchronized DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    public static synchronized void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
    }

    public static synchronized VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    /** The current chat session, ended when none has started. */
    public static Chat resume(FragmentActivity activity) {
        return CHAT;
    }

    /** Stand-in only: a chat fragment starts the session when it is shown. */
    public static synchronized Chat start() {
        if (CHAT.hasEnded()) {
            CHAT.startedAt = System.currentTimeMillis();
            CHAT.ended = false;
        }
        return CHAT;
    }

    @Override
    public synchronized boolean hasEnded() {
        long timeout = defaultConfig != null ? defaultConfig.sessionTimeout : DefaultConfig.DEFAULT_SESSION_TIMEOUT;
        return ended || System.currentTimeMillis() - startedAt > timeout;
    }

    @Override
    public synchronized void endChat() {
        ended = true;
    }

    public static class DefaultConfig {
        static final long DEFAULT_SESSION_TIMEOUT = 5 * 60 * 1000L;

        private final String accountKey;
        long sessionTimeout = DEFAULT_SESSION_TIMEOUT;
        /**
         * fileSending, emailTranscript and department are only stored here, and nothing reads the
         * first two. In the SDK they decide file attachments, the offer of an emailed transcript
         * and which department takes the chat.
         */
        private boolean fileSending = true;
        private EmailTranscript emailTranscript = EmailTranscript.PROMPT;
        private String department;

        DefaultConfig(String accountKey) {
            this.accountKey = accountKey;
        }

        public DefaultConfig sessionTimeout(long timeoutMillis) {
            this.sessionTimeout = timeoutMillis;
            return this;
        }

        public DefaultConfig fileSending(boolean enabled) {
            this.fileSending = enabled;
            return this;
        }

        public DefaultConfig emailTranscript(EmailTranscript emailTranscript) {
            this.emailTranscript = emailTranscript;
            return this;
        }

        public DefaultConfig department(String department) {
            this.department = department;
            return this;
        }

        public String getAccountKey() {
            return accountKey;
        }

        public String getDepartment() {
            return department;
        }
    }

    public static class SessionConfig {
        /**
         * Stored only; no chat view exists here, so this switch has no effect, unlike in the SDK.
         */
        private boolean fileSending = true;
        private PreChatForm preChatForm;

        public SessionConfig fileSending(boolean enabled) {
            this.fileSending = enabled;
            return this;
        }

        public SessionConfig preChatForm(PreChatForm form) {
            this.preChatForm = form;
            return this;
        }

        public PreChatForm getPreChatForm() {
            return preChatForm;
        }
    }
}
