/*
 * Reports a refreshed shop list to the Tag Manager data layer as "shop_list.updated", but only for
 * filter and click-to-claim search triggers. send flattens the category names and the vendor and
 * chain ids into comma-separated text and counts open vendors. It also resolves the user's
 * location from the current area, saved addresses and city list, and takes swimlane details from
 * the first recommendation item if one exists. Nothing is cached; every call re-reads
 * LocalDataStore and Preferences.
 */
package app.analytics3

import android.content.Context
import app.address.AddressFormatter
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.home.RestaurantSummary
import com.brilato.android.data.models.recommendationsmodels.RecommendationsResponse
import com.google.android.gms.tagmanager.DataLayer

/**
 * categoryQuantities is forwarded unchanged as a list; recommendations may be null, in which case
 * the swimlane keys keep their defaults.
 */
internal class ShopListUpdatedEvent(
    private val trigger: String,
    private val categories: List<String>,
    private val restaurants: List<RestaurantSummary>,
    private val context: Context,
    private val recommendations: RecommendationsResponse?,
    private val categoryQuantities: List<String>,
    private val searchTerm: String
) : () -> Unit {

    override fun invoke() {
        send()
    }

    fun send() {
        // Trigger names are compared ignoring case, so "filter_applied" also matches; any other
        // trigger sends nothing.
        if (trigger.equals("FILTER_APPLIED", true) || trigger.equals("FILTERS_CLEARED", true)
            || trigger.equals("click_to_claim.SEARCH", true)
        ) {
            val categoryStringBuilder = StringBuilder()
            val vendorStringBuilder = StringBuilder()
            val chainStringBuilder = StringBuilder()

            // Each entry is followed by a comma, so ["Pizza", "Sushi"] becomes "Pizza,Sushi," with
            // a trailing comma, and an empty list leaves the builder empty.
            categories.forEach { cat -> categoryStringBuilder.append(cat).append(",") }

            // vendorsShown and vendorsTotal both come from the size of the same list, so the two
            // reported values are always equal.
            val vendorsShown = restaurants.size
            val vendorsTotal = restaurants.size

            var vendorsOpen = 0
            // Vendor ids use locationId and chain ids use id, each followed by a comma;
            // vendorsOpen counts only status 1, so statuses 1, 0, 1 give 2.
            restaurants.forEach { restaurant ->
                if (restaurant is RestaurantSummary) {
                    vendorStringBuilder.append(restaurant.locationId).append(",")
                    chainStringBuilder.append(restaurant.id).append(",")
                    if (restaurant.status == 1)
                        vendorsOpen++
                }

            }

            // True whenever at least one restaurant was passed in.
            val serviceAreaDelivery = restaurants.isNotEmpty()
            val vendorType = LocalDataStore.getVertical().getName(0)
            val locationCountry = LocalDataStore.getCountry()?.getName(0).orEmpty()

            val area = LocalDataStore.getCurrentArea()
            var customAddress = ""
            var areaId = ""
            var areaName = ""
            var areaCity = ""
            var areaLongitude = 0.0
            var areaLatitude = 0.0

            // As in the other events here, a set area needs non-null coordinates, and a
            // saved-address area takes the last profile address whose id matches ignoring case.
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
                            if (address.id.equals(area.address_id, true)) {
                                customAddress = AddressFormatter.formatAddressInline(context, address)
                            }
                        }
                    }
                }
            }

            // The break exits only the inner loop, so the last city listing the area id wins.
            for (city in LocalDataStore.getCityModels()) {
                for (city_area in city.areas) {
                    if (city_area.area_id.equals(areaId, true)) {
                        areaCity = city.getName(0)
                        break
                    }
                }
            }

            var swimLaneTitles = emptyList<String?>()
            var swimLaneTotal = 0
            var swimLaneConfiguration = ""
            var swimLaneStragegyList = ""
            var swimLaneRequestId = ""

            // Only items[0] is read; an empty items list leaves an empty title list, a total of 0
            // and empty strings.
            recommendations?.let {
                if (recommendations.items.isNotEmpty()) {
                    val recommendationItem = recommendations.items[0]
                    swimLaneTitles = recommendationItem.restaurants.map { it.name }
                    swimLaneTotal = recommendationItem.restaurants.size
                    // The configuration and the strategy list are both filled from the same
                    // recommendationStrategy value.
                    swimLaneConfiguration = recommendationItem.recommendationStrategy
                    swimLaneStragegyList = recommendationItem.recommendationStrategy
                    swimLaneRequestId = recommendations.requestId
                }
            }

            // expeditionType is always "delivery", and vendorFilteringSelected and
            // vendorAttributesSelected are always empty strings.
            CarriageApplication.tagManager.dataLayer.pushEvent(
                "shop_list.updated",
                DataLayer.mapOf(
                    "locationAddress", customAddress,
                    "locationLat", areaLatitude,
                    "locationLon", areaLongitude,
                    "locationCity", areaCity,
                    "locationArea", areaId,
                    "locationCountry", locationCountry,
                    "vendorCategorySelectedQuantity", categoryQuantities,
                    "vendorCategorySelected", categoryStringBuilder,
                    "vendorFilteringSelected", "",
                    "vendorAttributesSelected", "",
                    "vendorQuantityShown", vendorsShown,
                    "vendorQuantityTotal", vendorsTotal,
                    "expeditionType", "delivery",
                    "chainIds", chainStringBuilder,
                    "vendorsIds", vendorStringBuilder,
                    "vendorListTrigger", trigger,
                    "vendorsOpen", vendorsOpen,
                    "vendorType", vendorType,
                    "serviceAreaDelivery", serviceAreaDelivery,
                    "searchTerm", searchTerm,
                    "swimlaneTitleList", swimLaneTitles,
                    "swimlaneTotal", swimLaneTotal,
                    "swimlaneConfiguration", swimLaneConfiguration,
                    "swimlaneStrategyList", swimLaneStragegyList,
                    "swimlaneRequestId", swimLaneRequestId
                )
            )
        }
    }
}
