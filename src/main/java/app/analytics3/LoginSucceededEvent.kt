/*
 * Pushes a "login.succeeded" event to the Tag Manager data layer with the given login type and the
 * user id, which is read from Preferences when send runs rather than at construction; invoking the
 * object calls send.
 */
package app.analytics3

import android.content.Context
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.google.android.gms.tagmanager.DataLayer

internal class LoginSucceededEvent(private val context: Context,
                                   private val loginType: String) : () -> Unit {
    override fun invoke() {
        send()
    }

    fun send() {
        val userId = Preferences.getInstance(context).userId
        CarriageApplication.tagManager.dataLayer.pushEvent("login.succeeded", DataLayer.mapOf(
            "userId", userId,
            "loginType", loginType))
    }
}
