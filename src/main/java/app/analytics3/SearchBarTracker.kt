/*
 * Records a search bar click as a "search_bar.clicked" tag manager event. The event combines the
 * screen given at construction with the current location, the user id, the time zone, and the
 * search term and request id held in GSearchConfig. Invoking the object runs trackSearchBarClick,
 * which reads the current area, profile addresses and city list from LocalDataStore and
 * Preferences, then pushes one flat map. Nothing is cached, so each call reflects the stored state
 * at that moment.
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

internal class SearchBarTracker(
    private val context: Context,
    private val screenType: String,
    private val screenName: String
) : () -> Unit {

    override fun invoke() {
        trackSearchBarClick()
    }

    fun trackSearchBarClick() {
        var locationAddress = ""
        var locationArea = ""
        var locationLat = 0.0
        var locationIon = 0.0

        var locationCity = ""
        val country = LocalDataStore.getCountry()
        // Country falls back to an empty string when LocalDataStore has none.
        var locationCountry: String = country?.getName(0) ?: ""

        val currentArea = LocalDataStore.getCurrentArea()
        // Without a current area, address, area id and city stay empty and both coordinates stay
        // 0.0.
        if (currentArea != null) {
            locationArea = currentArea.area_id
            // Both coordinates must be non-null here, since !! throws otherwise.
            locationLat = currentArea.getLatitude()!!
            locationIon = currentArea.getLongitude()!!
            locationAddress = currentArea.getArea_name(0)

            // For an area tied to a saved address, the formatted profile address replaces the area
            // name. The loop does not stop at a match, so the last address whose id matches,
            // ignoring case, wins.
            if (currentArea.is_address()) {
                val mPreferences = Preferences.getInstance(context)
                val mProfile = mPreferences.profile
                if (mProfile != null) {
                    for (address in mProfile.multiAddress) {
                        if (address.id.equals(currentArea.address_id, true)) {
                            locationAddress = AddressFormatter.formatAddressInline(context, address)
                        }
                    }
                }
            }
        }

        // Area ids are compared ignoring case. The break ends only the inner loop, so later cities
        // are still scanned and a later city holding the same area id overwrites the name.
        for (city in LocalDataStore.getCityModels()) {
            for (areaWrapper in city.getAreas()) {
                if (areaWrapper.area_id.equals(locationArea, true)) {
                    locationCity = city.getName(0)
                    break
                }
            }
        }


        val timeZone = GSearchHelper.getTimeZone()
        val userId = Preferences.getInstance(context).getUserId()
        val searchTerm = GSearchConfig.searchTerm
        val searchRequestId = GSearchConfig.requestId

        // Always sent as 0.
        val lastVendorSeen = 0

        // Longitude is sent under "locationLon", and the timestamp key carries the time zone from
        // GSearchHelper.
        CarriageApplication.tagManager
            .dataLayer
            .pushEvent(
                "search_bar.clicked",
                DataLayer.mapOf(
                    "screenType", screenType,
                    "scrrenName", screenName,
                    "searchTerm", searchTerm,
                    "searchRequestId", searchRequestId,
                    "locationAddress", locationAddress,
                    "locationLat", locationLat,
                    "locationLon", locationIon,
                    "locationCity", locationCity,
                    "locationArea", locationArea,
                    "userId", userId,
                    "userTimeStamp", timeZone,
                    "lastVendorSeen", lastVendorSeen,
                    "locationCountry", locationCountry
                )
            )
    }
}
