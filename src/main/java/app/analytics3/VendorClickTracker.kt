/*
 * Reports a click on a restaurant to both the tag manager data layer and Firebase Analytics, under
 * the event name supplied by the caller. Invoking the object runs trackVendorClick, which gathers
 * vendor fields from the RestaurantsHomeModel, location fields from LocalDataStore and the saved
 * profile, and the click origin from HomeEventHandler. When the origin is one of three swim lane
 * kinds and the given SwimLaneResponse has items, swim lane details come from the matching lane
 * held by ComponentHolder. The same map is built once per destination, so a new key must be added
 * to both.
 */
package app.analytics3

import android.content.Context
import app.address.AddressFormatter
import app.registry2.ComponentHolder
import app.swimlane.SwimLaneResponse
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.android.ui.activities.home.HomeEventHandler
import com.google.android.gms.tagmanager.DataLayer
import app.local.LocalDataStore

internal class VendorClickTracker(
    private val restaurant: RestaurantsHomeModel,
    private val context: Context,
    private val swimLaneResponse: SwimLaneResponse?,
    private val position: Int,
    private val eventName: String
) : () -> Unit {

    override fun invoke() {
        trackVendorClick()
    }

    /**
     * Every field is read fresh on each call; nothing is stored between clicks.
     */
    fun trackVendorClick() {
        val vendorId = restaurant.locationId

        // The origin decides below whether swim lane fields are filled and which ComponentHolder
        // lane is read.
        val vendorClickOrigin = HomeEventHandler.currentClickOrigin()

        // Null when no country is stored.
        val currencyCode = LocalDataStore.getCountry()?.iso_code_three
        val vendorName = restaurant.name

        // Both quantities are the cuisine count, or null when cuisines is null.
        val vendorCategoryQuantity = if (restaurant.cuisines != null) restaurant.cuisines!!.size else null
        val vendorItemsCategoryQuantity = if (restaurant.cuisines != null) restaurant.cuisines!!.size else null
        val vendorRatingQuality = ""
        // Status 1 marks the vendor open and status 2 marks preorder; any other status gives false
        // for both.
        val vendorOpen = restaurant.status == 1
        val vendorPreorder = restaurant.status == 2
        val vendorMinimumOrderValue = restaurant.min_charge
        val vendorDeliveryFee = restaurant.delivery_fee
        // First cuisine, or an empty string when the list is null or empty.
        val vendorCategoryMain =
            if (restaurant.cuisines == null || restaurant.cuisines!!.isEmpty()) "" else restaurant.cuisines!![0]
        // Chain id and name come from the same model as the vendor fields, and chainName repeats
        // vendorName.
        val chainId = restaurant.id
        val chainName = restaurant.name
        val vendorType = LocalDataStore.getVertical().getName(0)
        val referrer = ""
        val vendorDeliveryTime = restaurant.nearest_delivery_time

        var locationAddress = ""
        var locationArea = ""
        var locationLat = 0.0
        var locationLon = 0.0
        val currentArea = LocalDataStore.getCurrentArea()
        if (currentArea != null) {
            locationArea = currentArea.area_id
            locationLat = currentArea.latitude.toDouble()
            locationLon = currentArea.longitude.toDouble()
            locationAddress = currentArea.getArea_name(0)

            // A matching saved address replaces the area name, and the last match wins since the
            // loop does not break.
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
        var locationCountry = ""

        var locationCity = ""
        val cityModels = LocalDataStore.getCityModels()
        for (city in cityModels) {
            val areaWrappers = city.areas
            // The break leaves only the area loop, so a later city holding the same area id
            // overwrites the city name.
            for (areaWrapper in areaWrappers) {
                if (areaWrapper.area_id.equals(locationArea, true)) {
                    locationCity = city.getName(0)
                    break
                }
            }
        }
        // Country name stays empty when no country is stored, while currencyCode above becomes
        // null in that case.
        val country = LocalDataStore.getCountry()
        if (country != null) {
            locationCountry = country.getName(0)
        }

        // Swim lane default values
        var locationAddressTitlesList: List<String?> = emptyList()
        // These defaults are sent for clicks outside a swim lane, or when the response is null or
        // has no items.
        var swimLaneTotal = 0
        var swimLaneConfiguration = ""
        var swimLaneStrategyList = ""
        var swimLaneRequestId = ""
        var swimLaneTitle = ""
        var swimlanePosition = 0
        var swimLaneLength = 0

        // Sent as a string: "false" unless a sponsored lane branch runs below.
        var vendorSponsoring = "false"

        // Only these three origins lead into the swim lane lookup.
        val isPrimary = vendorClickOrigin == "swimlane"
                || vendorClickOrigin == "swimlane_cpc"
                || vendorClickOrigin == "premium_cpc"

        if (isPrimary) {
            val swimLanes = swimLaneResponse

            val items = if (swimLanes == null) null else swimLanes.items

            // An origin of "swimlane_cpc" with a null or empty response still reports "false"
            // sponsoring and position 0, sent as 1.
            if (swimLanes != null && items != null && !items.isEmpty()) {
                when (vendorClickOrigin) {
                    "swimlane_cpc" -> {
                        // Clicked on sponsored swim lane
                        val spSwimLane = ComponentHolder.getSecondary()
                        // For the sponsored lane, position 2 is sent as 3 after the +1 applied at
                        // send time. The remaining details stay at their defaults if the secondary
                        // lane is null.
                        vendorSponsoring = "true"
                        swimlanePosition = 2
                        if (spSwimLane != null) {
                            locationAddressTitlesList = spSwimLane.restaurants.map { it.recommendationName }
                            // Total counts every lane in the response, while length counts only
                            // the restaurants in the clicked lane.
                            swimLaneTotal = swimLanes.items?.size ?: 0
                            swimLaneLength = spSwimLane.restaurants.size
                            swimLaneConfiguration = spSwimLane.recommendationStrategy
                            swimLaneStrategyList = spSwimLane.recommendationStrategy
                            swimLaneRequestId = swimLanes.requestId
                            swimLaneTitle = spSwimLane.customStrategy
                        }
                    }

                    "premium_cpc" -> {
                        // Clicked on sponsored Premium swim lane
                        val spSwimLane = ComponentHolder.getTertiary()
                        // Premium clicks get "true: premium_cpc" and leave swimlanePosition at 0,
                        // which is sent as 1.
                        vendorSponsoring = "true: $vendorClickOrigin"
                        if (spSwimLane != null) {
                            locationAddressTitlesList = spSwimLane.restaurants.map { it.recommendationName }
                            swimLaneTotal = swimLanes.items?.size ?: 0
                            swimLaneLength = spSwimLane.restaurants.size
                            swimLaneConfiguration = spSwimLane.recommendationStrategy
                            swimLaneStrategyList = spSwimLane.recommendationStrategy
                            swimLaneRequestId = swimLanes.requestId
                            swimLaneTitle = spSwimLane.customStrategy
                        }
                    }

                    "swimlane" -> {
                        // Clicked on normal swim lane
                        val firstSwimLane = ComponentHolder.getPrimary()
                        // For the normal lane, position 7 is sent as 8.
                        swimlanePosition = 7
                        if (firstSwimLane != null) {
                            locationAddressTitlesList = firstSwimLane.restaurants.map { it.recommendationName }
                            swimLaneTotal = swimLanes.items?.size ?: 0
                            swimLaneLength = firstSwimLane.restaurants.size
                            swimLaneConfiguration = firstSwimLane.recommendationStrategy
                            swimLaneStrategyList = firstSwimLane.recommendationStrategy
                            // The request id comes from the whole response, not from the lane held
                            // by ComponentHolder.
                            swimLaneRequestId = swimLanes.requestId
                            swimLaneTitle = firstSwimLane.customStrategy
                        }
                    }
                }
            }
        }

        DataLayer.mapOf(
            "locationArea", locationArea,
            "vendorId", vendorId,
            "vendorSponsoring", vendorSponsoring,
            "vendorClickOrigin", vendorClickOrigin,
            "vendorPosition", Math.abs(position + 1),
            "swimlaneTotal", swimLaneTotal,
            "swimlaneConfiguration", swimLaneConfiguration,
            "swimlaneRequestId", swimLaneRequestId,
            "swimlaneTitle", swimLaneTitle,
            "swimlanePosition", swimlanePosition + 1,
            "swimlaneLength", swimLaneLength
        ).toString()

        // Vendor position is sent as the absolute value of position + 1, so 0 gives 1, 4 gives 5
        // and -3 gives 2. swimlanePosition is sent one higher than the value set above.
        CarriageApplication.tagManager
            .dataLayer
            .pushEvent(
                eventName,
                DataLayer.mapOf(
                    "locationAddress", locationAddress,
                    "locationLat", locationLat,
                    "locationLon", locationLon,
                    "locationCity", locationCity,
                    "locationArea", locationArea,
                    "locationCountry", locationCountry,
                    "vendorId", vendorId,
                    "vendorClickOrigin", vendorClickOrigin,
                    "vendorSponsoring", vendorSponsoring,
                    "vendorPosition", Math.abs(position + 1),
                    "currencyCode", currencyCode,
                    "vendorName", vendorName,
                    "vendorCategoryQuantity", vendorCategoryQuantity,
                    "vendorItemsCategoryQuantity", vendorItemsCategoryQuantity,
                    "vendorRatingQuality", vendorRatingQuality,
                    "vendorOpen", vendorOpen,
                    "vendorPreorder", vendorPreorder,
                    "vendorMinimumOrderValue", vendorMinimumOrderValue,
                    "vendorDeliveryFee", vendorDeliveryFee,
                    "vendorCategoryMain", vendorCategoryMain,
                    "chainId", chainId,
                    "chainName", chainName,
                    "vendorType", vendorType,
                    "referrer", referrer,
                    "vendorDeliveryTime", vendorDeliveryTime,
                    "swimlaneTitleList", locationAddressTitlesList,
                    "swimlaneTotal", swimLaneTotal,
                    "swimlaneConfiguration", swimLaneConfiguration,
                    "swimlaneStrategyList", swimLaneStrategyList,
                    "swimlaneRequestId", swimLaneRequestId,
                    "swimlaneTitle", swimLaneTitle,
                    "swimlanePosition", swimlanePosition + 1
                )
            )

        // Same keys and values as the data layer push, converted with toBundle and logged under
        // the key that toEventKey derives from the event name.
        CarriageApplication.firebaseAnalytics.logEvent(
            eventName.toEventKey(),
            (
                DataLayer.mapOf(
                    "locationAddress", locationAddress,
                    "locationLat", locationLat,
                    "locationLon", locationLon,
                    "locationCity", locationCity,
                    "locationArea", locationArea,
                    "locationCountry", locationCountry,
                    "vendorId", vendorId,
                    "vendorClickOrigin", vendorClickOrigin,
                    "vendorSponsoring", vendorSponsoring,
                    "vendorPosition", Math.abs(position + 1),
                    "currencyCode", currencyCode,
                    "vendorName", vendorName,
                    "vendorCategoryQuantity", vendorCategoryQuantity,
                    "vendorItemsCategoryQuantity", vendorItemsCategoryQuantity,
                    "vendorRatingQuality", vendorRatingQuality,
                    "vendorOpen", vendorOpen,
                    "vendorPreorder", vendorPreorder,
                    "vendorMinimumOrderValue", vendorMinimumOrderValue,
                    "vendorDeliveryFee", vendorDeliveryFee,
                    "vendorCategoryMain", vendorCategoryMain,
                    "chainId", chainId,
                    "chainName", chainName,
                    "vendorType", vendorType,
                    "referrer", referrer,
                    "vendorDeliveryTime", vendorDeliveryTime,
                    "swimlaneTitleList", locationAddressTitlesList,
                    "swimlaneTotal", swimLaneTotal,
                    "swimlaneConfiguration", swimLaneConfiguration,
                    "swimlaneStrategyList", swimLaneStrategyList,
                    "swimlaneRequestId", swimLaneRequestId,
                    "swimlaneTitle", swimLaneTitle,
                    "swimlanePosition", swimlanePosition + 1
                )
            ).toBundle()
        )

    }
}
