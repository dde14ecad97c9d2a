/*
 * Builds a "shop_list.loaded" analytics event for a loaded list of restaurants and sends the same
 * data twice: first to the tag manager data layer, then to Firebase Analytics as a bundle. The
 * constructor receives the selected categories, the restaurant summaries, the optional
 * recommendations response, the list trigger and the search term; invoking the object runs
 * trackShopListLoaded. Location fields come from LocalDataStore's current area, the saved profile
 * addresses and the city list. Swim lane fields come from the first recommendation item only.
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

internal class ShopListTracker(
    private val categoryIds: List<String>,
    private val categoryNames: List<String>,
    private val restaurantsList: List<RestaurantSummary>,
    private val context: Context,
    private val recommendationsResponse: RecommendationsResponse?,
    private val listTrigger: String,
    private val searchTerm: String
) : () -> Unit {

    companion object {
        /**
         * Expedition type is fixed to delivery for every event from this class.
         */
        private const val EXPEDITION_TYPE_DELIVERY = "delivery"
    }

    override fun invoke() {
        trackShopListLoaded()
    }

    fun trackShopListLoaded() {

        // Each category name is followed by a comma, so ["Pizza", "Burgers"] becomes
        // "Pizza,Burgers," with a trailing comma.
        val vendorCategorySelected = StringBuilder() // comma separated
        val vendorFilteringSelected = ""
        val vendorAttributesSelected = ""
        val vendorQuantityShown: Int
        val vendorQuantityTotal: Int
        // Counts the category ids, not the names, so it can differ from the joined names if the
        // two lists differ in size.
        val vendorCategorySelectedQuantity = categoryIds.size
        val chainIdBuilder = StringBuilder()
        val vendorIdBuilder = StringBuilder()
        var vendorsOpen = 0
        val vendorType = LocalDataStore.getVertical().getName(0)
        val expeditionType = EXPEDITION_TYPE_DELIVERY
        val serviceAreaDelivery: Boolean
        // Local copy of the constructor's search term, sent unchanged.
        val searchTerm = this.searchTerm

        var locationAddress = ""
        var locationArea = ""
        var locationLat = 0.0
        var locationIon = 0.0
        val currentArea = LocalDataStore.getCurrentArea()
        // With no current area every location field keeps its empty or 0.0 default. When an area
        // is present, both coordinates must be non-null because of !!.
        if (currentArea != null) {
            locationArea = currentArea.area_id
            locationLat = currentArea.latitude!!
            locationIon = currentArea.longitude!!
            locationAddress = currentArea.getArea_name(0)

            // A matching saved address replaces the area name; with several matches the last one
            // wins, since the loop does not break.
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
        // The break ends only the area loop, so remaining cities are still scanned and a later
        // city holding the same area id overwrites the name.
        for (city in cityModels) {
            val areaWrappers = city.areas
            for (areaWrapper in areaWrappers) {
                if (areaWrapper.area_id.equals(locationArea, true)) {
                    locationCity = city.getName(0)
                    break
                }
            }
        }

        // Country name stays empty when no country is stored.
        val country = LocalDataStore.getCountry()
        if (country != null) {
            locationCountry = country.getName(0)
        }

        // Swim lane default values
        var locationAddressTitlesList: List<String?> = emptyList()
        // These defaults are sent when the recommendations response is null or has no items.
        var swimLaneTotal = 0
        var swimLaneConfiguration = ""
        var swimLaneStrategyList = ""
        var swimLaneRequestId = ""


        for (name in categoryNames) {
            vendorCategorySelected.append(name).append(",")
        }

        // Shown and total are the same count, so 12 restaurants give 12 for both.
        vendorQuantityShown = restaurantsList.size
        vendorQuantityTotal = vendorQuantityShown

        // Vendor ids come from locationId and chain ids from id, each comma-terminated like the
        // categories. Status 1 counts as open, so statuses 1, 0, 1 give vendorsOpen 2.
        for (item in restaurantsList) {
            if (item is RestaurantSummary) {
                vendorIdBuilder.append(item.locationId).append(",")
                chainIdBuilder.append(item.id).append(",")
                if (item.status == 1) {
                    vendorsOpen++
                }
            }
        }

        // True exactly when at least one restaurant was passed in.
        serviceAreaDelivery = !restaurantsList.isEmpty()

        // Values of the first loaded swim lane
        if (recommendationsResponse != null && recommendationsResponse.getItems().isNotEmpty()) {
            // Only the first recommendation item is read. Its restaurant names form the title list
            // and its restaurant count becomes the swim lane total.
            val loadedSwimLane = recommendationsResponse.getItems()[0]
            locationAddressTitlesList = loadedSwimLane.getRestaurants().map { it.name }
            swimLaneTotal = loadedSwimLane.getRestaurants().size
            // Configuration and strategy list both take the same recommendation strategy value.
            swimLaneConfiguration = loadedSwimLane.getRecommendationStrategy()
            swimLaneStrategyList = loadedSwimLane.getRecommendationStrategy()
            // The request id comes from the whole response, not from the item.
            swimLaneRequestId = recommendationsResponse.getRequestId()
        }

        // The StringBuilder objects themselves go into the map as values for categories, chain ids
        // and vendor ids.
        CarriageApplication.tagManager
            .dataLayer
            .pushEvent(
                "shop_list.loaded",
                DataLayer.mapOf(
                    "locationAddress", locationAddress,
                    "locationLat", locationLat,
                    "locationLon", locationIon,
                    "locationCity", locationCity,
                    "locationArea", locationArea,
                    "locationCountry", locationCountry,
                    "vendorCategorySelectedQuantity", vendorCategorySelectedQuantity,
                    "vendorCategorySelected", vendorCategorySelected,
                    "vendorFilteringSelected", vendorFilteringSelected,
                    "vendorAttributesSelected", vendorAttributesSelected,
                    "vendorQuantityShown", vendorQuantityShown,
                    "vendorQuantityTotal", vendorQuantityTotal,
                    "expeditionType", expeditionType,
                    "chainIds", chainIdBuilder,
                    "vendorsIds", vendorIdBuilder,
                    "vendorListTrigger", listTrigger,
                    "vendorsOpen", vendorsOpen,
                    "vendorType", vendorType,
                    "serviceAreaDelivery", serviceAreaDelivery,
                    "searchTerm", searchTerm,

                    "swimlaneTitleList", locationAddressTitlesList,
                    "swimlaneTotal", swimLaneTotal,
                    "swimlaneConfiguration", swimLaneConfiguration,
                    "swimlaneStrategyList", swimLaneStrategyList,
                    "swimlaneRequestId", swimLaneRequestId
                )
            )

        // Same keys and values as the data layer push, converted with toBundle and logged under
        // the key that toEventKey derives from the event name.
        CarriageApplication.firebaseAnalytics.logEvent(
            "shop_list.loaded".toEventKey(),
            (
                DataLayer.mapOf(
                    "locationAddress", locationAddress,
                    "locationLat", locationLat,
                    "locationLon", locationIon,
                    "locationCity", locationCity,
                    "locationArea", locationArea,
                    "locationCountry", locationCountry,
                    "vendorCategorySelectedQuantity", vendorCategorySelectedQuantity,
                    "vendorCategorySelected", vendorCategorySelected,
                    "vendorFilteringSelected", vendorFilteringSelected,
                    "vendorAttributesSelected", vendorAttributesSelected,
                    "vendorQuantityShown", vendorQuantityShown,
                    "vendorQuantityTotal", vendorQuantityTotal,
                    "expeditionType", expeditionType,
                    "chainIds", chainIdBuilder,
                    "vendorsIds", vendorIdBuilder,
                    "vendorListTrigger", listTrigger,
                    "vendorsOpen", vendorsOpen,
                    "vendorType", vendorType,
                    "serviceAreaDelivery", serviceAreaDelivery,
                    "searchTerm", searchTerm,

                    "swimlaneTitleList", locationAddressTitlesList,
                    "swimlaneTotal", swimLaneTotal,
                    "swimlaneConfiguration", swimLaneConfiguration,
                    "swimlaneStrategyList", swimLaneStrategyList,
                    "swimlaneRequestId", swimLaneRequestId
                )
            ).toBundle()
        )

    }
}
