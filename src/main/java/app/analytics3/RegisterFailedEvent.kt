/*
 * Pushes a "register.failed" event to the Tag Manager data layer with the entered email address,
 * the error text and the current country name. userId and registrationType are always sent as
 * empty strings.
 */
package app.analytics3

import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.google.android.gms.tagmanager.DataLayer

class RegisterFailedEvent(private val emailAddress: String, private val registrationError: String) :
	Function0<Unit> {

	override fun invoke() {
		sendEvent()
	}

	fun sendEvent() {
		val countryName: String = LocalDataStore.getCountry()?.getName(0) ?: ""
		CarriageApplication.tagManager.dataLayer.pushEvent(
				EVENT_KEY, DataLayer.mapOf(
				"emailAddress", emailAddress,
				"userId", "",
				"registrationCountry", countryName,
				"registrationType", "",
				"registrationError", registrationError))
	}

	companion object {
		private const val EVENT_KEY = "register.failed"
	}
}
