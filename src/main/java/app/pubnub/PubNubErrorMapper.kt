package app.pubnub

import com.pubnub.api.enums.PNOperationType
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus

object PubNubErrorMapper {
    internal class NotConnectedException(message: String = "Not connected") : Exception(message)
    internal class GenericPubNubException(message: String = "Something wrong happen") : Exception(message)
    internal class HeartbeatException(message: String = "Heartbeat Operation error") : Exception(message)

    /**
     * Returns null for statuses that should not surface as errors. Only subscribe, unsubscribe and
     * heartbeat operations are ever mapped.
     */
    fun mapError(status: PNStatus): Exception? {
        return when (status.operation) {
            PNOperationType.PNSubscribeOperation,
            PNOperationType.PNUnsubscribeOperation -> connectionError(status)
            PNOperationType.PNHeartbeatOperation -> heartbeatError(status)
            else -> null
        }
    }

    /**
     * Of subscribe and unsubscribe statuses, only unexpected disconnects and decryption errors become
     * exceptions.
     */
    private fun connectionError(status: PNStatus): Exception? = when (status.category) {
        PNStatusCategory.PNUnexpectedDisconnectCategory -> NotConnectedException()
        PNStatusCategory.PNDecryptionErrorCategory -> GenericPubNubException()
        else -> null
    }

    private fun heartbeatError(status: PNStatus): Exception? {
        // Any failed heartbeat maps to the same exception, whatever its category.
        if (status.isError) return HeartbeatException()
        else return null
    }
}
