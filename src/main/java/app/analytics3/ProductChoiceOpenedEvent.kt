/*
 * Pushes a "product_choice.opened" event to the Tag Manager data layer. The event carries the
 * vendor id, product name and SKU, counts of mandatory and optional choices, and the current
 * location. Calling the object as a function runs sendEvent. Vendor and product values come from
 * the constructor, while location is read from LocalDataStore and Preferences at push time. No
 * user id is sent.
 */
package app.analytics3

import android.content.Context
import app.address.AddressFormatter
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.google.android.gms.tagmanager.DataLayer

class ProductChoiceOpenedEvent(private val context: Context,
							   private val vendorId: String,
							   private val productName: String,
							   private val productSKU: String,
							   private val mandatoryChoiceQuantity: Int,
							   private val optionalChoiceQuantity: Int) : Function0<Unit> {

	override fun invoke() {
		sendEvent()
	}

	fun sendEvent() {
		val countryName: String = LocalDataStore.getCountry()?.getName(0) ?: ""
		var areaId = ""
		var locationLat = 0.0
		var locationLon = 0.0
		var locationAddress = ""
		// With no current area, areaId stays empty, both coordinates stay 0.0 and the address
		// stays empty.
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
							// Every address whose id matches is formatted in turn, so the last
							// match is kept.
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
					// This return@forEach leaves only the area lambda. The city scan continues,
					// and the last city listing areaId sets locationCity.
					return@forEach
				}
			}
		}
		CarriageApplication.tagManager.dataLayer.pushEvent(
				EVENT_KEY,
				DataLayer.mapOf("locationAddress", locationAddress,
						"locationLat", locationLat,
						"locationLon", locationLon,
						"locationCity", locationCity,
						"locationArea", areaId,
						"locationCountry", countryName,
						"vendorId", vendorId,
						"productName", productName,
						"productSKU", productSKU,
						"productMandatoryChoiceQuantity", mandatoryChoiceQuantity,
						"productOptionalChoiceQuantity", optionalChoiceQuantity))
	}

	companion object {
		private const val EVENT_KEY = "product_choice.opened"
	}
}
