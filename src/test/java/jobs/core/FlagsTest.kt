package jobs.core

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.splash.SplashWithDefaultArea
import com.brilato.qatar.R
import fwfd.com.fwfsdk.FunWithFlags
import fwfd.com.fwfsdk.model.db.FWFDbHelper
import fwfd.com.fwfsdk.model.db.FWFResult
import com.google.gson.JsonObject
import jobs.core.Given.app
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Backend
import start.StartedApplication
import variations.AbTestManager

/** A2, A3, H4: feature flags from the flag service through the SDK's cache, app-opened attribution, the Black banner on Home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class FlagsTest {

    private val events get() = CarriageApplication.tagManager.dataLayer.pushedEvents

    @Before
    fun setUp() {
        events.clear()
    }

    /** The flag SDK's user is process-wide: later tests start without this test's attributes (the fresh install empties the cache). */
    @After
    fun tearDown() {
        FunWithFlags.getInstance().user.attributes.custom = JsonObject()
    }

    /** The variation as the presenters ask for it, with false as the fallback. */
    private fun variation(key: String): FWFResult {
        var result: FWFResult? = null
        AbTestManager.getInstance().getVariation(key, false) { result = it }
        Backend.idleUntil { result != null }
        return result!!
    }

    /** A2: the first ask answers the fallback and fetches the server's variation; later asks answer it from the cache; clearing the cache drops it. */
    @Test
    fun upSaleVariationComesFromTheFlagServiceThroughTheCache() {
        assertEquals(false, variation("upsale_ab_test_new").variation)
        // That ask fetched the server's variation (each miss fetches again, so the test waits for the stored row rather than asking until it answers)
        Backend.idleUntil { FWFDbHelper.getInstance(app).allFeatures.any { it.key == "upsale_ab_test_new" } }
        assertEquals("Variation1", variation("upsale_ab_test_new").variation)
        assertTrue(variation("upsale_ab_test_new").abtest)
        AbTestManager.clearCache()
        assertEquals(false, variation("upsale_ab_test_new").variation)
    }

    /** H4, A2: the Black A/B test runs in Bahrain; a signed-in non-subscriber there gets the Black banner on Home and the participation is tracked. */
    @Test
    fun blackBannerOnHomeInTheVariation() {
        Given.country("BH")
        Given.area(LocalDataStore.getCityModels()[0].areas[0].area_id)
        Given.user()
        // What LoginPresenter calls after a login: it sets the flag SDK's user attributes (country, area, user).
        AnalyticsTracker.trackLogout(app)

        // No variation cached yet: the fallback leaves Home without the banner and the SDK fetches the server's variation.
        assertNull(home().findViewById<View>(R.id.btn_subscribe))
        Backend.idleUntil { variation("carriage_black_ab_test").variation == "Variation" }

        val list = home().findViewById<RecyclerView>(R.id.restaurants)!!
        Backend.idleUntil { layOut(list); list.findViewById<View>(R.id.btn_subscribe)?.isShown == true }
        Backend.idleUntil { events.any { it["event"] == "ab_test.participated" && it["fwfFeature"] == "carriage_black_ab_test" && it["fwfVariation"] == "Variation" } }
    }

    /** A3: opening the app tracks "app.opened" with the stored country; with no campaign attribution it is not a campaign. */
    @Test
    fun appOpenedIsTracked() {
        Given.country()
        Given.area("2")
        Robolectric.buildActivity(SplashWithDefaultArea::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://brilato.com/?vertical_id=1"), app, SplashWithDefaultArea::class.java)).setup()
        Backend.idleUntil { events.any { it["event"] == "app.opened" } }
        val opened = events.first { it["event"] == "app.opened" }
        assertEquals("Qatar", opened["locationCountry"])
        assertEquals(false, opened["isCampaign"])
    }

    private fun home(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.restaurants)!!
        Backend.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        layOut(list)
        return home
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 6000)
    }
}
