/*
 * Drives the subscription screens one flow per test, against the backend. Each test seeds a
 * country and a fresh account and switches CheckoutKit to approving, and @After switches it back.
 * Some flows open the plans list and follow taps into the next started screen. Others first build
 * server state through Shop, such as a saved card, a paid plan or a cancelled plan, then open the
 * screen that shows it. Helpers read plans and the profile's subscriptions from the repository, so
 * assertions compare the UI with server data. Dates are checked against LocalDate.now() and one
 * month after it.
 */
package jobs.order

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity
import com.brilato.android.ui.activities.subscription.addchoosecard.SubscriptionAddChooseActivity
import com.brilato.android.ui.activities.subscription.addchoosecard.webview3dsecureSubscription.WebView3DSecureSubscriptionActivity
import com.brilato.android.ui.activities.subscription.expiredwithplandetails.SubscriptionExpiredActivity
import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsActivity
import com.brilato.android.ui.activities.subscription.blackbenefits.BlackBenefitsActivity
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsActivity
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.qatar.R
import com.checkout.CheckoutKit
import jobs.browse.awaitText
import jobs.browse.layOut
import jobs.browse.touchIn
import jobs.browse.withText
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
import org.robolectric.shadows.ShadowDialog
import start.Backend
import start.StartedApplication
import java.time.LocalDate

/** B1-B6: the plans, paying for one, 3-D Secure, plan details, changing and restarting a plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class SubscriptionTest {

    @Before
    fun seed() {
        Shop.countryAndArea()
        Shop.signUp()
        // Set for all tests because several create cards or pay through Shop.
        CheckoutKit.setApproving(true)
    }

    @After
    fun decline() = CheckoutKit.setApproving(false)

    /**
     * Each call makes a new repository request; tests compare indexes of this list with what the
     * screens show.
     */
    private fun plans() = Backend.await(Shop.repo.getSubscriptionPlans()).resultObject.subscription_plans

    private fun tap(view: View) {
        view.performClick()
        // Runs the work the click posted to the main thread, such as a started screen or a dialog,
        // before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads from the server rather than from Preferences, so it reflects changes made after the
     * profile was last stored; only the profile id comes from Preferences.
     */
    private fun subscription() = Backend.await(Shop.repo.getProfile(Preferences.getInstance(Shop.context).profile.id))
        .resultObject.profile.subscriptions

    /** The plans screen opened with [intent], once its list holds the plans. */
    private fun plansShown(intent: android.content.Intent = SubscriptionsActivity.getSubscriptionIntent(Shop.context)): SubscriptionsActivity {
        val screen = Robolectric.buildActivity(SubscriptionsActivity::class.java, intent).setup().get()
        // setup() brings the screen to resumed, but the plans arrive asynchronously, so this polls
        // until the adapter holds at least one item.
        Backend.idleUntil { (screen.view<RecyclerView>(R.id.listSubscriptions).adapter?.itemCount ?: 0) > 0 }
        return screen
    }

    /** B1: every plan is listed; tapping a plan other than the preselected one chooses it, and subscribing pays for it. */
    @Test
    fun b1_plansAreListedAndTheTappedPlanIsPaidFor() {
        val screen = plansShown()
        val list = screen.view<RecyclerView>(R.id.listSubscriptions)
        // Laying out makes childCount count bound rows; the equality below holds only if every
        // plan fits in the laid-out list.
        list.layOut()
        assertEquals(plans().size, list.childCount)
        // The recommended plan starts preselected, so a non-recommended one is picked to make the
        // tap change the selection.
        val monthly = plans().first { !it.recommended }
        list.withText(monthly.nameEn).single().touchIn(list)
        // The button label is formatted with the chosen plan's name, which shows that the tap
        // moved the selection.
        assertEquals(screen.getString(R.string.action_subscription, monthly.nameEn), screen.view<Button>(R.id.actionPositive).text.toString())
        screen.view<CheckBox>(R.id.check_terms).isChecked = true
        tap(screen.view<Button>(R.id.actionPositive))
        // If no activity starts, nextScreen fails and reports the latest dialog's texts.
        val payment = Shop.nextScreen(screen)
        assertEquals(SubscriptionAddChooseActivity::class.java.name, payment.component!!.className)
        // Only the id of the parcelled plan is compared.
        assertEquals(monthly.id, payment.getParcelableExtra<SubscriptionPlan>("SubscriptionPlan")!!.id)
    }

    /** B1: the terms open before they are ticked; the error screen's retry loads the plans again. */
    @Test
    fun b1_termsOpenAndTheErrorScreenRetries() {
        val screen = plansShown()
        val list = screen.view<RecyclerView>(R.id.listSubscriptions)
        val shown = screen.window.decorView
        tap(shown.withText(screen.getString(R.string.subscription_terms_and_conditions)).single())
        val terms = Shop.nextScreen(screen)
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        assertTrue(terms.getStringExtra("URL")!!.contains("/terms?"))

        screen.showError("timeout") // as the presenter shows a failed load (the stand-in always answers)
        // The error state hides the list; Retry is then found by its visible text.
        assertEquals(View.INVISIBLE, list.visibility)
        tap(shown.withText(screen.getString(R.string.retry)).single())
        Backend.idleUntil { list.visibility == View.VISIBLE }
        // List visible and placeholder gone together show that the reload succeeded.
        assertEquals(View.GONE, screen.view<View>(R.id.placeHolder).visibility)
    }

    /** B3: the saved card pays the plan through 3-D Secure; on the last page, which holds no card, ticking the terms leaves Pay disabled. */
    @Test
    fun b3_savedCardPaysThePlanThrough3dSecure() {
        Shop.savedCard()
        val screen = Robolectric.buildActivity(SubscriptionAddChooseActivity::class.java,
            SubscriptionAddChooseActivity.getSubscribeAddChooseActivityIntent(Shop.context, plans()[0], true)).setup().get()
        // findViewById may return null until the layout holding Pay exists, hence the safe call
        // inside the poll.
        Backend.idleUntil { screen.findViewById<Button>(R.id.btn_pay)?.isShown == true }
        val pager = screen.view<ViewPager>(R.id.cards_viewpager)
        // count - 1 is the last page; if count were 2, this selects page 1.
        pager.currentItem = pager.adapter!!.count - 1
        screen.view<CheckBox>(R.id.terms).isChecked = true
        assertFalse(screen.view<Button>(R.id.btn_pay).isEnabled)
        // The box is ticked again after the page changes, because the assertion above shows Pay's
        // state depends on the page as well as the box.
        pager.currentItem = 0
        screen.view<CheckBox>(R.id.terms).isChecked = true
        tap(screen.view<Button>(R.id.btn_pay))
        val page = Shop.nextScreen(screen)
        assertEquals(WebView3DSecureSubscriptionActivity::class.java.name, page.component!!.className)
        // The prefix ties the 3-D Secure URL to the test server's 3ds path.
        assertTrue(page.getStringExtra("URL_3D_SECURE")!!.startsWith(Backend.url + "3ds/"))
    }

    @Test
    fun b4_3dSecurePassedShowsSuccessAndSubscribes() {
        val plan = plans()[0]
        // Creates the plan payment on the server directly to get the redirect URL that the page
        // opens.
        val redirect = Backend.await(Shop.repo.subscriptionSaveCard3D(plan.id.toString(), Shop.savedCard(), "")).resultObject.redirect_url
        val screen = Robolectric.buildActivity(WebView3DSecureSubscriptionActivity::class.java,
            WebView3DSecureSubscriptionActivity.getIntent(Shop.context, redirect, plan)).setup().get()
        val web = screen.view<WebView>(R.id.webView)
        // Builds a minimal request for the WebResourceRequest overload: a main-frame GET with a
        // gesture, no redirect and no headers.
        fun open(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // The account's token goes with pages of the API's host only, not with the issuer's
        open(redirect)
        assertEquals(Preferences.getInstance(Shop.context).authToken, shadowOf(web).lastAdditionalHttpHeaders["auth_token"])
        open("https://issuer.example/acs")
        assertTrue(shadowOf(web).lastAdditionalHttpHeaders.isEmpty())
        // The issuer's page sends the browser back with the payment token
        open("$redirect/done?cko-payment-token=${redirect.substringAfterLast('/')}")
        assertEquals("SubscriptionSuccessActivity", Shop.nextScreen(screen).component!!.className.substringAfterLast('.'))
        // The profile is read from the server, so this confirms that the backend recorded the
        // subscription, not only that a screen opened.
        assertTrue(subscription()!!.isSubscriber)
    }

    @Test
    fun b2_changePlanAsksToConfirmThePriceThenPays() {
        // Plan 0 is paid first so that the change-plan intent opens for an existing subscriber.
        Shop.subscribed(planIndex = 0)
        val screen = plansShown(SubscriptionsActivity.getChangePlanIntent(Shop.context, true))
        screen.view<CheckBox>(R.id.check_terms).isChecked = true
        tap(screen.view<Button>(R.id.actionPositive)) // the recommended plan, Black Unlimited
        // The confirmation dialog appears asynchronously, so this polls for one that is showing.
        Backend.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // LocalDate.toString() gives the yyyy-MM-dd form, which the dialog text must contain for
        // the date one month ahead.
        assertTrue(dialog.findViewById<TextView>(R.id.textContent)!!.text.contains(LocalDate.now().plusMonths(1).toString()))
        tap(dialog.findViewById<Button>(R.id.actionPositive)!!)
        assertEquals(SubscriptionAddChooseActivity::class.java.name, Shop.nextScreen(screen).component!!.className)
    }

    @Test
    fun b5_planDetailsShowRenewalUsageAndBenefitsCancelAndClose() {
        Shop.subscribed()
        val screen = Robolectric.buildActivity(PlanDetailsActivity::class.java,
            PlanDetailsActivity.getPlanDetailsIntent(Shop.context)).setup().get()
        val renew = screen.view<TextView>(R.id.textRenewAlert)
        // The renewal text fills asynchronously; the wait ends when it names the date one month
        // from today.
        Backend.idleUntil { renew.text.contains(LocalDate.now().plusMonths(1).toString()) }
        val usage = screen.view<RecyclerView>(R.id.recyclerRemaining).apply { layOut() }
        assertTrue(usage.childCount > 0)
        // Equal counts mean every usage row fitted in the laid-out list.
        assertEquals(usage.adapter!!.itemCount, usage.childCount)
        tap(screen.view<View>(R.id.getMoreOffers))
        val benefits = Shop.nextScreen(screen)
        assertEquals("BlackBenefitsActivity", benefits.component!!.className.substringAfterLast('.'))
        // Robolectric only records started activities, so the benefits screen is built from the
        // captured intent.
        val benefitsScreen = Robolectric.buildActivity(BlackBenefitsActivity::class.java, benefits).setup().get()
        benefitsScreen.view<RecyclerView>(R.id.OfflineOffersRecycler).awaitText("Free car wash")
        tap(benefitsScreen.view<View>(R.id.ivBack))
        assertTrue(benefitsScreen.isFinishing)
        tap(screen.view<View>(R.id.actionChangeCard))
        assertEquals("ChangePlanCardActivity", Shop.nextScreen(screen).component!!.className.substringAfterLast('.'))
        tap(screen.view<View>(R.id.actionCancelSubscription))
        // The cancel dialog's cancelSubs view confirms the cancellation.
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelSubs)!!)
        // Polls the server's profile until its first plan is marked unsubscribed.
        Backend.idleUntil { subscription()!!.subscriptionPlans!![0].isUnsubscribed }

        // A fresh instance is built after cancelling; its close button, found by text, must finish
        // it.
        val again = Robolectric.buildActivity(PlanDetailsActivity::class.java, PlanDetailsActivity.getPlanDetailsIntent(Shop.context)).setup().get()
        tap(again.window.decorView.withText(again.getString(R.string.close)).single())
        assertTrue(again.isFinishing)
    }

    @Test
    fun b6_cancelledPlanShowsDatesAndRestarts() {
        Shop.subscribed()
        Backend.await(Shop.repo.deletePlanId(plans()[0].id.toString()))
        // The plan is cancelled through the repository and the profile stored again, so
        // Preferences holds the cancelled state before the screen opens without an intent.
        Shop.refreshProfile()
        val screen = Robolectric.buildActivity(SubscriptionExpiredActivity::class.java).setup().get()
        // The cancel date is expected to be today, and access to run until one month from today.
        assertTrue(screen.view<TextView>(R.id.tv_cancel_date).text.contains(LocalDate.now().toString()))
        assertTrue(screen.view<TextView>(R.id.tv_access_to_all).text.contains(LocalDate.now().plusMonths(1).toString()))
        tap(screen.view<View>(R.id.btn_restart_membership))
        val next = Shop.nextScreen(screen)
        assertEquals(SubscriptionAddChooseActivity::class.java.name, next.component!!.className)
        // Restarting hands the same plan, matched by id, to the payment screen.
        assertEquals(plans()[0].id, next.getParcelableExtra<com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan>("SubscriptionPlan")!!.id)
    }
}
