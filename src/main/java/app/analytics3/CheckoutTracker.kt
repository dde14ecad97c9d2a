/*
 * Sends a "checkout.clicked" event that describes the cart and the vendor being checked out, plus
 * the user's location. Vendor fields come from the given RestaurantsHomeModel. Cart totals,
 * country, vertical and current area come from LocalDataStore, and a saved address comes from the
 * stored profile via Preferences. The location is resolved first, then the city is found by
 * matching the current area id, and finally all values are pushed to the tag manager data layer in
 * one map.
 */
package app.analytics3

import android.content.Context
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.google.android.gms.tagmanager.DataLayer
import app.address.AddressFormatter
import app.local.LocalDataStore

internal class CheckoutTracker(
    private val restaurant: RestaurantsHomeModel,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        trackCheckoutClicked()
    }

    private fun trackCheckoutClicked() {
        val vendorId = restaurant.locationId
        val currencyCountry = LocalDataStore.getCountry()
        // currencyCode is null, not empty, when no country is stored.
        val currencyCode = if (currencyCountry == null) null
        else currencyCountry.getIso_code_three()
        // getCartTotals gives product quantity as first and cart value as second; a null in either
        // makes !! throw NullPointerException.
        val cartValue = LocalDataStore.getCartTotals().second!!
        val vendorMinimumOrderValue = restaurant.min_charge
        val productQuantity = LocalDataStore.getCartTotals().first!!
        val vendorDeliveryFee = restaurant.delivery_fee
        // Negative when the cart is below the vendor's minimum order value
        val orderSurchargeValue =
            if (cartValue - restaurant.min_charge < 0) (cartValue - restaurant.min_charge) else 0

        // expeditionType is never reassigned, so every event reports delivery.
        var expeditionType = "delivery"
        val vertical = LocalDataStore.getVertical().getName(0)
        // Vendor status 1 means an ordinary order; any other status is treated as a preorder.
        val orderType = if (restaurant.status == 1)
            "normal" else "preorder"
        val vendorDeliveryTime = restaurant.nearest_delivery_time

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
            // When an area is stored, its latitude and longitude must be non-null, or !! throws.
            locationLat = currentArea.getLatitude()!!
            locationLon = currentArea.getLongitude()!!
            locationAddress = currentArea.getArea_name(0)
            // A saved address is shown by its formatted text instead of the area name
            if (currentArea.is_address()) {
                val profile = Preferences.getInstance(context).getProfile()
                if (profile != null) {
                    val addresses = profile.multiAddress
                    for (address in addresses) {
                        // Every saved address is checked with no early exit, and ids are compared
                        // ignoring case; if none matches, the area name is kept.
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
                // If no city's areas contain the current area id, locationCity is sent empty.
                val locationAreaId = cityArea.getArea_id().equals(
                    locationCountry, ignoreCase = true
                )
                if (locationAreaId) {
                    cityName = city.getName(0)
                    break
                }
            }
        }

        // locationArea carries the area id held in locationCountry, while locationCountry carries
        // the country name.
        CarriageApplication.tagManager.getDataLayer().pushEvent(
            "checkout.clicked",
            DataLayer.mapOf(
                "locationAddress", locationAddress,
                "locationLat", locationLat,
                "locationLon", locationLon,
                "locationCity", cityName,
                "locationArea", locationCountry,
                "locationCountry", country,
                "vendorId", vendorId,
                "currencyCode", currencyCode,
                "cartValue", cartValue,
                "vendorMinimumOrderValue", vendorMinimumOrderValue,
                "productQuantity", productQuantity,
                "deliveryFee", vendorDeliveryFee,
                "surchargeValue", orderSurchargeValue,
                "vendorType", vertical,
                "orderType", orderType,
                "expeditionType", expeditionType,
                "vendorDeliveryTime", vendorDeliveryTime
            )
        )
    }
}
