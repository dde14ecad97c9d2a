/*
 * Reports the user's subscription as a "subscription_info.loaded" Tag Manager event when invoked.
 * It takes the first plan from the saved profile, adds the user id and country name, and formats
 * the plan price through AnalyticsTracker.formatSubscriptionPrice.
 */
package app.analytics3

import android.content.Context
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.userresponsesmodels.SubscriptionPlanDetails
import com.google.android.gms.tagmanager.DataLayer
import app.local.LocalDataStore
import app.analytics.AnalyticsTracker

class SubscriptionInfoAction(private val context: Context) : Function0<Unit> {
    
    override fun invoke() {
        trackSubscriptionInfo()
    }
    
    private fun trackSubscriptionInfo() {
        val userInfo = Preferences.getInstance(context).getProfile()
        val planDetails = userInfo?.subscriptions?.subscriptionPlans
        // A missing profile, missing plans or an empty plan list all leave subscriptionModel null,
        // which sends a price of 0.0 and empty date fields.
        val subscriptionModel: SubscriptionPlanDetails? =
            if (planDetails == null || planDetails.isEmpty()) null else planDetails[0]
        
        val userId = Preferences.getInstance(context).getUserId()
        val locationCountry = LocalDataStore.getCountry()?.getName(0) ?: ""
        
        val dataLayer = CarriageApplication.tagManager.getDataLayer()
        // subscribedUser is the negation of isUnsubscribed, so it is a Boolean when a plan is
        // known and an empty string otherwise.
        val map = DataLayer.mapOf(
            "userId", userId,
            "locationCountry", locationCountry,
            "subscriptionType", AnalyticsTracker.formatSubscriptionPrice(
                context,
                subscriptionModel?.subscriptionPlan?.price ?: subscriptionModel?.subscriptionPlan?.price ?: 0.0
            ),
            "subscribedUser", subscriptionModel?.isUnsubscribed?.not() ?: "",
            "subscriptionEndDate", subscriptionModel?.renewAt ?: "",
            "subscriptionStartDate", subscriptionModel?.createdAt ?: ""
        )
        
        dataLayer.pushEvent("subscription_info.loaded", map)
    }
}
