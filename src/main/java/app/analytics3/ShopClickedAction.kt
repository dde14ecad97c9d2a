/*
 * Records a tap on a shop tile as a "shop.clicked" Tag Manager event each time it is invoked as a
 * no-argument callback. It combines the tapped RestaurantSummary with the current area, saved
 * profile address, city and country read from LocalDataStore and Preferences. For sponsored click
 * origins it also adds the swimlane item held by ComponentHolder. eventName picks that swimlane
 * data and is sent as the click origin; position and searchTerm pass straight through. Every
 * location and swimlane field starts from a default, so a missing area or response still yields a
 * full event.
 */
package app.analytics3

import app.address.AddressFormatter
import android.content.Context
import android.text.TextUtils
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.home.RestaurantSummary
import com.google.android.gms.tagmanager.DataLayer
import kotlin.math.abs
import app.local.LocalDataStore
import app.swimlane.SwimLaneItem
import app.swimlane.SwimLaneResponse
import app.registry2.ComponentHolder

class ShopClickedAction(
    private val summary: RestaurantSummary,
    private val context: Context,
    private val eventName: String,
    private val swimLaneResponse: SwimLaneResponse?,
    private val position: Int,
    private val searchTerm: String
) : Function0<Unit> {
    
    override fun invoke() {
        trackShopClicked()
    }
    
    private fun trackShopClicked() {
        val vendorId = summary.locationId
        val vendorClickWithOffer = !TextUtils.isEmpty(summary.badge)
        val vendorTile = summary.tagline
        val vendorName = summary.name
        val status = summary.status
        // Status 1 maps to "Open", 2 to "Preorder", and every other code, unknown ones included,
        // to lowercase "closed".
        val vendorStatus = when (status) {
            1 -> "Open"
            2 -> "Preorder"
            else -> "closed"
        }
        // Only the first cuisine is reported; an empty list gives an empty string.
        val vendorCuisine = if (summary.cuisines.isEmpty()) "" else summary.cuisines[0]
        val vendorType = LocalDataStore.getVertical().getName(0)
        val vendorTilesDisplayed = summary.name
        val vendorDeliveryTime = summary.eta
        
        val country = LocalDataStore.getCountry()
        val locationCountry = if (country != null) country.getName(0) else ""
        var locationArea = ""
        var locationLat = 0.0
        var locationLon = 0.0
        var locationAddress = ""
        
        val currentArea = LocalDataStore.getCurrentArea()
        if (currentArea != null) {
            locationArea = currentArea.getArea_id()
            // Missing coordinates fall back to 0.0 instead of failing, so the event is still sent.
            locationLat = currentArea.getLatitude() ?: 0.0
            locationLon = currentArea.getLongitude() ?: 0.0
            locationAddress = currentArea.getArea_name(0)
            
            // When the area stands for a saved address, the inline formatted address replaces the
            // area name. The loop does not stop at a match, so the last profile address whose id
            // equals the area's address id, ignoring case, wins.
            if (currentArea.is_address()) {
                val address = Preferences.getInstance(context).getProfile()
                if (address != null) {
                    for (adr in address.multiAddress) {
                        if (adr.getId().equals(currentArea.getAddress_id(), ignoreCase = true)) {
                            locationAddress = AddressFormatter.formatAddressInline(context, adr)
                        }
                    }
                }
            }
        }
        
        var locationCity = ""
        // break leaves only the inner area loop, so later cities are still scanned and a later
        // city holding the same area id overwrites locationCity; with no match it stays empty.
        for (model in LocalDataStore.getCityModels()) {
            for (area in model.getAreas()) {
                if (area.getArea_id().equals(locationArea, ignoreCase = true)) {
                    locationCity = model.getName(0)
                    break
                }
            }
        }
        
        var swimlaneTitleList: List<String?> = emptyList()
        var swimlaneTotal = 0
        var swimlaneConfiguration = ""
        var swimlaneStrategyList = ""
        var swimlaneRequestId = ""
        var swimlaneTitle = ""
        var swimlanePosition = 0
        var swimlaneLength = 0
        var vendorSponsoring = "false"
        
        val isSwimlaneCpc = eventName == "swimlane_cpc"
        // This block runs only for "swimlane_cpc" and "premium_cpc", and only when the response
        // has at least one item; any other origin keeps the defaults.
        if (isSwimlaneCpc ||
            eventName == "swimlane_cpc" ||
            eventName == "premium_cpc") {
            
            if (swimLaneResponse?.items != null && !swimLaneResponse.items!!.isEmpty()) {
                var data: SwimLaneItem? = null
                when (eventName) {
                    "premium_cpc" -> {
                        data = ComponentHolder.getTertiary()
                        vendorSponsoring = "true: premium_cpc"
                    }
                    "swimlane" -> {
                        data = ComponentHolder.getPrimary()
                        swimlanePosition = 7
                    }
                    "swimlane_cpc" -> {
                        data = ComponentHolder.getSecondary()
                        vendorSponsoring = "true"
                        swimlanePosition = 2
                    }
                }
                
                // The counts come from two sources: swimlaneTotal is the item count of the whole
                // response, while swimlaneLength and the title list come from the chosen item's
                // restaurants.
                if (data != null) {
                    swimlaneTitleList = data.restaurants.map { it.recommendationName }
                    swimlaneTotal = swimLaneResponse.items?.size ?: 0
                    data.restaurants.size
                    swimlaneConfiguration = data.recommendationStrategy
                    swimlaneStrategyList = data.recommendationStrategy
                    swimlaneRequestId = swimLaneResponse.requestId
                    swimlaneTitle = data.customStrategy
                    swimlaneLength = data.restaurants.size
                }
            }
        }
        
        // Turns the stored position into the sent value: a "swimlane_cpc" click with a non-empty
        // response sends 3 (2 plus 1); every other case sends 1.
        swimlanePosition++
        // summary map; its string form is not used
        DataLayer.mapOf(
            "locationArea", locationArea,
            "vendorId", vendorId,
            "vendorSponsoring", vendorSponsoring,
            "vendorTile", vendorTile,
            "vendorClickOrigin", eventName,
            "vendorPosition", position,
            "swimlaneTotal", swimlaneTotal,
            "swimlaneConfiguration", swimlaneConfiguration,
            "swimlaneRequestId", swimlaneRequestId,
            "swimlaneTitle", swimlaneTitle,
            "swimlanePosition", swimlanePosition,
            "swimlaneLength", swimlaneLength
        ).toString()
        
        val dataLayer = CarriageApplication.tagManager.getDataLayer()
        // vendorOfferType is always empty and expeditionType always "delivery". vendorPosition is
        // abs(1 + position), so position 0 is sent as 1 and position 4 as 5.
        val params = DataLayer.mapOf(
            "locationAddress", locationAddress,
            "locationLat", locationLat,
            "locationLon", locationLon,
            "locationCity", locationCity,
            "locationArea", locationArea,
            "locationCountry", locationCountry,
            "vendorId", vendorId,
            "vendorSponsoring", vendorSponsoring,
            "vendorWithOffer", vendorClickWithOffer,
            "vendorTile", vendorTile,
            "vendorOfferType", "",
            "vendorName", vendorName,
            "vendorClickOrigin", eventName,
            "searchTerm", searchTerm,
            "expeditionType", "delivery",
            "vendorStatus", vendorStatus,
            "vendorCuisine", vendorCuisine,
            "vendorType", vendorType,
            "vendorPosition", abs(1 + position),
            "vendorTilesDisplayed", vendorTilesDisplayed,
            "vendorDeliveryTime", vendorDeliveryTime,
            "swimlaneTitleList", swimlaneTitleList,
            "swimlaneTotal", swimlaneTotal,
            "swimlaneConfiguration", swimlaneConfiguration,
            "swimlaneStrategyList", swimlaneStrategyList,
            "swimlaneRequestId", swimlaneRequestId,
            "swimlaneTitle", swimlaneTitle,
            "swimlanePosition", swimlanePosition,
            "swimlaneLength", swimlaneLength
        )
        
        // The data layer gets the fixed name "shop.clicked"; eventName travels only as
        // vendorClickOrigin.
        dataLayer.pushEvent("shop.clicked", params)
    }
}
