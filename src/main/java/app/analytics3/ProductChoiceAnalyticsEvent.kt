/*
 * Sends one product-choice event, named by the caller, to both the Tag Manager data layer and
 * Firebase Analytics. The event carries vendor id, currency, cart value, payment method and
 * current location. Calling the object as a function runs sendEvent. The map is built once with
 * DataLayer.mapOf and reused, so both destinations get the same keys and values. Unlike the coupon
 * events, no user id is read or sent. The second value of the cart totals must be non-null, or !!
 * throws before either push.
 */
package app.analytics3

import android.content.Context
import app.address.AddressFormatter
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.google.android.gms.tagmanager.DataLayer

class ProductChoiceAnalyticsEvent(private val model: RestaurantsHomeModel, private val orderPaymentMethod: String, private val context: Context, private val eventName: String) :
	Function0<Unit> {

	override fun invoke() {
		sendEvent()
	}

	fun sendEvent() {
		val vendorId = model.locationId
		val currencyCode = LocalDataStore.getCountry()?.getIso_code_three()
		val cartValue = LocalDataStore.getCartTotals().second!!
		val countryName: String = LocalDataStore.getCountry()?.getName(0) ?: ""
		var areaId = ""
		var locationLat = 0.0
		var locationLon = 0.0
		var locationAddress = ""
		LocalDataStore.getCurrentArea()?.also { currentArea ->
			areaId = currentArea.area_id
			locationLat = currentArea.getLatitude()!!
			locationLon = currentArea.getLongitude()!!
			locationAddress = currentArea.getArea_name(0)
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
					return@forEach
				}
			}
		}
		val dataLayerEvent: DataLayer = CarriageApplication.tagManager.dataLayer
		// vendorCode is always sent as an empty string, and orderPaymentMethod comes straight from
		// the constructor.
		val map = DataLayer.mapOf("locationAddress", locationAddress, "locationLat", locationLat, "locationLon", locationLon, "locationCity", locationCity, "locationArea", areaId, "locationCountry", countryName, "vendorId", vendorId, "vendorCode", "", "currencyCode", currencyCode, "cartValue", cartValue, "orderPaymentMethod", orderPaymentMethod)
		// The data layer receives eventName unchanged. Firebase receives the name through
		// eventName.toEventKey() and the map through map.toBundle().
		dataLayerEvent.pushEvent(
				eventName, map)
		// The same event also goes to Firebase Analytics
		CarriageApplication.firebaseAnalytics.logEvent(eventName.toEventKey(),
			map.toBundle())
	}
}
