/*
 * Pushes a register.started event carrying the given registrationType to the data layer. Because
 * it is a function type, calling it like a lambda fires the event.
 */
package app.analytics3

import com.brilato.android.app.CarriageApplication
import com.google.android.gms.tagmanager.DataLayer

class RegisterStartedAction(private val registrationType: String) : (() -> Unit) {
    fun trackRegisterStarted() {
        val dataLayer = CarriageApplication.tagManager.dataLayer
        dataLayer.pushEvent("register.started", DataLayer.mapOf(
                "registrationType", registrationType
        ))
    }

    override fun invoke() {
        trackRegisterStarted()
    }
}
