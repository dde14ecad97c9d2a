/*
 * A single shared callback that pushes a "geolocation.failed" event with an empty parameter map
 * onto the Tag Manager data layer.
 */
package app.analytics3

import com.brilato.android.app.CarriageApplication
import com.google.android.gms.tagmanager.DataLayer

object GeolocationFailedAction : Function0<Unit> {
    
    override fun invoke() {
        trackGeolocationFailed()
    }
    
    private fun trackGeolocationFailed() {
        val dataLayer = CarriageApplication.tagManager.getDataLayer()
        val map = DataLayer.mapOf()
        dataLayer.pushEvent("geolocation.failed", map)
    }
}
