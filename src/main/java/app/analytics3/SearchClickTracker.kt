/*
 * Sends a "search.clicked" event when a global search result is tapped, tying the tapped item and
 * its position to the current search term and request. Search context is read from GSearchConfig
 * at the moment of the push, so the event reflects whatever search is current then. Location is
 * resolved as in the checkout event: the current area's coordinates and name, a matching saved
 * address when the area is an address, and the city containing the area id.
 */
package app.analytics3

import android.content.Context
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.globalsearch.common.GSearchHelper
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.google.android.gms.tagmanager.DataLayer
import app.address.AddressFormatter
import app.local.LocalDataStore

internal class SearchClickTracker(
    private val context: Context,
    private val productCount: Int,
    private val resultCount: Int,
    private val item: GSearchItem,
    private val screenType: String,
    private val screenName: String,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        trackSearchClicked()
    }

    private fun trackSearchClicked() {
        var country = ""
        var locationCountry = ""
        val countryRealm = LocalDataStore.getCountry()
        if (countryRealm != null) {
            country = countryRealm.getName(0)
        }
        var locationAddress = ""
        var locationLat = 0.0
        var locationLon = 0.0
        val currentArea = LocalDataStore.getCurrentArea()
        if (currentArea != null) {
            locationCountry = currentArea.getArea_id()
            // Coordinates default to 0.0 when there is no current area, but must be non-null when
            // one exists, or !! throws.
            locationLat = currentArea.getLatitude()!!
            locationLon = currentArea.getLongitude()!!
            locationAddress = currentArea.getArea_name(0)
            // A saved address is shown by its formatted text instead of the area name
            if (currentArea.is_address()) {
                val profile = Preferences.getInstance(context).getProfile()
                if (profile != null) {
                    val addresses = profile.multiAddress
                    for (address in addresses) {
                        // All saved addresses are scanned without stopping; a case-insensitive id
                        // match replaces the area name with the formatted address.
                        val savedAddress = address.getId().equals(
                            currentArea.getAddress_id(), ignoreCase = true
                        )
                        if (savedAddress) {
                            locationAddress = AddressFormatter.formatAddressInline(context, address)
                        }
                    }
                }
            }
        }

        val cities = LocalDataStore.getCityModels()
        var cityName = ""
        // Look up the city that contains the current area
        for (city in cities) {
            val areas = city.getAreas()
            for (cityArea in areas) {
                // cityName stays empty when no city lists the current area id.
                val locationAreaId = cityArea.getArea_id().equals(
                    locationCountry, ignoreCase = true
                )
                if (locationAreaId) {
                    cityName = city.getName(0)
                    break
                }
            }
        }
        // userId comes from Preferences and is read separately from the profile used for the
        // address lookup.
        val userId = Preferences.getInstance(context).getUserId()

        // For 3 products among 12 results this gives "products:3, resutls:12".
        val products = "products:${productCount}, resutls:${resultCount}"
        val gSearchSectionName = item.type

        // lastVendorSeen is always sent as 0, and userTimeStamp comes from GSearchHelper rather
        // than from the clock here.
        CarriageApplication.tagManager.getDataLayer().pushEvent(
            "search.clicked",
            DataLayer.mapOf(
                "screenType", screenType,
                "scrrenName", screenName,
                "searchTerm", GSearchConfig.searchTerm,
                "searchSectionList", products,
                "searchSection", gSearchSectionName,
                "searchPosition", position,
                "searchRequestId", GSearchConfig.requestId,
                "locationAddress", locationAddress,
                "locationLat", locationLat,
                "locationLon", locationLon,
                "locationCity", cityName,
                "locationArea", locationCountry,
                "userId", userId,
                "userTimeStamp", GSearchHelper.getTimeZone(),
                "lastVendorSeen", 0,
                "locationCountry", country
            )
        )
    }
}
