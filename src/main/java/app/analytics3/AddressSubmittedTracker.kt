/*
 * Builds and sends one "address.submitted" event to the tag manager data layer each time the
 * instance is invoked as a function. It reads the stored country, the current area and the city
 * list from LocalDataStore, then finds the city whose areas contain the current area. It adds the
 * given address's formatted text and coordinates. Nothing is sent at construction, and each call
 * to invoke pushes a fresh event.
 */
package app.analytics3

import android.content.Context
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.models.userresponsesmodels.Address
import com.google.android.gms.tagmanager.DataLayer
import app.address.AddressFormatter
import app.local.LocalDataStore

internal class AddressSubmittedTracker(
    private val context: Context,
    private val address: Address
) : () -> Unit {

    override fun invoke() {
        trackAddressSubmitted()
    }

    private fun trackAddressSubmitted() {
        // Both values stay empty when LocalDataStore has no country or no current area;
        // locationCountry holds the current area id, not a country.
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
                // Area ids are compared ignoring case; if no area in any city matches, cityName
                // stays empty.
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
            "address.submitted",
            DataLayer.mapOf(
                "locationAddress", formattedAddress,
                "locationLat", address.getLatitude(),
                "locationLon", address.getLongitude(),
                "locationCity", cityName,
                "locationArea", locationCountry,
                "locationCountry", country,
                "locationMethod", "geoLocation",
                "addressError", ""
            )
        )
    }
}
