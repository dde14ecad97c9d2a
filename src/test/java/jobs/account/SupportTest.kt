/*
 * Tests the terms list, the customer-care popup, the support chat and language switching under
 * Robolectric. termsPage builds a fresh terms screen on each call and returns the intent its list
 * click started. The language test first stores Arabic through the side-menu popup. It then
 * rebuilds screens to read their layout direction, page locale and font. The @After hook restores
 * the source font and English, so language state set here does not leak into later tests.
 */
package jobs.account

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.login.LoginActivity
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity
import com.brilato.android.ui.activities.settings.TermsPrivacyActivity
import com.brilato.qatar.R
import app.font.FontHelper
import app.freshchat.FreshchatHelper
import app.livechat.LiveChatPopup
import app.locale.LanguageManager
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.material.textfield.TextInputLayout
import jobs.account.Session.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.Backend
import start.StartedApplication

/** U7 terms pages, U8 customer-care popup and support chat, U9 change of language and fonts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class SupportTest {

    /**
     * Runs everything queued on the main looper, so shown dialogs are laid out before the test
     * looks up their views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The page the terms screen opens for list entry [position]. */
    private fun termsPage(position: Int): Intent {
        // A new screen on each call means the next started activity can only come from this click.
        val screen = Robolectric.buildActivity(TermsPrivacyActivity::class.java).setup().get()
        val list = screen.findViewById<ListView>(R.id.options)!!
        // performItemClick needs a row view, so the adapter builds one for the position; the id
        // passed is the position too.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        // This returns null if the click started nothing, and callers would then fail on
        // component!!.
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun u7_termsScreenOpensAboutTermsAndDataPolicyPages() {
        Session.country()
        LanguageManager.setEnglish(RuntimeEnvironment.getApplication())
        // Indices 0, 1 and 2 map to about_us, terms and policy, so the list order is part of what
        // is checked.
        listOf("about_us", "terms", "policy").forEachIndexed { i, page ->
            val web = termsPage(i)
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            // The locale parameter is en because English was set just above.
            assertEquals("https://www.app.example/$page?app_view=true&educator_locale=en", web.getStringExtra("URL"))
        }
    }

    @Test
    fun u8_customerCarePopupDialsCareAndOpensTheSupportChat() {
        Session.signedIn("u8-${System.nanoTime()}@mail.example")
        // The country settings are seeded before the popup is built.
        Session.settings()
        // LoginActivity serves only as a host that shows the popup and records started activities.
        val host = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // As the side menu's contact entry shows it: the chat choice opens the support conversations.
        val popup = LiveChatPopup(host) { FreshchatHelper.showConversations(host) }
        // idle after show lets the dialog finish showing before its buttons are looked up.
        popup.show(); idle()
        popup.findViewById<View>(R.id.customerCareButton)!!.performClick()
        val dial = shadowOf(host).nextStartedActivity
        // ACTION_DIAL opens the dialer with the number filled in and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+97444001100", dial.dataString)

        // A second popup is built for the chat button, apart from the first one's state.
        val popup2 = LiveChatPopup(host) { FreshchatHelper.showConversations(host) }
        popup2.show(); idle()
        popup2.findViewById<View>(R.id.liveChatButton)!!.performClick()
        // last() takes the most recent conversations opening.
        assertEquals(listOf("Support QA"), Freshchat.shownConversations.last().tags)
        assertEquals(prefs.email, Freshchat.getInstance(host).user.email)
    }

    @Test
    fun u8_homeSetsLiveChatUpWithTheSettingsChatId() {
        Session.country(); Session.area()
        prefs.clearUserCache()
        val chat = Freshchat.getInstance(RuntimeEnvironment.getApplication())
        // init(null) clears any earlier config, so the wait below can end only once Home sets a
        // new one.
        chat.init(null)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Home configures chat after its settings load, so this polls until a config exists.
        Backend.idleUntil { chat.config != null }
        assertEquals("qa-chat", chat.config.appId)
    }

    @Test
    fun u9_arabicIsStoredAndScreensUseArabicFontsAndPages() {
        Session.country(); Session.area()
        prefs.clearUserCache()
        // Starting in English makes the left-to-right check below meaningful.
        LanguageManager.setEnglish(RuntimeEnvironment.getApplication())
        // Arabic, chosen in the side menu's language popup.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(View.LAYOUT_DIRECTION_LTR, home.window.decorView.layoutDirection)
        home.supportFragmentManager.findFragmentById(R.id.nav_view)!!.requireView().findViewById<View>(R.id.nav_settings)!!.performClick()
        idle()
        // The latest dialog is the language popup that the settings entry just opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.radio_arabic)!!.performClick()
        assertEquals(1, prefs.language)
        // Home, opened again in Arabic, lays out right-to-left
        val arabicHome = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabicHome.window.decorView.layoutDirection)
        // termsPage(1) is the terms entry, whose locale now follows the stored Arabic choice.
        assertTrue(termsPage(1).getStringExtra("URL")!!.endsWith("terms?app_view=true&educator_locale=ar"))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val font = login.findViewById<TextInputLayout>(R.id.email_layout)!!.typeface
        // Robolectric's typeface shadow reports the asset path the font was loaded from as its
        // family name.
        assertEquals("fonts/arabic_content_light.ttf", shadowOf(font).fontDescription.familyName)
    }

    @After
    fun backToEnglish() {
        FontHelper.applySourceSansFont(RuntimeEnvironment.getApplication())
        LanguageManager.setEnglish(RuntimeEnvironment.getApplication())
    }
}
