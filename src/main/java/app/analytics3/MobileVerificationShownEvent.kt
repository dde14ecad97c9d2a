/*
 * Pushes a "mobile_verification.shown" event with the shop id, user id and current location to the
 * Tag Manager data layer. Calling the object as a function runs sendEvent, which reads
 * LocalDataStore and Preferences when the event is sent, not when the object is built. Without a
 * current area, the coordinates stay 0.0, and the address, area id and user id stay empty.
 */
package app.analytics3

import android.content.Context
import app.address.AddressFormatter
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.google.android.gms.tagmanager.DataLayer

class MobileVerificationShownEvent(private val context: Context, private val shopId: String) :
	Function0<Unit> {

	override fun invoke() {
		sendEvent()
	}

	fun sendEvent() {
		val countryName: String = LocalDataStore.getCountry()?.getName(0) ?: ""
		var areaId = ""
		var locationLat = 0.0
		var locationLon = 0.0
		var locationAddress = ""
		var userId = ""
		LocalDataStore.getCurrentArea()?.also { currentArea ->
			areaId = currentArea.area_id
			// A set area must have non-null coordinates, or !! throws and nothing is pushed.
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
		// The city is found by matching areaId against each city's areas, ignoring case.
		// return@forEach leaves only the inner lambda, so a later matching city overwrites an
		// earlier one.
		LocalDataStore.getCityModels().forEach { newCity ->
			newCity.areas.forEach { area ->
				if (area.area_id.equals(areaId, true)) {
					locationCity = newCity.getName(0)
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
						"shopId", shopId,
						"userId", userId)
		)
	}

	companion object {
		private const val EVENT_KEY = "mobile_verification.shown"
	}
}
