/*
 * Reports an app launch as an "app.opened" event. It combines the caller-supplied source and
 * campaign id with the stored country, the deep link path and the Adjust attribution.
 */
package app.analytics3

import android.net.Uri
import com.adjust.sdk.Adjust
import com.brilato.android.app.CarriageApplication
import com.google.android.gms.tagmanager.DataLayer
import app.local.LocalDataStore

internal class AppOpenedTracker(
    private val uri: Uri?,
    private val source: String,
    private val appboyCampaignId: String
) : () -> Unit {

    override fun invoke() {
        trackAppOpened()
    }

    private fun trackAppOpened() {
        var country = ""
        var isCampaign = false
        var camp_sourc = ""
        var camp_campaign = ""
        val countryRealm = LocalDataStore.getCountry()
        if (countryRealm != null) {
            country = countryRealm.getName(0)
        }
        // An Adjust attribution marks the open as coming from a campaign
        if (Adjust.getDefaultInstance().getAttribution() != null) {
            isCampaign = true
            // With an attribution present, medium is sent as "crm" and campaign as the
            // attribution's campaign; without one, isCampaign is false and both are empty.
            camp_sourc = "crm"
            camp_campaign = Adjust.getDefaultInstance().getAttribution().campaign
        }
        var deeplink = ""
        // Only the path part of the uri is sent; a null uri or a null path gives an empty
        // deeplink.
        if (uri != null && uri.getPath() != null) {
            deeplink = uri.getPath()
        }
        var campaignCode = ""

        // campaignCode carries the attribution's adid, not a campaign name, and stays empty when
        // there is no attribution.
        if (Adjust.getDefaultInstance().getAttribution() != null) campaignCode =
            Adjust.getDefaultInstance().getAttribution().adid

        CarriageApplication.tagManager.getDataLayer().pushEvent(
            "app.opened",
            DataLayer.mapOf(
                "isCampaign", isCampaign,
                "source", source,
                "campaign", camp_campaign,
                "medium", camp_sourc,
                "campaignCode", campaignCode,
                "locationCountry", country,
                "deeplink", deeplink,
                "appboyCampaignId", appboyCampaignId
            )
        )
    }
}
