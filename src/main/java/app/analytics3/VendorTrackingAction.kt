/*
 * Reports a vendor selection under the caller-supplied event name and sends the same map to both
 * the Tag Manager data layer and Firebase Analytics. It takes the vendor from the
 * RestaurantsHomeModel and the currency, vertical and cart total from LocalDataStore. Location
 * comes from the current area, saved profile address and city list, gathered as in
 * ShopClickedAction.
 */
package app.analytics3

import app.address.AddressFormatter
import android.content.Context
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.google.android.gms.tagmanager.DataLayer
import app.local.LocalDataStore

class VendorTrackingAction(
    private val model: RestaurantsHomeModel,
    private val context: Context,
    private val eventName: String
) : Function0<Unit> {
    
    override fun invoke() {
        trackVendorSelected()
    }
    
    private fun trackVendorSelected() {
        val vendorId = model.locationId
        val vendorName = model.name
        // currencyCode stays null when no country is set and is sent as null, unlike
        // locationCountry, which falls back to an empty string.
        val currencyCode = LocalDataStore.getCountry()?.iso_code_three
        val vendorType = LocalDataStore.getVertical().getName(0)
        // Expects the cart totals to carry a non-null second value; a null there throws before
        // anything is tracked.
        val cartValue = LocalDataStore.getCartTotals().second!!
        val vendorDeliveryTime = model.nearest_delivery_time
        
        val country = LocalDataStore.getCountry()
        val locationCountry = if (country != null) country.getName(0) else ""
        var locationArea = ""
        var locationLat = 0.0
        var locationLon = 0.0
        var locationAddress = ""
        
        val currentArea = LocalDataStore.getCurrentArea()
        if (currentArea != null) {
            locationArea = currentArea.getArea_id()
            // Once an area exists its coordinates are required, and a null latitude or longitude
            // throws; with no area at all both stay 0.0.
            locationLat = currentArea.getLatitude()!!
            locationLon = currentArea.getLongitude()!!
            locationAddress = currentArea.getArea_name(0)
            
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
        // The loop variable shadows the model field only inside this loop. As with the address
        // loop, break exits just the inner loop, so the last matching city wins.
        for (model in LocalDataStore.getCityModels()) {
            for (area in model.getAreas()) {
                if (area.getArea_id().equals(locationArea, ignoreCase = true)) {
                    locationCity = model.getName(0)
                    break
                }
            }
        }
        
        val dataLayer = CarriageApplication.tagManager.getDataLayer()
        val map = DataLayer.mapOf(
            "locationAddress", locationAddress,
            "locationLat", locationLat,
            "locationLon", locationLon,
            "locationCity", locationCity,
            "locationArea", locationArea,
            "locationCountry", locationCountry,
            "vendorId", vendorId,
            "vendorName", vendorName,
            "currencyCode", currencyCode,
            "vendorType", vendorType,
            "cartValue", cartValue,
            "vendorDeliveryTime", vendorDeliveryTime
        )
        
        dataLayer.pushEvent(eventName, map)
        // Firebase receives the same map, converted by toBundle, under eventName converted by
        // toEventKey.
        CarriageApplication.firebaseAnalytics.logEvent(eventName.toEventKey(), map.toBundle())
    }
}
