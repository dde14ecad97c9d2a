/*
 * Pushes an "order_coupon.submitted" event to the Tag Manager data layer. The event carries the
 * applied coupon and its value, the model's locationId as vendor id, the currency, cart value,
 * user id and current location. Calling the object as a function runs sendEvent. Every value
 * except the constructor arguments is read from LocalDataStore or Preferences at that moment.
 */
package app.analytics3

import android.content.Context
import app.address.AddressFormatter
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.google.android.gms.tagmanager.DataLayer

class OrderCouponSubmittedEvent(private val model: RestaurantsHomeModel, private val couponValue: Double, private val coupon: String, private val context: Context) :
	Function0<Unit> {

	override fun invoke() {
		sendEvent()
	}

	fun sendEvent() {
		val vendorId = model.locationId
		val currencyCode = LocalDataStore.getCountry()?.getIso_code_three()
		// getCartTotals().second must be non-null here, or !! throws and the event is never
		// pushed.
		val cartValue = LocalDataStore.getCartTotals().second!!
		val countryName: String = LocalDataStore.getCountry()?.getName(0) ?: ""
		var areaId = ""
		var locationLat = 0.0
		var locationLon = 0.0
		var locationAddress = ""
		var userId = ""
		LocalDataStore.getCurrentArea()?.also { currentArea ->
			areaId = currentArea.area_id
			// Coordinates are read only when an area is set, and each must be non-null for !! to
			// pass.
			locationLat = currentArea.getLatitude()!!
			locationLon = currentArea.getLongitude()!!
			locationAddress = currentArea.getArea_name(0)
			userId = Preferences.getInstance(context).userId
			if (currentArea.is_address()) {
				// A saved address of the user replaces the area name
				Preferences.getInstance(context).profile?.let { profile ->
					profile.multiAddress.forEach { address ->
						if (address.id.equals(currentArea.address_id, true)) {
							locationAddress = AddressFormatter.formatAddressInline(context, address)
						}
					}
				}
			}
		}
		var locationCity = ""
		LocalDataStore.getCityModels().forEach { newCity ->
			newCity.areas.forEach { area ->
				if (area.area_id.equals(areaId, true)) {
					locationCity = newCity.getName(0)
					// return@forEach ends only the current inner lambda. The outer loop keeps
					// checking cities, and a later match replaces locationCity.
					return@forEach
				}
			}
		}
		CarriageApplication.tagManager.dataLayer.pushEvent(
				EVENT_KEY, DataLayer.mapOf(
				"locationAddress", locationAddress,
				"locationLat", locationLat,
				"locationLon", locationLon,
				"locationCity", locationCity,
				"locationArea", areaId,
				"locationCountry", countryName,
				"vendorId", vendorId,
				"currencyCode", currencyCode,
				"cartValue", cartValue,
				"userId", userId,
				"coupon", coupon,
				"couponValue", couponValue))
	}

	companion object {
		private const val EVENT_KEY = "order_coupon.submitted"
	}
}
