package jobs.core

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.local.LocalDataStore
import com.brilato.android.data.models.userresponsesmodels.Address
import com.brilato.android.ui.activities.areacity.AreaCityActivity
import com.brilato.android.ui.activities.arealanding.AreaLandingActivity
import com.brilato.android.ui.activities.country.CountrySelectionActivity
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.splash.SplashWithDefaultArea
import com.brilato.android.ui.activities.trackorder.TrackOrderActivity
import com.brilato.qatar.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import jobs.core.Given.app
import jobs.core.Given.prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Backend
import start.StartedApplication
import java.util.concurrent.TimeUnit

/** L1-L5: splash routing, location detection, country and language, area landing, the area list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class StartAndAreaTest {

    private val clock = TestScheduler()

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    /** Runs the splash until its 4 s wait is over and returns what it started. */
    private fun splash(intent: Intent = Intent(app, SplashWithDefaultArea::class.java), ready: () -> Boolean = { true }): SplashWithDefaultArea {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val splash = Robolectric.buildActivity(SplashWithDefaultArea::class.java, intent).setup().get()
        Backend.idleUntil(ready)
        clock.advanceTimeBy(8, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    private fun started(from: android.app.Activity): Intent = shadowOf(from).nextStartedActivity!!

    /** L1: a country but no area goes to the area landing. */
    @Test
    fun splashWithoutAreaGoesToAreaLanding() {
        Given.country()
        assertEquals(AreaLandingActivity::class.java.name, started(splash()).component!!.className)
    }

    /** L1: with country and area, Home opens with the deep link the splash was opened with. */
    @Test
    fun splashWithAreaOpensHomeWithTheDeepLink() {
        Given.country()
        Given.area("1")
        val link = Uri.parse("brilato://restaurants/7")
        val next = started(splash(Intent(Intent.ACTION_VIEW, link, app, SplashWithDefaultArea::class.java)))
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals(link, next.data)
    }

    /** L1: a push message opens Home and, for an order under way, its tracking screen on top. */
    @Test
    fun splashWithAMessageOpensTheNotificationBackStack() {
        Given.country()
        Given.area("1")
        val splash = splash(Intent(app, SplashWithDefaultArea::class.java)
            .putExtra("message", """{"message":"Your order is on its way","order_id":42,"status":3,"delivery_type":false}"""))
        val stack = listOf(started(splash), started(splash)).associateBy { it.component!!.className }
        assertEquals("Your order is on its way", stack.getValue(HomeActivity::class.java.name).getStringExtra("MESSAGE_NOTI"))
        assertEquals("42", stack.getValue(TrackOrderActivity::class.java.name).getStringExtra("ORDER_ID"))
    }

    /** L2: at start the device position is geocoded by the server and its area becomes the current area. */
    @Test
    fun splashDetectsTheAreaFromTheDevicePosition() {
        Given.country()
        Given.deviceAt(25.37, 51.551)
        val splash = splash { LocalDataStore.getCurrentArea() != null }
        assertEquals("3", LocalDataStore.getCurrentArea()!!.area_id)
        assertEquals(HomeActivity::class.java.name, started(splash).component!!.className)
    }

    /** L3: choosing Arabic stores the language and the shown country, then opens the area landing. */
    @Test
    fun choosingALanguageStoresItAndTheCountry() {
        val screen = Robolectric.buildActivity(CountrySelectionActivity::class.java).setup().get()
        Backend.idleUntil { screen.findViewById<TextView>(R.id.country_name)!!.text.isNotEmpty() }
        assertEquals("Qatar", screen.findViewById<TextView>(R.id.country_name)!!.text.toString())
        Given.tap(screen.findViewById<View>(R.id.btn_arabic)!!)

        assertEquals(1, prefs.language)
        assertEquals("QA", LocalDataStore.getCountry()!!.iso_code)
        assertEquals(AreaLandingActivity::class.java.name, started(screen).component!!.className)
    }

    /** L4: the landing finds the area of the device position, shows it, and "find restaurants" opens Home. */
    @Test
    fun areaLandingDetectsTheAreaThenFindsRestaurants() {
        Given.country()
        LocalDataStore.clearCities()
        Given.deviceAt(25.2854, 51.504)
        val screen = Robolectric.buildActivity(AreaLandingActivity::class.java).setup().get()
        val selected = screen.findViewById<TextView>(R.id.selected_area)!!
        Backend.idleUntil { selected.text.toString() == "Al Sadd" }
        assertEquals("2", LocalDataStore.getCurrentArea()!!.area_id)

        Given.tap(screen.findViewById<View>(R.id.btn_find_restaurants)!!)
        assertEquals(HomeActivity::class.java.name, started(screen).component!!.className)
    }

    /** L5: searching the area list and tapping an area makes it current and opens Home. */
    @Test
    fun searchingTheAreaListAndPickingAnArea() {
        Given.country()
        val screen = Robolectric.buildActivity(AreaCityActivity::class.java,
            Intent(app, AreaCityActivity::class.java).putExtra("START_TYPE", 1)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.areas_recycler)!!
        Backend.idleUntil { list.adapter != null }
        screen.findViewById<EditText>(R.id.areas_search_edit)!!.setText("pearl")
        var row: View? = null
        Backend.idleUntil {
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            row = Given.viewWithText(list, "The Pearl")
            row != null && Given.viewWithText(list, "Al Sadd") == null
        }
        Given.tap((row!!.parent as View).findViewById<View>(R.id.area_layout)!!)

        assertEquals("3", LocalDataStore.getCurrentArea()!!.area_id)
        val home = started(screen)
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertNull(home.getParcelableExtra<Address>("MY_LOCATION_ADDRESS_INTENT"))
    }
}
