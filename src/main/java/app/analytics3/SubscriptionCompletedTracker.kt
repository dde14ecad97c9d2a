/*
 * Sends a "subscription.completed" event when invoked, joining the stored user id and country name
 * with the subscription details passed in at construction. The dates are forwarded as the strings
 * given, with no parsing or formatting.
 */
package app.analytics3

import android.content.Context
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.google.android.gms.tagmanager.DataLayer
import app.local.LocalDataStore

internal class SubscriptionCompletedTracker(
    private val context: Context,
    private val subscriptionType: String,
    private val subscribedUser: Boolean,
    private val subscriptionEndDate: String,
    private val subscriptionStartDate: String
) : () -> Unit {

    override fun invoke() {
        trackSubscriptionCompleted()
    }

    private fun trackSubscriptionCompleted() {
        val userId = Preferences.getInstance(context).getUserId()
        // An empty country string is sent when no country is stored in LocalDataStore.
        var country = ""
        val countryRealm = LocalDataStore.getCountry()
        if (countryRealm != null) {
            country = countryRealm.getName(0)
        }
        // subscribedUser is sent as a boolean, and the other subscription fields as strings.
        CarriageApplication.tagManager.getDataLayer().pushEvent(
            "subscription.completed",
            DataLayer.mapOf(
                "userId", userId,
                "locationCountry", country,
                "subscriptionType", subscriptionType,
                "subscribedUser", subscribedUser,
                "subscriptionEndDate", subscriptionEndDate,
                "subscriptionStartDate", subscriptionStartDate
            )
        )
    }
}
