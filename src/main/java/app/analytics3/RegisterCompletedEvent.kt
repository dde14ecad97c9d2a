/*
 * Pushes a "register.completed" event to the Tag Manager data layer when invoked. The event
 * carries the stored user id, the current country name and the given registration type. The
 * country name is empty if no country is stored.
 */
package app.analytics3

import android.content.Context
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.google.android.gms.tagmanager.DataLayer

class RegisterCompletedEvent(private val context: Context, private val registrationType: String) :
	Function0<Unit> {

	override fun invoke() {
		sendEvent()
	}

	fun sendEvent() {
		val userId: String = Preferences.getInstance(context).userId
		val countryName: String = LocalDataStore.getCountry()?.getName(0) ?: ""
		CarriageApplication.tagManager.dataLayer.pushEvent(
				EVENT_KEY, DataLayer.mapOf(
				"userId", userId,
				"registrationCountry", countryName,
				"registrationType", registrationType))
	}

	companion object {
		private const val EVENT_KEY = "register.completed"
	}
}
