package jobs.order

import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.local.LocalDataStore
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsActivity
import com.brilato.qatar.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Backend
import start.StartedApplication

/** B1: browse the plans and go on to pay for the chosen one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class SubscriptionTest {

    @Before
    fun seed() {
        LocalDataStore.clearMenuItems()
        Shop.countryAndArea()
        Shop.signUp()
    }

    @Test
    fun plansAreListedAndSubscribeOpensPayment() {
        val plans = Shop.await(Shop.repo.getSubscriptionPlans()).resultObject.subscription_plans
        val screen = Robolectric.buildActivity(SubscriptionsActivity::class.java,
            SubscriptionsActivity.getSubscriptionIntent(Shop.context)).setup().get()
        val list = screen.view<RecyclerView>(R.id.listSubscriptions)
        Backend.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(plans.size, list.adapter!!.itemCount)

        screen.view<CheckBox>(R.id.check_terms).isChecked = true
        screen.view<Button>(R.id.actionPositive).performClick()
        val next = Shop.nextScreen(screen)
        assertEquals("SubscriptionAddChooseActivity", next.component!!.className.substringAfterLast('.'))
    }
}
