/*
 * Gets the current Firebase messaging token and hands it to Freshchat. When a user auth token also
 * exists, it registers the token with Appboy and sends it to the backend through
 * MessagingTokenUpdater. The auth token comes from an injectable provider that defaults to the
 * stored preferences.
 */
package app.push

import com.appboy.Appboy
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.google.firebase.messaging.FirebaseMessaging
import app.freshchat.FreshchatHelper
import app.messaging.MessagingTokenUpdater
import timber.log.Timber

class PushTokenRegistrar(
    private val authTokenProvider: () -> String? = {
        val preferences = Preferences.getInstance(CarriageApplication.context)
        preferences.authToken
    }
) {

    // Built on the first send only, so a registrar whose sends are all skipped never creates the
    // updater.
    private val api: MessagingTokenUpdater by lazy { MessagingTokenUpdater() }

    fun fetchToken() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            FreshchatHelper.setPushToken(CarriageApplication.context, token)
            sendTokenToServer(token)

        }.addOnFailureListener { e ->
            Timber.e(e.toString())
        }
    }

    fun sendTokenToServer(token: String?) {
        val authToken = authTokenProvider.invoke()
        // Both tokens must be present, or nothing is registered or sent. For example, before login
        // the Firebase token reaches Freshchat only.
        if (authToken != null && token != null) {
            Appboy.getInstance(CarriageApplication.context).registerAppboyPushMessages(token)
            Timber.d("FIREBASE: $token")
            // Success is ignored and errors go to Timber. The returned subscription is not kept.
            api.updateMessagingToken(token).subscribe({}, Timber::e)
        }
    }
}
