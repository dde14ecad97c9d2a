/*
 * Pushes a "login.failed" event to the Google Tag Manager data layer, carrying the email, login
 * type and error passed in; invoking the object calls send.
 */
package app.analytics3

import com.brilato.android.app.CarriageApplication
import com.google.android.gms.tagmanager.DataLayer

internal class LoginFailedEvent(
    private val emailAddress: String,
    private val loginType: String,
    private val loginError: String) : () -> Unit  {
    override fun invoke() {
        send()
    }

    fun send() {
        CarriageApplication.tagManager.dataLayer.pushEvent("login.failed", DataLayer.mapOf(
            "emailAddress", emailAddress,
            "loginType", loginType,
            "loginError", loginError))
    }
}
