/*
 * Pushes one "map.loaded" event carrying the given map type into the Tag Manager data layer each
 * time the instance is invoked as a function.
 */
package app.analytics3

import com.brilato.android.app.CarriageApplication
import com.google.android.gms.tagmanager.DataLayer

class MapLoadedEvent(private val mapType: String) : Function0<Unit> {
	override fun invoke() {
		sendEvent()
	}

	fun sendEvent() {
		val dataLayerEvent: DataLayer = CarriageApplication.tagManager.dataLayer
		dataLayerEvent.pushEvent(
				EVENT_KEY, DataLayer.mapOf(
				"mapType", mapType))
	}

	companion object {
		private const val EVENT_KEY = "map.loaded"
	}
}
