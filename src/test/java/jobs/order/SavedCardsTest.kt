/*
 * Tests the profile's saved-card screen and the 3-D Secure page used when a card is added. Each
 * test starts from a seeded country, a new account and one saved card made while CheckoutKit
 * approves. The @After hook turns approval off again so later tests see the default. One test
 * deletes the card through its row and confirmation dialog, then polls the server until the card
 * list is empty. The other feeds URLs to the page's WebViewClient and reads the headers the shadow
 * WebView last received.
 */
package jobs.order

import android.app.AlertDialog as FrameworkDialog
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.checkoutsdk.profileaddcard.webview3dsecure.WebView3DSecure
import com.brilato.android.ui.activities.checkoutsdk.profilesavedcards.SavedCardsActivity
import com.brilato.qatar.R
import com.checkout.CheckoutKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.Backend
import start.StartedApplication

/** C6: the profile's saved cards are listed and one can be deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class SavedCardsTest {

    @Before
    fun seed() {
        Shop.countryAndArea()
        Shop.signUp()
        // The savedCard call on the next line depends on this being set first.
        CheckoutKit.setApproving(true) // test code switches the CheckoutKit stand-in to approving
        Shop.savedCard()
    }

    @After
    fun decline() = CheckoutKit.setApproving(false)

    @Test
    fun savedCardIsListedAndDeleted() {
        val screen = Robolectric.buildActivity(SavedCardsActivity::class.java).setup().get()
        val list = screen.view<RecyclerView>(R.id.saved_cards_recycler_view)
        // Waits for laid-out child views as well as adapter items, since getChildAt(0) below needs
        // a real row.
        Backend.idleUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        assertEquals(1, list.adapter!!.itemCount)

        list.getChildAt(0).findViewById<View>(R.id.btn_delete_card)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Either dialog class may be shown, so both are handled; with any other type nothing is
        // clicked and the wait below times out.
        when (dialog) {
            is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is FrameworkDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Polls the server rather than the list, so it checks that the deletion reached the
        // backend.
        Backend.idleUntil { Backend.await(Shop.repo.getCards()).resultObject.isEmpty() }
    }

    /** C6: a card's 3-D Secure page sends the account's token to the API's host only, not to the issuer's pages. */
    @Test
    fun the3dSecurePageSendsTheAccountTokenToTheApiHostOnly() {
        val page = Backend.url + "3ds/check"
        val screen = Robolectric.buildActivity(WebView3DSecure::class.java, WebView3DSecure.createIntent(Shop.context, page)).setup().get()
        val web = screen.view<WebView>(R.id.webView)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, page)
        assertEquals(Preferences.getInstance(screen).authToken, shadowOf(web).lastAdditionalHttpHeaders["auth_token"])
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://issuer.example/acs")
        // An empty header map on the foreign host shows that the token is not carried over from
        // the previous load.
        assertTrue(shadowOf(web).lastAdditionalHttpHeaders.isEmpty())
    }
}
