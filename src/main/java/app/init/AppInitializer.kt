package app.init

import android.app.Application
import app.freshchat.FreshchatHelper
import io.realm.Realm

/**
 * Sets up, at process start, the SDKs that no other class sets up.
 */
object AppInitializer {

    /**
     * Realm first: LocalDataStore and the cart open the default Realm from the first screen on.
     */
    fun initialize(application: Application) {
        Realm.init(application)
        FreshchatHelper.initFreshchat(application)
    }

    /**
     * New Relic monitoring is not part of this build (its SDK is not among the app's libraries),
     * so nothing is started.
     */
    fun startNewRelic(application: Application) {
    }
}
