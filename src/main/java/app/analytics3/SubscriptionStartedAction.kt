/*
 * Pushes a "subscription.started" Tag Manager event when invoked. It carries the stored user id,
 * the current country name (an empty string when no country is set) and the subscription type
 * given at construction.
 */
package app.analytics3

import android.content.Context
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.google.android.gms.tagmanager.DataLayer
import app.local.LocalDataStore

class SubscriptionStartedAction(
    private val context: Context,
    private val subscriptionType: String
) : Function0<Unit> {
    
    override fun invoke() {
        trackSubscriptionStarted()
    }
    
    private fun trackSubscriptionStarted() {
        val userId = Preferences.getInstance(context).getUserId()
        val locationCountry = LocalDataStore.getCountry()?.getName(0) ?: ""
        
        val dataLayer = CarriageApplication.tagManager.getDataLayer()
        val map = DataLayer.mapOf(
            "userId", userId,
            "locationCountry", locationCountry,
            "subscriptionType", subscriptionType
        )
        
        dataLayer.pushEvent("subscription.started", map)
    }
}
