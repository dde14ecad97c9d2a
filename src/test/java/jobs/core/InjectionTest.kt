/*
 * Builds each screen without running its lifecycle, injects it by hand with AndroidInjection, then
 * reads the injected members and checks their types. Private fields are read by reflection, and
 * each factory found is asked to create a view model class. The test passes only if every factory
 * returns an instance of the class it was asked for, and every presenter and adapter member is set
 * and non-null.
 */
package jobs.core

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.FiltersViewModel
import app.swimlanes.SwimLanesPresenter
import com.brilato.android.ui.activities.cart.CartActivity
import com.brilato.android.ui.activities.checkout.CheckoutActivity
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.signup.SignupActivity
import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsActivity
import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsMvpPresenter
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsActivity
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsMvpPresenter
import com.brilato.android.ui.activities.subscription.subscriptions.vm.SubscriptionsViewModel
import com.brilato.android.ui.activities.upsale.presenation.UpSaleViewModel
import dagger.android.AndroidInjection
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StartedApplication

/**
 * S3: the application's Dagger graph injects each screen as DaggerAppCompatActivity.onCreate asks it
 * (AndroidInjection.inject), and the factories it hands over build the view models those screens request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class InjectionTest {

    /**
     * Robolectric's get() returns the activity before onCreate runs, so this explicit call is the
     * only injection that happens.
     */
    private fun <A : Activity> injected(type: Class<A>): A =
        Robolectric.buildActivity(type).get().also { AndroidInjection.inject(it) }

    /**
     * declaredFields lists only a class's own fields, so the search climbs the superclass chain to
     * reach members declared in base screens.
     */
    private fun field(target: Any, name: String): Any {
        var c: Class<*>? = target.javaClass
        while (c != null) {
            // The !! turns a field that is present but null into a NullPointerException, so an
            // uninjected member fails the test.
            c.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(target)!! }
            c = c.superclass
        }
        throw AssertionError("no field $name")
    }

    /**
     * A field that is not a ViewModelProvider.Factory fails here with a ClassCastException rather
     * than an assertion message.
     */
    private fun creates(factory: Any, model: Class<out ViewModel>) =
        assertTrue(model.isInstance((factory as ViewModelProvider.Factory).create(model)))

    @Test
    fun screensGetTheirViewModelsAndPresenters() {
        creates(field(injected(CartActivity::class.java), "viewModelFactory"), UpSaleViewModel::class.java)
        // Signup and checkout each need their own CountryPickerViewModel, from different packages.
        creates(field(injected(SignupActivity::class.java), "viewModelFactory"), app.di3.CountryPickerViewModel::class.java)
        creates(field(injected(CheckoutActivity::class.java), "viewModelFactory"),
            com.brilato.android.ui.activities.checkout.CountryPickerViewModel::class.java)

        val home = injected(HomeActivity::class.java)
        assertTrue(field(home, "viewModelFactory") is SwimLanesPresenter)
        creates(field(home, "providerFactory"), FiltersViewModel::class.java)

        val subscriptions = injected(SubscriptionsActivity::class.java)
        creates(subscriptions.factory, SubscriptionsViewModel::class.java)
        assertTrue(subscriptions.subscriptionsPresenter is SubscriptionsMvpPresenter<*>)
        // The returned value is discarded; the call only proves the adapter field exists and is
        // non-null.
        field(subscriptions, "subscriptionsAdapter")

        assertTrue(injected(PlanDetailsActivity::class.java).presenter is PlanDetailsMvpPresenter<*>)
    }
}
