/*
 * Builds a cross-sell "loaded" analytics event each time it is invoked as a no-argument callback.
 * It reads the user id from Preferences and the current area, city list and country from
 * LocalDataStore. It adds the restaurant model and list position given at construction, then hands
 * a CrossSellState.CrossSellLoaded to EventTracker. Nothing is kept between calls, so each invoke
 * reads fresh values.
 */
package app.analytics3

import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import app.local.LocalDataStore

class CrossSellLoadedAction(
    private val model: RestaurantsHomeModel,
    private val position: Int
) : Function0<Unit> {
    
    override fun invoke() {
        trackCrossSellLoaded()
    }
    
    private fun trackCrossSellLoaded() {
        val userId = Preferences.getInstance(CarriageApplication.context).getUserId()
        val locationArea = LocalDataStore.getCurrentArea()
        val area_id = locationArea.getArea_id()
        // Expects a current area with both coordinates set; a null latitude or longitude throws
        // here, before any event is built.
        val latitude = locationArea.getLatitude()!!
        val longitude = locationArea.getLongitude()!!
        val area_name = locationArea.getArea_name(0)
        val locationCity = findCityNameForArea(LocalDataStore.getCityModels(), area_id)
        val vendorName = model.areaName
        val locationVendorId = model.id
        val vendorId = model.locationId
        val country = LocalDataStore.getCountry()
        val locationCountry = if (country == null) null else country.getName(0)
        // The model's id goes to vendorId and its locationId to chainId; position fills both item
        // counts, so position 3 gives "3" for each.
        val crossSellState = CrossSellState.CrossSellLoaded(
            locationAddress = area_name,
            locationLat = latitude.toString(),
            locationLon = longitude.toString(),
            locationCity = locationCity.toString(),
            locationArea = area_id?.toString() ?: "",
            locationCountry = locationCountry ?: "",
            vendorId = locationVendorId,
            itemsNumber = position.toString(),
            itemsPictureNumber = position.toString(),
            chainId = vendorId,
            userId = userId,
            screenType = "checkout"
        )
        EventTracker.trackEvent("cross_sell.loaded", crossSellState)
    }
}
