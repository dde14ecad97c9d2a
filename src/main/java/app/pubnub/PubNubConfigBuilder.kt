package app.pubnub

import com.pubnub.api.PNConfiguration
import com.pubnub.api.enums.PNLogVerbosity

/**
 * Builds one PNConfiguration with TLS on and body-level logging. Publish, auth and secret keys are
 * applied only when non-null.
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
        config.setSecure(true)
    }

    fun getConfiguration(): PNConfiguration = config
}
