/*
 * Checks the loyalty screen against the backend. It fetches the current country's redemption
 * stages straight from the repository and opens the points screen. It waits until the programs
 * list is filled, then expects one row per stage and a points count of "0" for the new account.
 */
package jobs.order

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.local.LocalDataStore
import com.brilato.android.ui.activities.loyalty.PointsActivity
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

/** J3: the loyalty screen shows the account's points and the country's redemption stages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class PointsTest {

    @Before
    fun seed() {
        Shop.countryAndArea()
        Shop.signUp()
    }

    @Test
    fun pointsAndStagesAreShown() {
        // The stage request uses the country id that countryAndArea stored, so seeding must finish
        // first.
        val stages = Backend.await(Shop.repo.getCountryRedemptionStages(LocalDataStore.getCountry().id.toString())).resultObject.redemption_stages
        val screen = Robolectric.buildActivity(PointsActivity::class.java).setup().get()
        val list = screen.view<RecyclerView>(R.id.programs_recyclerview)
        // The adapter fills asynchronously; the wait ends once at least one row exists, so an
        // empty stage list would never end it.
        Backend.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(stages.size, list.adapter!!.itemCount)
        assertEquals("0", screen.view<TextView>(R.id.tv_points_count).text.toString())
    }
}
