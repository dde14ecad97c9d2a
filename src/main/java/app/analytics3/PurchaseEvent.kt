/*
 * Builds an ecommerce purchase event from the restaurant, the order response and the cart, area
 * and city data in LocalDataStore and Preferences, and sends it under the caller's eventName. send
 * derives the order fields, builds one product map per cart item and resolves the location from
 * the current area. It then pushes one nested map to the Tag Manager data layer and logs the same
 * map to Firebase Analytics. Every store read happens inside send, so the cart must still hold the
 * order when it runs; invoke just calls send.
 */
package app.analytics3

import android.content.Context
import app.address.AddressFormatter
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.createordermodels.OrderResponse
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.google.android.gms.tagmanager.DataLayer

internal class PurchaseEvent(private val restaurant: RestaurantsHomeModel,
                             private val isPickup: Boolean,
                             private val context: Context,
                             private val isAcquisition: Boolean,
                             private val orderResponse: OrderResponse,
                             private val coupon: String,
                             private val paymentMethod: String,
                             private val deliveryDate: String,
                             private val deliveryTime: String,
                             private val eventName: String) : () -> Unit {
    override fun invoke() {
        send()
    }

    fun send() {
        val locationId = restaurant.locationId
        val vendorType = LocalDataStore.getVertical().getName(0)
        val excpeditionType = if (isPickup) "pickup" else "delivery"
        val orderReorderFlag = Preferences.getInstance(context).reorderFlag
        // transactionType depends only on isAcquisition, while reOrder carries the separate flag
        // stored in Preferences; the two are read independently.
        val transactionTypeEvent = if (isAcquisition) "acquisition" else "reorder"

        val country = LocalDataStore.getCountry()
        // Null when no country is stored, and then both currencyCode entries below carry null.
        val currencyCode = country?.iso_code_three
        val cartValue = LocalDataStore.getCartTotals().second
        // Requires a non-null cart total, or the !! throws. The delivery fee is added only when
        // isPickup is false: cart 50.0 plus fee 5.0 gives 55.0. cartValue above reads the same total
        // without the check.
        val transactionTotal = if (isPickup) LocalDataStore.getCartTotals().second!!
                               else LocalDataStore.getCartTotals().second!! + restaurant.delivery_fee
        val cartValueMinimum = restaurant.min_charge

        // revenue equals transactionTotal, so for delivery it already includes the fee that is
        // also reported as shipping.
        val purchase = DataLayer.mapOf(
            "actionField", DataLayer.mapOf(
                "id", orderResponse.orderId,
                "revenue", transactionTotal,
                "shipping", restaurant.delivery_fee,
                "coupon", coupon))

        // One product map per cart item, with brand set to the restaurant name and variant always
        // an empty string; an empty cart sends an empty products list.
        val items = ArrayList<Map<String, Any>>()
        val cartItems = LocalDataStore.getMenuItems()
        for (cartItem in cartItems) {
            val item = DataLayer.mapOf(
                "name", cartItem.name,
                "id", cartItem.id,
                "price", cartItem.price,
                "brand", restaurant.name,
                "variant", "",
                "quantity", cartItem.quantity)
            items.add(item)
        }

        val locationCountry = LocalDataStore.getCountry()?.getName(0).orEmpty()

        val area = LocalDataStore.getCurrentArea()
        var customAddress = ""
        var areaId = ""
        var areaName = ""
        var areaCity = ""
        var areaLongitude = 0.0
        var areaLatitude = 0.0
        var userId = ""

        // When an area is set, its latitude and longitude must be non-null, otherwise the !!
        // throws and no event is sent.
        if (area != null) {
            areaId = area.area_id
            areaLatitude = area.latitude!!
            areaLongitude = area.longitude!!
            areaName = area.getArea_name(0)
            customAddress = areaName
            userId = Preferences.getInstance(context).userId

            // For a saved-address area, the area name is replaced by the profile address whose id
            // matches address_id ignoring case; the loop does not stop at a match, so the last
            // match wins.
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

        // break leaves only the inner loop, so if several cities list the area id, the last of
        // them in getCityModels order sets locationCity; with no match it stays empty.
        for (city in LocalDataStore.getCityModels()) {
            for (city_area in city.areas) {
                if (city_area.area_id.equals(areaId, true)) {
                    areaCity = city.getName(0)
                    break
                }
            }
        }

        // userTotalOrders, surchargeValue and checkedOutFrom are fixed values (1, 0 and an empty
        // string) rather than read from any store.
        val eventParam = DataLayer.mapOf(
            "locationAddress", customAddress,
            "locationLat", areaLatitude,
            "locationLon", areaLongitude,
            "locationCity", areaCity,
            "locationArea", areaId,
            "locationCountry", locationCountry,
            "vendorId", locationId,
            "vendorType", vendorType,
            "orderPaymentMethod", paymentMethod,
            "checkedOutFrom", "",
            "expeditionType", excpeditionType,
            "reOrder", orderReorderFlag,
            "transactionType", transactionTypeEvent,
            "transactionTotal", transactionTotal,
            "transactionId", orderResponse.orderId,
            "userTotalOrders", 1,
            "userId", userId,
            "currencyCode", currencyCode,
            "cartValueMinimum", cartValueMinimum,
            "deliveryDate", deliveryDate,
            "cartValue", cartValue,
            "deliveryTime", deliveryTime,
            "surchargeValue", 0,
            "ecommerce", DataLayer.mapOf(
                "currencyCode", currencyCode,
                "purchase", purchase,
                "products", items
            ))

        // The same map goes to both sinks: first as a data layer event, then converted by
        // toEventKey and toBundle for Firebase Analytics.
        CarriageApplication.tagManager.dataLayer.pushEvent(eventName, eventParam)

        CarriageApplication.firebaseAnalytics.logEvent(eventName.toEventKey(), eventParam.toBundle())
    }
}
