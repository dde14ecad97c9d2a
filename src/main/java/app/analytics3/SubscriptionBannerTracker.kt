/*
 * Sends a "subscription_banner.loaded" event each time the instance is invoked, with the stored
 * user id, the country name and the page type given by the caller.
 */
package app.analytics3

import android.content.Context
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.google.android.gms.tagmanager.DataLayer
import app.local.LocalDataStore

internal class SubscriptionBannerTracker(
    private val context: Context,
    private val pageType: String
) : () -> Unit {

    override fun invoke() {
        trackSubscriptionBannerLoaded()
    }

    private fun trackSubscriptionBannerLoaded() {
        val userId = Preferences.getInstance(context).getUserId()
        // The country is sent as an empty string when LocalDataStore has none stored.
        var country = ""
        val countryRealm = LocalDataStore.getCountry()
        if (countryRealm != null) {
            country = countryRealm.getName(0)
        }
        CarriageApplication.tagManager.getDataLayer().pushEvent(
            "subscription_banner.loaded",
            DataLayer.mapOf(
                "userId", userId,
                "locationCountry", country,
                "pageType", pageType
            )
        )
    }
}
