/*
 * Sends an "address_update.submitted" event to the tag manager data layer each time the instance
 * is invoked. The location fields come from LocalDataStore just as in the submitted-address event:
 * the stored country name, the current area id, and the city whose areas contain that id. The
 * edited address's formatted text and coordinates are added. Unlike that event, its payload has no
 * method or error fields.
 */
package app.analytics3

import android.content.Context
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.models.userresponsesmodels.Address
import com.google.android.gms.tagmanager.DataLayer
import app.address.AddressFormatter
import app.local.LocalDataStore

internal class AddressUpdateTracker(
    private val context: Context,
    private val address: Address
) : () -> Unit {

    override fun invoke() {
        trackAddressUpdated()
    }

    private fun trackAddressUpdated() {
        // Empty strings are sent when no country or current area is stored.
        var country = ""
        var locationCountry = ""
        val countryRealm = LocalDataStore.getCountry()
        if (countryRealm != null) {
            country = countryRealm.getName(0)
        }
        val currentArea = LocalDataStore.getCurrentArea()
        if (currentArea != null) {
            locationCountry = currentArea.getArea_id()
        }
        val cities = LocalDataStore.getCityModels()
        var cityName = ""
        // Look up the city that contains the current area
        for (city in cities) {
            val areas = city.getAreas()
            for (cityArea in areas) {
                // Each city's area ids are matched against the current area id, ignoring case.
                val locationAreaId = cityArea.getArea_id().equals(
                    locationCountry, ignoreCase = true
                )
                if (locationAreaId) {
                    cityName = city.getName(0)
                    break
                }
            }
        }

        val formattedAddress = AddressFormatter.formatAddressInline(context, address)

        CarriageApplication.tagManager.getDataLayer().pushEvent(
            "address_update.submitted",
            DataLayer.mapOf(
                "locationAddress", formattedAddress,
                "locationLat", address.getLatitude(),
                "locationLon", address.getLongitude(),
                "locationCity", cityName,
                "locationArea", locationCountry,
                "locationCountry", country
            )
        )
    }
}
