/*
 * Checks behaviour shared by the base screens: the toolbar back button, keyboard hiding on
 * sign-in, and the theme a subscriber gets. setUp stores the country and area 2 before each test.
 * tearDown turns card approval off again, so the approving mode set in the subscription test does
 * not carry into the other tests. The theme test subscribes through repository calls, stores the
 * refreshed profile, and only then opens a screen to read its resolved colorPrimary.
 */
package jobs.core

import android.content.Context
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.brilato.android.ui.activities.login.LoginActivity
import com.brilato.android.ui.activities.newsfeed.NewsFeedActivity
import com.brilato.qatar.R
import com.checkout.CheckoutKit
import com.checkout.models.Card
import com.checkout.models.CardTokenResponse
import jobs.core.Given.app
import start.Backend.await
import jobs.core.Given.prefs
import jobs.core.Given.repo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.CheckoutApiKeys
import start.StartedApplication

/** S5: the base screens' toolbar back button, Black theme and keyboard. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class BaseScreensTest {

    @Before
    fun setUp() {
        Given.country()
        Given.area("2")
    }

    @After
    fun tearDown() {
        CheckoutKit.setApproving(false)
    }

    /** S5: the toolbar's back button closes the screen. */
    @Test
    fun toolbarBackClosesTheScreen() {
        val news = Robolectric.buildActivity(NewsFeedActivity::class.java).setup().get()
        val toolbar = news.findViewById<Toolbar>(R.id.toolbar)!!
        // The navigation button is taken as the toolbar's only ImageButton child; single() fails
        // if there are none or several.
        val back = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton }
        Given.tap(back)
        assertTrue(news.isFinishing)
    }

    /** S5: signing in hides the keyboard. */
    @Test
    fun signingInHidesTheKeyboard() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email)!!.setText("mona@test.example")
        val password = login.findViewById<EditText>(R.id.password)!!.apply { setText("secret1") }
        val keyboard = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        password.requestFocus()
        // The keyboard is shown by hand first, so the false check after the tap shows that the
        // login tap hid it.
        keyboard.showSoftInput(password, 0)
        assertTrue(shadowOf(keyboard).isSoftInputVisible)

        Given.tap(login.findViewById(R.id.login)!!)
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
    }

    /** S5: a valid Black subscriber gets the Black theme on every screen. */
    @Test
    fun blackSubscriberGetsTheBlackTheme() {
        Given.user()
        // A plan paid with a saved card through 3-D Secure, as the plan payment screens do (the card stand-in approving).
        CheckoutKit.setApproving(true)
        val kit = CheckoutKit.getInstance(CheckoutApiKeys.getApiKey(app, true), CheckoutKit.Environment.LIVE)
        // A card token is created and saved through the 3-D Secure calls. The last path segment of
        // each redirect URL is passed back as the validation id. The same pattern then subscribes
        // to the first plan with the first saved card.
        val token = (kit.createCardToken(Card("4242424242424242", "", "12", "2030", "123")).model as CardTokenResponse).cardToken
        await(repo.saveCardWithToken3D(await(repo.saveCard3dSecure(token, "4242424", "123")).resultObject.redirect_url.substringAfterLast('/')))
        val plan = await(repo.getSubscriptionPlans()).resultObject.subscription_plans[0]
        val redirect = await(repo.subscriptionSaveCard3D(plan.id.toString(), await(repo.getCards()).resultObject.first().id, "")).resultObject.redirect_url
        await(repo.subscriptionSaveCard3DValidation(redirect.substringAfterLast('/')))
        // The refreshed profile is stored before any screen is built, so the screen starts with
        // the subscription already in prefs.
        prefs.setProfile(await(repo.getProfile(prefs.profile.id)).resultObject.profile)

        val news = Robolectric.buildActivity(NewsFeedActivity::class.java).setup().get()
        // With resolveRefs true, the final colour value lands in data, which must equal the black
        // colour resource.
        val primary = TypedValue().also { news.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, it, true) }
        assertEquals(ContextCompat.getColor(app, R.color.black), primary.data)
    }
}
