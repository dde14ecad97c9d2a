/*
 * Pushes a "geolocation.clicked" event carrying the given screen name onto the Tag Manager data
 * layer each time the callback is invoked.
 */
package app.analytics3

import com.brilato.android.app.CarriageApplication
import com.google.android.gms.tagmanager.DataLayer

class GeolocationClickedAction(private val screenName: String) : Function0<Unit> {
    
    override fun invoke() {
        trackGeolocationClicked()
    }
    
    private fun trackGeolocationClicked() {
        val dataLayer = CarriageApplication.tagManager.getDataLayer()
        val map = DataLayer.mapOf("screenName", screenName)
        dataLayer.pushEvent("geolocation.clicked", map)
    }
}
