/*
 * Tests the push path under Robolectric by starting the messaging service with a built intent. The
 * token test checks the output captured while the service sends the token. The message test checks
 * the queued job and the notification that job posts. The splash test routes a message extra
 * through a virtual clock. The splash test installs a computation scheduler handler, so the
 * teardown must reset RxJavaPlugins after each test, and the seeded country and area must be in
 * place before the splash is built.
 */
package jobs.account

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.brilato.android.shared.messaging.AppMessagingService
import com.brilato.android.shared.messaging.NotificationsIntentService
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.splash.SplashWithDefaultArea
import com.brilato.android.ui.activities.trackorder.TrackOrderActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import jobs.account.Session.prefs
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
import start.Backend
import start.StartedApplication
import java.util.concurrent.TimeUnit

/** O7 a new push token reaches the server; O8 a push message becomes a notification that opens Home and its own order, also through the splash (Home alone when the message does not parse). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class PushTest {

    /**
     * A getter, so each access reads the application Robolectric set up for the current test and
     * none is cached across tests.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Without this reset, later tests would keep the TestScheduler, and their timed work would
     * never run unless something advanced it.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Targets AppMessagingService explicitly and adds each pair as a string extra; for example,
     * "token" to "fcm-token-42" yields one extra named token.
     */
    private fun fcm(action: String, vararg extras: Pair<String, String>): Intent {
        val intent = Intent(action).setClass(app, AppMessagingService::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return intent
    }

    /**
     * Requires exactly two intents, Home then TrackOrderActivity. The text rides on the Home
     * intent and the order id on the second as a string, so an orderId of 4321 must read "4321".
     */
    private fun assertHomeThenTrack(intents: List<Intent>, orderId: Int, message: String) {
        assertEquals(listOf(HomeActivity::class.java.name, TrackOrderActivity::class.java.name), intents.map { it.component!!.className })
        assertEquals(message, intents[0].getStringExtra("MESSAGE_NOTI"))
        assertEquals(orderId.toString(), intents[1].getStringExtra("ORDER_ID"))
    }

    @Test
    fun o7_aNewPushTokenIsSentToTheServer() {
        // nanoTime in the address gives each run a fresh account, so sign-up cannot collide with
        // an earlier run.
        Session.signedIn("o7-${System.nanoTime()}@mail.example")
        val log = Session.serverLog {
            // startCommand(0, 1) delivers the intent as a system start with start id 1.
            Robolectric.buildService(AppMessagingService::class.java, fcm("com.google.firebase.messaging.NEW_TOKEN", "token" to "fcm-token-42"))
                .create().startCommand(0, 1)
            // The token is sent asynchronously, so this polls the output captured so far until the
            // token appears.
            Backend.idleUntil { "fcm-token-42" in text() }
        }
        // The whole log is the failure message, so a mismatch shows what was printed.
        assertTrue(log, "push token for user ${prefs.userId}: fcm-token-42" in log)
    }

    @Test
    fun o8_aPushMessageShowsANotificationThatOpensHomeAndTheOrder() {
        val message = """{"message":"Your order is on its way","order_id":4321,"status":5,"delivery_type":false}"""
        Robolectric.buildService(AppMessagingService::class.java, fcm("com.google.firebase.MESSAGING_EVENT", "message" to message))
            .create().startCommand(0, 1)
        // The service does not post the notification itself; what is checked here is that it
        // queued a job for NotificationsIntentService.
        val jobs = app.getSystemService(android.app.job.JobScheduler::class.java)!!.allPendingJobs
        assertTrue(jobs.any { it.service.className == NotificationsIntentService::class.java.name })
        // The scheduler then runs the queued work with the message the service put in it.
        val work = Robolectric.buildService(NotificationsIntentService::class.java).create().get()
        // onHandleWork is reached by reflection, with the access check lifted.
        val handle = NotificationsIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        handle.invoke(work, Intent().putExtra("message", message))
        // A push for another order comes later; the first notification still opens its own order.
        handle.invoke(work, Intent().putExtra("message", """{"message":"Your order is ready","order_id":4322,"status":5,"delivery_type":false}"""))

        // The notification is looked up by id 4321, the first message's order_id; the second push
        // used 4322.
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(4321)
        assertEquals("Your order is on its way", shadowOf(shown).contentText)
        assertHomeThenTrack(shadowOf(shown.contentIntent).savedIntents.toList(), 4321, "Your order is on its way")
    }

    @Test
    fun o8_theSplashOpensHomeAndTheOrderOfAMessageExtraAndHomeForOneThatDoesNotParse() {
        Session.country()
        Session.area()
        // Every computation-scheduler timer now runs on this clock, so splash delays pass only
        // when the test advances it.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val message = """{"message":"Delivered","order_id":77,"status":7,"delivery_type":false}"""
        val intent = Intent(app, SplashWithDefaultArea::class.java).putExtra("message", message)
        val splash = Robolectric.buildActivity(SplashWithDefaultArea::class.java, intent).setup().get()
        clock.advanceTimeBy(8, TimeUnit.SECONDS)
        // After virtual time passes, this still waits for main-thread work until a start is
        // recorded.
        Backend.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        // Robolectric hands started activities back newest first; the order screen sits on top of Home.
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.toList().reversed()
        assertHomeThenTrack(started, 77, "Delivered")

        // A message that does not parse opens Home alone, and the splash closes.
        val unparsable = Intent(app, SplashWithDefaultArea::class.java).putExtra("message", "not a notification")
        val plain = Robolectric.buildActivity(SplashWithDefaultArea::class.java, unparsable).setup().get()
        // The same clock is reused; advancing it again fires the new splash's timer.
        clock.advanceTimeBy(8, TimeUnit.SECONDS)
        Backend.idleUntil { plain.isFinishing }
        // Only the first recorded start is checked here.
        assertEquals(HomeActivity::class.java.name, shadowOf(plain).nextStartedActivity.component!!.className)
    }
}
