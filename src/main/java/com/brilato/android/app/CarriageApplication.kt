/*
 * Application entry point that wires Dagger injection and wraps the base context for the chosen
 * locale. In onCreate it starts analytics, Firebase, push registration, language, fonts and a
 * global RxJava error handler. The companion object holds process-wide values such as the
 * application context, trackers and settings; the init steps set them once and other code reads
 * them statically. Several steps read values set by earlier ones, so the call order in onCreate
 * matters.
 */
package com.brilato.android.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import com.brilato.android.data.models.settings.SettingsDetailsModel
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig
import com.brilato.qatar.R
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.tagmanager.TagManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import dd.ResponseException
import app.di.providers.AppComponent
import app.init.AppInitializer
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.reactivex.plugins.RxJavaPlugins
import androidx.multidex.MultiDex
import java.io.File
import app.locale.LanguageManager
import app.locale.LocaleContextWrapper
import app.push.PushTokenRegistrar
import timber.log.Timber
import variations.AbTestManager

open class CarriageApplication : DaggerApplication() {

    // Suppresses all log output.
    class LogTree : Timber.DebugTree() {
        override fun isLoggable(tag: String?, priority: Int): Boolean {
            return false
        }
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        lateinit var tagManager: TagManager
        lateinit var analytics: GoogleAnalytics
        @SuppressLint("StaticFieldLeak")
        lateinit var mTracker: Tracker
        /**
         * Set to the application itself in initContext. Reading it before onCreate reaches that
         * step throws UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        @get:JvmStatic
        lateinit var context: Context
        /**
         * Stays null until assigned from outside this class, so readers such as isOtpEnabled must
         * handle null.
         */
        @set:JvmStatic
        var settings: SettingsDetailsModel? = null
        lateinit var firebaseAnalytics: FirebaseAnalytics
        lateinit var logger: AppEventsLogger
        @get:JvmStatic
        lateinit var firebaseCrashlytics: FirebaseCrashlytics

        /**
         * False until settings has been loaded.
         */
        val isOtpEnabled: Boolean
            get() = settings?.otp_enabled ?: false

        /**
         * ResponseException errors are only logged as warnings. Every other error is recorded as a
         * non-fatal in Crashlytics, so initFirebase must run before this handler can fire.
         */
        private fun handleRxError(e: Throwable) {
            val isLoginError = e is ResponseException
            if (isLoginError) {
                Timber.w(e)
            } else {
                firebaseCrashlytics.recordException(e)
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        // Wraps the base context so resources resolve with the chosen locale from process start.
        // MultiDex must be installed here, before any secondary-dex class is loaded.
        super.attachBaseContext(LocaleContextWrapper.attachBaseContext(base))
        MultiDex.install(this)

    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        // Builds the Dagger component for this application and injects it before returning it to
        // DaggerApplication.
        return AppComponent.builder()
            .setApplication(this)
            .build()
            .apply { inject(this@CarriageApplication) }

    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reloads the language into the static context after a configuration change such as a
        // system locale switch.
        LanguageManager.loadLanguage(context)
        LocaleContextWrapper.attachBaseContext(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Order matters: initContext must precede initLogger and initPushRegistration, which read
        // the static context. initAnalytics must precede initTracker, and initFirebase must
        // precede setRxErrorHandler, whose handler uses firebaseCrashlytics.
        AppComponent.builder().setApplication(this).build().inject(this)
        initContext()
        initLogger()
        initPushRegistration()
        initAnalytics()
        initFirebase()
        initTracker()
        initTagManager()
        AppInitializer.initialize(this)
        AbTestManager.init()
        plantLogTree()
        loadSearchFlags()
        setRxErrorHandler()
        initLanguage()
        initCalligraphy()
        clearGoogleBugCache()
    }

    private fun initContext() {
        context = this
    }

    private fun initTagManager() {
        tagManager = TagManager.getInstance(this)
    }


    // Deletes the cached map data files once; the "fixed" flag marks it as done.
    private fun clearGoogleBugCache() {
        try {

            // The preference file and key act as a one-shot marker; once fixed is written, later
            // launches skip the deletion.
            val sp = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)
            if (!sp.contains("fixed")) {
                val f1 = File(filesDir, "ZoomTables.data")
                val f2 = File(filesDir, "SavedClientParameters.data.cs")
                val f3 = File(
                    filesDir,
                    "DATA_ServerControlledParametersManager.data." + baseContext.packageName
                )

                val f4 = File(
                    filesDir,
                    "DATA_ServerControlledParametersManager.data.v1." + baseContext.packageName
                )
                // Delete results are ignored, so missing files still count as done. If an
                // exception is thrown before the flag is written, the flag stays unset and the
                // next launch retries.
                f1.delete()
                f2.delete()
                f3.delete()
                f4.delete()
                sp.edit().putBoolean("fixed", true).apply()
            }
        } catch (ignore: Exception) {

        }

    }

    private fun loadSearchFlags() {
        // Loads the search flags at startup through the static context set by initContext.
        GSearchConfig.getSearchFlags(context)
    }

    private fun initLogger() {
        logger = AppEventsLogger.newLogger(context)


    }

    private fun plantLogTree() {
        Timber.plant(LogTree())

    }

    private fun initLanguage() {
        LanguageManager.initLanguage(this)
    }

    private fun setRxErrorHandler() {
        // Replaces RxJava's default behaviour for undeliverable errors, which would otherwise be
        // rethrown and crash the process.
        RxJavaPlugins.setErrorHandler { handleRxError(it) }

    }

    private fun initTracker() {
        // Needs analytics from initAnalytics. The tracker configuration comes from the
        // global_tracker XML resource.
        mTracker =
            analytics.newTracker(R.xml.global_tracker)

    }

    private fun initFirebase() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseCrashlytics = FirebaseCrashlytics.getInstance()
    }

    private fun initCalligraphy() {
        // English selects the Source Sans regular font and any other language the Arabic content
        // font. That font is the default for inflated text views, and layouts can override it
        // through R.attr.fontPath.
        val defaultFont = if (LanguageManager.isEnglishLanguage()) {
            getString(R.string.sourcesans_regular)
        } else {
            getString(R.string.arabic_content_regular)

        }
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath(defaultFont)
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                ).build()
        )
    }

    private fun initAnalytics() {
        analytics = GoogleAnalytics.getInstance(this)
        // Sets the local dispatch period to 3 seconds, so queued hits are sent at roughly that
        // interval.
        analytics.setLocalDispatchPeriod(3)
    }

    private fun initPushRegistration() {
        // Registration is asynchronous: fetchToken returns at once, and the token is handled in
        // the Firebase success callback.
        val registrar = PushTokenRegistrar()
        registrar.fetchToken()
    }


}
