/*
 * Pushes a single "app.installed" event carrying the install attribution known to the Adjust SDK.
 * The constructor is private, so callers use the shared instance and invoke it.
 */
package app.analytics3

import com.adjust.sdk.Adjust
import com.brilato.android.app.CarriageApplication
import com.google.android.gms.tagmanager.DataLayer

internal class AppInstalledTracker private constructor() : () -> Unit {

    override fun invoke() {
        trackAppInstalled()
    }

    private fun trackAppInstalled() {
        CarriageApplication.tagManager.getDataLayer().pushEvent(
            "app.installed",
            DataLayer.mapOf(
                "installNetwork", if (Adjust.getDefaultInstance().getAttribution() != null) Adjust.getDefaultInstance()
                    .getAttribution().network
                else "",
                "installAdgroup", if (Adjust.getDefaultInstance().getAttribution() != null) Adjust.getDefaultInstance()
                    .getAttribution().adgroup
                else "",
                "installCampaign", if (Adjust.getDefaultInstance().getAttribution() != null) Adjust.getDefaultInstance()
                    .getAttribution().campaign
                else "",
                "installCreative", if (Adjust.getDefaultInstance().getAttribution() != null) Adjust.getDefaultInstance()
                    .getAttribution().creative
                else "",
            )
        )
    }

    companion object {

        @JvmField
        val instance = AppInstalledTracker()
    }
}
