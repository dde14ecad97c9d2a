/*
 * Runs a live support chat screen on the Zopim SDK. onCreate configures the SDK before the base
 * setup. It then either asks for the overlay permission and waits for onActivityResult, or goes
 * straight to showChatFragment, which sets visitor details from the stored profile and swaps in a
 * chat fragment. The SDK reports back through ChatListener: a loaded chat hides the spinner and
 * reveals the container, and an ended chat finishes the activity. The floating widget service is
 * stopped in onResume, and onDestroy starts it again when overlays are allowed and the session is
 * still open.
 */
package com.brilato.android.ui.activities.chat

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import app.extensions.hasOverlayPermission
import app.extensions.requestOverlayPermission
import app.extensions.show
import app.locale.LanguageManager
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.qatar.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zopim.android.sdk.api.Chat
import com.zopim.android.sdk.api.ZopimChat
import com.zopim.android.sdk.chatlog.ZopimChatLogFragment
import com.zopim.android.sdk.model.VisitorInfo
import com.zopim.android.sdk.prechat.ChatListener
import com.zopim.android.sdk.prechat.EmailTranscript
import com.zopim.android.sdk.prechat.PreChatForm
import com.zopim.android.sdk.prechat.ZopimChatFragment
import com.zopim.android.sdk.widget.ChatWidgetService

class LiveChatActivity : BaseActivity(), ChatListener {

    override fun onChatInitialized() {}

    override fun setLayoutID(): Int {
        return R.layout.activity_live_chat
    }

    private fun buildSessionConfig(): ZopimChat.SessionConfig {
        /*
         * The SessionConfig class allows set-up of various customizable elements of the chat
         * session. It can be used to setup what the users see before beginning their chat
         * session as well as how the chat session will function.
         */
        val sessionConfig = ZopimChat.SessionConfig()
                .fileSending(true)

        // With no stored profile the visitor must fill in name, email and phone in a pre-chat
        // form; with a profile, those values come from applyVisitorInfo instead.
        if (Preferences.getInstance(this).getProfile() == null) {
            sessionConfig.preChatForm(PreChatForm.Builder()
                    .name(PreChatForm.Field.REQUIRED_EDITABLE)
                    .email(PreChatForm.Field.REQUIRED_EDITABLE)
                    .phoneNumber(PreChatForm.Field.REQUIRED_EDITABLE)
                    .build())
        }
        return sessionConfig

    }


    private fun logScreenView() {
        AnalyticsTracker.trackScreenView(this, "liveChatScreen", "liveChatScreen")
    }

    private fun showChatFragment() {
        applyVisitorInfo()

        val liveChatFragment: Fragment
        // An open session with no fragment found under the ZopimChatLogFragment simple-name tag
        // gets a chat log fragment. An open session where that tag is found, or an ended session,
        // gets a new ZopimChatFragment built from buildSessionConfig.
        if (!ZopimChat.resume(this).hasEnded()) {
            liveChatFragment =
                if (this.supportFragmentManager.findFragmentByTag(ZopimChatLogFragment::class.java.simpleName) == null) {
                    ZopimChatLogFragment()
                } else {
                    ZopimChatFragment.newInstance(buildSessionConfig())
                }
        } else {
            liveChatFragment = ZopimChatFragment.newInstance(buildSessionConfig())
        }
        // puts the chosen fragment into the container, tagged with its class name
        this.supportFragmentManager.beginTransaction()
                .replace(R.id.chat_fragment_container, liveChatFragment, liveChatFragment.javaClass.name)
                .commit()

        logScreenView()
        ChatWidgetService.disable()


    }

    /**
     * Returns true only when it has just asked for the overlay permission on API 23 or higher,
     * which tells onCreate to wait. Holding the permission or running on an older API gives false.
     * Request code 1000 must match the check in onActivityResult.
     */
    private fun ensureChatPermissions(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasOverlayPermission()) {
                requestOverlayPermission(1000)
                return true
            } else {
                return false
            }
        } else false
    }

    private fun initZopimChat() {
        // The timeout argument works out to 864,000,000 milliseconds.
        ZopimChat.init(CarriageApplication.settings?.chatAppId ?: "")
                .sessionTimeout(10 * 24 * 60 * 60 * 1000L) // Set the session timeout to 10 days
                .fileSending(true)
                .emailTranscript(EmailTranscript.DISABLED)
                .department(CarriageApplication.settings?.chat_department_name ?: "")
    }

    private fun applyVisitorInfo() {
        // The profile may be null; a missing first name, last name or phone becomes an empty
        // string, and the name joins first and last with two spaces. The email is read from
        // Preferences separately, and the note carries the URL built from the phone.
        val profile = Preferences.getInstance(this).getProfile()
        /**
         * [VisitorInfo.Builder] can be used to populate the visitor information that can be passed
         * to Zopim.
         */

        ZopimChat.setVisitorInfo(VisitorInfo.Builder()
                .name(String.format("%s  %s", profile?.firstName ?: "", profile?.lastName ?: ""))
                .email(Preferences.getInstance(applicationContext).getEmail())
                .phoneNumber(profile?.phone ?: "")
                .note(buildChatUrl(profile?.phone ?: ""))
                .build())
    }

    private fun startChatWidget() {
        try {
            if (ZopimChat.resume(this).hasEnded()) return
            LiveChatWidgetService.start(this)
        } catch (e: java.lang.Exception) {
            // Any failure starting the widget is reported to Crashlytics and swallowed, so
            // onDestroy does not throw.
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initZopimChat()
        super.onCreate(savedInstanceState)
        initToolbar()

        // While the permission request is pending, the fragment is shown later from
        // onActivityResult instead.
        if (ensureChatPermissions()) return

        showChatFragment()
    }

    private fun initToolbar() {
        withBack(true)
        // Language value 0 selects live_chat_label; any other value selects the _ar variant.
        setToolbarTitle(if (LanguageManager.getLanguage() == 0) R.string.live_chat_label
        else R.string.live_chat_label_ar)

    }

    override fun onChatLoaded(chat: Chat) {

        findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
        // when the chat log has loaded, the container can be shown
        val container = findViewById<FrameLayout>(R.id.chat_fragment_container)
        container.show()


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chat fragment is shown for this request code whatever resultCode is.
        if (requestCode == 1000) {
            showChatFragment()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // On API 23 and up the widget is started only if overlays are allowed; below that it is
        // always attempted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasOverlayPermission()) {
                startChatWidget()
            }
        } else startChatWidget()

    }

    override fun onResume() {
        super.onResume()
        // Both the service stop and the widget's own stop run on every resume.
        stopService(Intent(this, LiveChatWidgetService::class.java))
        LiveChatWidgetService.stop()

    }

    override fun onChatEnded() {
        finish()
    }

    companion object {
        /**
         * The phone is URL-encoded before it is inserted into the query.
         */
        fun buildChatUrl(phone: String): String {
            // Example: phone "+974 555" is encoded as "%2B974+555", since URLEncoder uses form
            // encoding, where a space becomes a plus.
            return "https://www.delivery.example/customer_services/search_order?q[phone_eq]=${java.net.URLEncoder.encode(phone, "UTF-8")}"
        }

    }


}
