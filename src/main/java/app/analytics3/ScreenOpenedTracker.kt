/*
 * Logs a screen view to two sinks, the tag manager data layer and Firebase Analytics, from one
 * shared map. The map holds the given screen name and type, the stored country, whether a profile
 * is stored, that profile's id, and the current time. Both the data layer and the map are also
 * written to AppLogger.
 */
package app.analytics3

import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.google.android.gms.tagmanager.DataLayer
import app.local.LocalDataStore
import logging.AppLogger

internal class ScreenOpenedTracker(
    private val screenName: String,
    private val screenType: String
) : () -> Unit {

    override fun invoke() {
        trackScreenOpened()
    }

    private fun trackScreenOpened() {
        var country = ""
        val countryRealm = LocalDataStore.getCountry()
        if (countryRealm != null) {
            country = countryRealm.getName(0)
        }
        var userLoggedInId = ""
        var userLoggedIn = false
        // A stored profile marks the user as logged in; otherwise userId stays empty and
        // userLoggedIn stays false.
        if (Preferences.getInstance(CarriageApplication.context).getProfile() != null) {
            userLoggedInId = Preferences.getInstance(CarriageApplication.context).getProfile()!!.id
            userLoggedIn = true
        }
        // Epoch milliseconds at the moment of tracking, sent as createdAt.
        val ll = System.currentTimeMillis()
        val dataLayer = CarriageApplication.tagManager.getDataLayer()
        AppLogger.log("dataLayer" + dataLayer)
        val screenOpenData = DataLayer.mapOf(
            "screenName", screenName,
            "locationCountry", country,
            "screenType", screenType,
            "userLoggedIn", userLoggedIn,
            "userId", userLoggedInId,
            "createdAt", ll,
        )
        dataLayer.pushEvent("screen.opened", screenOpenData)
        // Mirror the event to Firebase Analytics
        CarriageApplication.firebaseAnalytics.logEvent(
            "screen.opened".toEventKey(),
            screenOpenData.toBundle()
        )
        AppLogger.log("screenOpenData:${screenOpenData}")
    }
}
