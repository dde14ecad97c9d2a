package app.pubnub

import com.brilato.android.BuildConfig
import com.pubnub.api.PNConfiguration
import com.pubnub.api.enums.PNLogVerbosity
import java.net.URI

/**
 * Builds one PNConfiguration with body-level logging, on the origin (host and port) of the base-URL
 * setting, with TLS when that is https. Publish, auth and secret keys are applied only when non-null.
 */
class PubNubConfigBuilder(
        subscribeKey: String?,
        publishKey: String?,
        authKey: String?,
        secretKey: String?
) {
    private val config: PNConfiguration = PNConfiguration()

    init {
        applySubscribeAndPublishKeys(subscribeKey, publishKey)
        applySecurityKeys(secretKey, authKey)
    }

    private fun applySecurityKeys(secretKey: String?, authKey: String?) {
        if (null != secretKey) config.setSecretKey(secretKey)
        if (null != authKey) config.setAuthKey(authKey)
        config.setLogVerbosity(PNLogVerbosity.BODY)
    }

    private fun applySubscribeAndPublishKeys(subscribeKey: String?, publishKey: String?) {
        // The subscribe key is set even when null, unlike the optional keys.
        config.setSubscribeKey(subscribeKey)
        if (null != publishKey) config.setPublishKey(publishKey)
        val api = URI(BuildConfig.API_URL)
        config.setOrigin(api.authority)
        config.setSecure(api.scheme == "https")
    }

    fun getConfiguration(): PNConfiguration = config
}
