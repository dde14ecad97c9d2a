/*
 * Boots the app, runs the launcher activity on a virtual clock and checks that with nothing stored
 * it hands over to country selection. It then opens that screen from the same intent, waits until
 * the backend has filled its list, and draws the window into a picture. The Rx computation clock
 * is set before the splash is built and reset before the second screen, so only the splash runs on
 * virtual time.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.app.CarriageApplication
import com.brilato.android.ui.activities.country.CountrySelectionActivity
import com.brilato.android.ui.activities.splash.SplashWithDefaultArea
import com.brilato.qatar.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * S1, and the README's start command: the application starts whole, the launcher activity runs and,
 * with nothing stored, routes to country selection, which loads its countries from the backend
 * stand-in. Prints the screen reached and writes its picture to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartedApplication::class)
class AppStartTest {

    /**
     * Virtual time that moves only when advanceTimeBy is called, so the splash's timed work runs
     * without real waiting.
     */
    private val clock = TestScheduler()

    /**
     * Also resets here, because a failed assertion before the reset inside the test would leave
     * the frozen clock in Rx's static plugins for later tests.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun freshStartShowsCountrySelection() {
        assertTrue(RuntimeEnvironment.getApplication() is CarriageApplication)
        // Set before the splash is built, so the work it schedules on Rx's computation scheduler
        // waits on clock instead of real time.
        RxJavaPlugins.setComputationSchedulerHandler { clock }

        val splash = Robolectric.buildActivity(SplashWithDefaultArea::class.java).setup().get()
        clock.advanceTimeBy(8, TimeUnit.SECONDS)
        // Advancing the clock only runs what is due; results posted to the main looper run here,
        // and that records the started activity.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(CountrySelectionActivity::class.java.name, next.component!!.className)

        // Without this, the country screen's computation work would wait on a clock that nobody
        // advances any more.
        RxJavaPlugins.reset()
        // Built from the splash's own intent, so any extras it passed reach the screen.
        val screen = Robolectric.buildActivity(CountrySelectionActivity::class.java, next).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.countries_recycler)!!
        // Fails with AssertionError after 1000 rounds of about 10 ms each if no country arrives.
        Backend.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val root = screen.window.decorView
        // createBitmap rejects a zero size, so a window that was never laid out (0 by 0) gives a 1
        // by 1 picture instead of an exception.
        val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the file throws.
        File("target/start-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Reached: ${screen.javaClass.simpleName}, ${list.adapter!!.itemCount} countries from ${Backend.url}")
    }
}
