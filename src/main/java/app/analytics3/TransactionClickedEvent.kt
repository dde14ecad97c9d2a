/*
 * Pushes a "transaction.clicked" event to the Tag Manager data layer with the restaurant's
 * location id, the payment method given, the vertical name and the user's location. The location
 * is resolved when send runs, from the current area, the profile's saved addresses and the city
 * list, with empty or zero defaults when no area is set.
 */
package app.analytics3

import android.content.Context
import app.address.AddressFormatter
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.google.android.gms.tagmanager.DataLayer

internal class TransactionClickedEvent(private val restaurant: RestaurantsHomeModel,
                                       private val context: Context,
                                       private val paymentMethod: String) : () -> Unit {
    override fun invoke() {
        send()
    }

    fun send() {
        val locationId = restaurant.locationId
        val vendorType = LocalDataStore.getVertical().getName(0)
        val locationCountry = LocalDataStore.getCountry()?.getName(0).orEmpty()

        val area = LocalDataStore.getCurrentArea()
        var customAddress = ""
        var areaId = ""
        var areaName = ""
        var areaCity = ""
        var areaLongitude = 0.0
        var areaLatitude = 0.0
        var userId = ""

        // A set area must have non-null latitude and longitude, otherwise the !! throws and
        // nothing is pushed.
        if (area != null) {
            areaId = area.area_id
            areaLatitude = area.latitude!!
            areaLongitude = area.longitude!!
            areaName = area.getArea_name(0)
            customAddress = areaName
            userId = Preferences.getInstance(context).userId

            if (area.is_address) {
                val profile = Preferences.getInstance(context).profile
                if (profile != null) {
                    val addresses = profile.multiAddress
                    for (address in addresses) {
                        // Ids match ignoring case and the loop keeps going after a hit, so the
                        // last matching saved address formats locationAddress.
                        if (address.id.equals(area.address_id, true)) {
                            customAddress = AddressFormatter.formatAddressInline(context, address)
                        }
                    }
                }
            }
        }

        // break ends only the scan of one city's areas, so a later city listing the same area id
        // overwrites locationCity.
        for (city in LocalDataStore.getCityModels()) {
            for (city_area in city.areas) {
                if (city_area.area_id.equals(areaId, true)) {
                    areaCity = city.getName(0)
                    break
                }
            }
        }

        // vendorId carries the restaurant's locationId, not its id.
        CarriageApplication.tagManager.dataLayer.pushEvent(
            "transaction.clicked", DataLayer.mapOf(
                "locationAddress", customAddress,
                "locationLat", areaLatitude,
                "locationLon", areaLongitude,
                "locationCity", areaCity,
                "locationArea", areaId,
                "locationCountry", locationCountry,
                "vendorType", vendorType,
                "vendorId", locationId,
                "orderPaymentMethod", paymentMethod))
    }
}
