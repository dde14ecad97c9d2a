/*
 * Pushes a "logout.submitted" event to the Tag Manager data layer with the user id read from
 * Preferences at the moment send runs; invoking the object calls send.
 */
package app.analytics3

import android.content.Context
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.google.android.gms.tagmanager.DataLayer

internal class LogoutSubmittedEvent(private val context: Context) : () -> Unit {
    override fun invoke() {
        send()
    }

    fun send() {
        val userId = Preferences.getInstance(context).userId
        CarriageApplication.tagManager.dataLayer.pushEvent("logout.submitted", DataLayer.mapOf("userId", userId))
    }
}
