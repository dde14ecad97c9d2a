/*
 * Pushes a "search_error.shown" event to the Tag Manager data layer describing where a search
 * failed: the screen given by the caller, the current search term and request id from
 * GSearchConfig, and the user's location. The location fields come from the current area, the
 * profile's saved addresses and the city list, and are resolved the same way the other analytics
 * events here resolve them.
 */
package app.analytics3

import android.content.Context
import app.address.AddressFormatter
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.globalsearch.common.GSearchHelper
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig
import com.google.android.gms.tagmanager.DataLayer

internal class SearchErrorEvent(
    private val context: Context,
    private val screenType: String,
    private val screenName: String,
    private val errorMessage: String
) : () -> Unit {

    override fun invoke() {
        send()
    }

    fun send() {
        val locationCountry = LocalDataStore.getCountry()?.getName(0).orEmpty()
        val area = LocalDataStore.getCurrentArea()
        var customAddress = ""
        var areaId = ""
        var areaName = ""
        var areaCity = ""
        var areaLongitude = 0.0
        var areaLatitude = 0.0

        // Without a current area the location keys keep their empty or 0.0 defaults; with one,
        // latitude and longitude must be non-null or the !! throws before anything is pushed.
        if (area != null) {
            areaId = area.area_id
            areaLatitude = area.latitude!!
            areaLongitude = area.longitude!!
            areaName = area.getArea_name(0)
            customAddress = areaName

            if (area.is_address) {
                val profile = Preferences.getInstance(context).profile
                if (profile != null) {
                    val addresses = profile.multiAddress
                    for (address in addresses) {
                        // The id match ignores case and has no break, so the last matching saved
                        // address supplies locationAddress.
                        if (address.id.equals(area.address_id, true)) {
                            customAddress = AddressFormatter.formatAddressInline(context, address)
                        }
                    }
                }
            }
        }

        // break exits only the inner loop, so the last city that lists the area id sets
        // locationCity.
        for (city in LocalDataStore.getCityModels()) {
            for (city_area in city.areas) {
                if (city_area.area_id.equals(areaId, true)) {
                    areaCity = city.getName(0)
                    break
                }
            }
        }

        // Unlike the purchase and click events, userId here is read whether or not an area is set.
        val userId = Preferences.getInstance(context).userId

        // lastVendorSeen is always 0, and userTimeStamp is whatever GSearchHelper.getTimeZone
        // returns.
        CarriageApplication.tagManager.dataLayer.pushEvent(
            "search_error.shown",
            DataLayer.mapOf(
                "screenType", screenType,
                "scrrenName", screenName,
                "searchTerm", GSearchConfig.searchTerm,
                "searchRequestId", GSearchConfig.requestId,
                "locationAddress", customAddress,
                "locationLat", areaLatitude,
                "locationLon", areaLongitude,
                "locationCity", areaCity,
                "locationArea", areaId,
                "userId", userId,
                "errorMessage", errorMessage,
                "userTimeStamp", GSearchHelper.getTimeZone(),
                "lastVendorSeen", 0,
                "locationCountry", locationCountry,
            )
        )
    }
}
