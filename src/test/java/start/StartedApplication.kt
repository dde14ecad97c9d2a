package start

import android.content.ContentProvider
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import androidx.lifecycle.LiveData
import app.deeplink.DeepLinkParams
import app.joker2.JokerTiersManager
import app.joker3.CrownCountdown
import com.brilato.android.app.CarriageApplication
import fwfd.com.fwfsdk.manager.FWFDataManager
import fwfd.com.fwfsdk.model.db.FWFDbHelper
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.paymentstypes.PaymentTypeStore
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsPresenter
import com.brilato.android.ui.activities.subscription.addchoosecard.availablecardsfragment.AvailableCardsFragment
import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.realm.Realm
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import utils.AddressHolder
import variations.AbTestManager

/**
 * The app as Android starts it: the manifest's content providers (the Facebook SDK's initializer)
 * are created before Application.onCreate. Robolectric creates providers only when asked, so this
 * does that step first (with the backend stand-in up and the device's Android id set), then runs CarriageApplication.onCreate whole.
 *
 * Each test is a fresh install on an English device: Robolectric makes a new application for each
 * test but keeps the classes' static state, so what the app keeps there is emptied first.
 */
class StartedApplication : CarriageApplication() {
    override fun onCreate() {
        Backend.url
        freshInstall()
        onlyThisTestOnTheMainThread()
        // Every device has an Android id; Robolectric's settings start without one.
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c0ffee0b0a7")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        super.onCreate()
        CrownCountdown.cancel()
        // A tick that an earlier test posted and that is still queued lands first; one whose post that test's end dropped
        // would keep the countdown's LiveData from posting again
        shadowOf(Looper.getMainLooper()).idle()
        val pending = LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
        pending.set(CrownCountdown.liveData, LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        CrownCountdown.running = true
        CrownCountdown.totalSeconds = 15 * 60L
    }

    /**
     * Results of background work that an earlier test started reach the main thread through Rx's
     * main-thread scheduler; they are dropped, so they don't act on this test's state.
     */
    private fun onlyThisTestOnTheMainThread() {
        val current = ++started
        val main = object : Handler(Looper.getMainLooper()) {
            override fun dispatchMessage(msg: Message) {
                if (started == current) super.dispatchMessage(msg)
            }
        }
        val scheduler = Class.forName("io.reactivex.android.schedulers.HandlerScheduler")
            .getDeclaredConstructor(Handler::class.java, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(main, false) as Scheduler
        RxAndroidPlugins.setMainThreadSchedulerHandler { scheduler }
    }

    companion object {
        private var started = 0
    }

    private fun freshInstall() {
        Locale.setDefault(Locale.US)
        // The flag requests of the last test start from background tasks and store their answers from the main thread: let them land, then empty the flag cache
        val flagRequests = FWFDataManager::class.java.getDeclaredField("unfinished").apply { isAccessible = true }.get(FWFDataManager.getInstance()) as List<*>?
        val tasks = AsyncTask.SERIAL_EXECUTOR
        val running = tasks.javaClass.getDeclaredField("mActive").apply { isAccessible = true }
        val queued = tasks.javaClass.getDeclaredField("mTasks").apply { isAccessible = true }.get(tasks) as Collection<*>
        Backend.idleUntil { synchronized(tasks) { running.get(tasks) == null && queued.isEmpty() } && shadowOf(Looper.getMainLooper()).isIdle && flagRequests.isNullOrEmpty() }
        if (FWFDbHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null) != null) AbTestManager.clearCache()
        // The app's stored data: its Realm file and its preferences (the singleton stays, as some objects keep it)
        (Realm::class.java.getDeclaredField("TABLES").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        (Preferences::class.java.getDeclaredField("preferences").apply { isAccessible = true }
            .get(Preferences.getInstance(this)) as SharedPreferences).edit().clear().commit()
        // What the app's process keeps in memory
        DeepLinkParams.clear()
        CarriageApplication.settings = null
        JokerTiersManager.tiers = emptyList()
        PaymentTypeStore.paymentTypes.clear()
        PaymentTypeStore.checkoutEnabled = false
        RestaurantDetailsPresenter.restaurantDetails = null
        AddressHolder.selectedAddressId = null
        AvailableCardsFragment.selectedCardModel = null
        // ButterKnife ignores clicks until a main-thread post re-enables them; a test that ended before
        // that post ran would leave every later click ignored.
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled")
            .apply { isAccessible = true }.setBoolean(null, true)
    }
}
