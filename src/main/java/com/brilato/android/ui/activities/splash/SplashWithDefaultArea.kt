/*
 * A splash screen that starts location or country detection and waits for a result or a timeout.
 * It then picks the next screen from the stored country, the current area and any notification
 * extra. onCreate runs setup in a fixed order, and init starts detection and subscribes to a
 * one-shot signal that onLocationResolved emits. goToNextActivity then routes to country
 * selection, area landing, a notification back stack or home. Pending work and presenters are
 * released in onDestroy.
 */
package com.brilato.android.ui.activities.splash

import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.Window
import android.view.WindowManager

import androidx.core.app.TaskStackBuilder

import butterknife.ButterKnife

import com.appboy.ui.inappmessage.AppboyInAppMessageManager
import com.brilato.android.Defaults
import com.brilato.android.data.local.CountryRealm
import com.brilato.android.data.models.Notification
import com.brilato.android.data.models.goecoding.GeoCodeModel
import com.brilato.android.shared.messaging.NotificationsIntentService
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.android.ui.activities.arealanding.AreaLandingActivity
import com.brilato.android.ui.activities.country.CountrySelectionActivity
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.qatar.R

import app.analytics.AnalyticsTracker
import app.init.AppInitializer
import app.local.LocalDataStore
import app.locale.LanguageManager

import location.CountryDetectionCallback
import location.LocationCountryPresenter
import logging.AppLogger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class SplashWithDefaultArea : BaseActivity(), CountryDetectionCallback {
    private var country: CountryRealm? = null
    private var geoCodePresenter: GeoCodePresenter? = null
    private var locationCountryPresenter: LocationCountryPresenter? = null

    /**
     * Carries the signal from onLocationResolved to the navigation chain set up in init, and only
     * its first value is used.
     */
    private val subject: PublishSubject<String> = PublishSubject.create()
    private val disposables = CompositeDisposable()

    /** Starts country detection, by geocoding or by loading the countries */
    private fun initialise() {
        val country: CountryRealm? = LocalDataStore.getCountry() // Saved Country
        // Geocoding runs when the network country matches the saved country's iso code ignoring
        // case, such as "qa" and "QA", or when Defaults.IS_QATAR is set. With no saved country the
        // comparison is false, so countries are loaded instead.
        if (networkCountry.equals(country?.iso_code, ignoreCase = true)
                || Defaults.IS_QATAR) {
            geoCodePresenter = GeoCodePresenter(this, applicationContext)
            geoCodePresenter?.requestLocation()
        } else {
            locationCountryPresenter = LocationCountryPresenter(disposables, this, applicationContext)
            locationCountryPresenter?.loadCountries()
        }
    }
    override fun onLocationResolved(model: GeoCodeModel?) {
        subject.onNext("navigate")
    }
    private fun detachPresenters() {
        geoCodePresenter?.detach()
        locationCountryPresenter?.detach()
    }
    private fun goToNextActivity() {
        // Reads the field set by loadCountry, not the local copy taken in initialise.
        if (country == null) {
            startActivityAndFinish(Intent(this@SplashWithDefaultArea, CountrySelectionActivity::class.java))
        } else {
            val areaRealm = LocalDataStore.getCurrentArea()
            if (areaRealm == null) {
                startActivityAndFinish(Intent(this@SplashWithDefaultArea, AreaLandingActivity::class.java))
            } else {
                // A "message" extra is parsed as a notification and opens its back stack.
                // Otherwise home opens with the launch intent's data passed on.
                val string = intent.getStringExtra("message")
                if (null != intent && null != string) {
                    startNotificationActivities(string)
                } else {
                    AppLogger.log("SplashIntent: " + intent.data)
                    val intentHome = Intent(this@SplashWithDefaultArea, HomeActivity::class.java)
                    intentHome.data = intent.data
                    startActivityAndFinish(intentHome)
                }
            }
        }
    }
    private fun initFirstStartup() {
        val chainedImage = LocalDataStore.getVerticalOrDefault(this)
        val vertical = chainedImage?.vertical_id
        // Stored verticals are cleared whenever a stored vertical id exists and is anything other
        // than "1", compared ignoring case.
        if (chainedImage != null && vertical != null && !vertical.equals("1", ignoreCase = true)) {
            LocalDataStore.clearVerticals()
        }
    }
    private val networkCountry: String
        get() {
            val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            val countryCodeValue = telephonyManager.networkCountryIso
            // Falls back to an empty string when the platform gives no network country, so the
            // comparison in initialise never sees null.
            return countryCodeValue ?: ""
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate.
        requestFullscreen()
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreenView(applicationContext, "splashScreen", "home")
        ButterKnife.bind(this)
        initPushManager()
        refreshProfile()
        // init starts detection before loadCountry fills the country field. Navigation reads that
        // field only after the signal or the timeout, and by then onCreate has finished.
        init()
        initAnalytics()
        initFirstStartup()
        loadCountry()
        AppInitializer.startNewRelic(application)
    }
    private fun startNotificationActivities(stringExtra: String) {
        AppLogger.logTagged("NotificationsIntentService", "stringExtra|Splash: $stringExtra")
        val notification: Notification? = NotificationsIntentService.parseNotification(stringExtra)
        if (notification != null) {
            // If parsing returns null, home is opened instead and this screen is finished.
            val taskStackBuilder: TaskStackBuilder = NotificationsIntentService.buildBackStack(notification, this)
            AppLogger.log("stringExtra|Splash: " + taskStackBuilder.intents.map { it.`package` })
            startActivities(taskStackBuilder.intents)
        } else {
            startActivityAndFinish(Intent(this@SplashWithDefaultArea, HomeActivity::class.java))
        }
    }
    private fun loadCountry() {
        country = LocalDataStore.getCountry()
        LocalDataStore.getCurrentArea()
    }
    override fun onDestroy() {
        // Detaching the presenters and disposing the chain here stops a pending timer from
        // navigating after the activity is gone.
        detachPresenters()
        disposables.dispose()
        super.onDestroy()
    }
    private fun startActivityAndFinish(intent: Intent) {
        startActivity(intent)
        // There is no enter animation, and the splash leaves with the slide animation before it
        // finishes.
        overridePendingTransition(0, R.anim.slide_from_down_to_up)
        finish()
    }
    private fun requestFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
    private fun initAnalytics() {
        // init analytics
        AnalyticsTracker.trackDeepLink(applicationContext, null)
    }
    override fun onResume() {
        super.onResume()
        AppboyInAppMessageManager.getInstance().also { it.unregisterInAppMessageManager(this) }
    }
    override fun setLayoutID(): Int = R.layout.activity_splash_with_default_area
    private fun initPushManager() {
        LanguageManager.initLanguage(applicationContext)
    }
    private fun refreshProfile() {
        BlackCommon.updateProfile()
    }
    private fun init() {
        initialise()
        // The first signal within 4 seconds is delayed 4 more, so a signal at 1 s navigates at
        // about 5 s. If none arrives within 4 s, the timeout error also ends in goToNextActivity,
        // and both handlers run on the main thread.
        disposables.add(subject
                .timeout(4L, TimeUnit.SECONDS)
                .firstOrError()
                .delay(4L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    goToNextActivity()
                }, {
                    goToNextActivity()
                }))
    }
}
