/*
 * Wraps a PubNub client for a fixed channel list, configured through PubNubConfigBuilder.
 * observeMessages turns PubNub callbacks into an Observable: message payloads are decoded with
 * Gson into T, and statuses that PubNubErrorMapper maps to an exception end the stream with
 * onError. Messages flow only once an observer holds a listener and subscribe has been called;
 * unsubscribe stops delivery for the same channels.
 */
package app.pubnub

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PubNubSubscriber<T>(
        channel: MutableList<String>,
        subscribeKey: String?,
        publishKey: String?,
        authKey: String?,
        secretKey: String?,
        private val typeOfT: Class<T>
) {

    private val pubNub: PubNub
    private val config: PNConfiguration
    /**
     * Keeps the caller's list itself, not a copy, so later changes to it affect subscribe and
     * unsubscribe.
     */
    private val channels: List<String> = channel

    /**
     * The configuration and client are built once per instance and shared by every call.
     */
    init {
        val configBuilder = PubNubConfigBuilder(subscribeKey, publishKey, authKey, secretKey)
        config = configBuilder.getConfiguration()
        pubNub = PubNub(config)
    }

    fun subscribe() {
        pubNub.subscribe().channels(channels).execute()
    }

    /**
     * Each subscription to this Observable registers its own listener; setup runs on the io
     * scheduler and events are delivered on the main thread.
     */
    fun observeMessages(): Observable<T> = Observable
            .create<T> { emitter ->
                val listener = object : SubscribeCallback() {
                    // Only message and status callbacks emit; every other callback is ignored.
                    override fun message(pubnub: PubNub, message: PNMessageResult) {
                        handleMessageUpdate(message, emitter)
                    }

                    override fun status(pubnub: PubNub, status: PNStatus) {
                        publishStatus(status, emitter)
                    }

                    override fun presence(pubnub: PubNub, presence: PNPresenceEventResult) {}

                    override fun signal(pubnub: PubNub, signal: PNSignalResult) {}

                    override fun user(pubnub: PubNub, user: PNUserResult) {}

                    override fun space(pubnub: PubNub, space: PNSpaceResult) {}

                    override fun membership(pubnub: PubNub, membership: PNMembershipResult) {}

                    override fun messageAction(pubnub: PubNub, messageAction: PNMessageActionResult) {}
                }

                // The listener receives nothing until subscribe is called on the client.
                pubNub.addListener(listener)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    /**
     * Deserializes the message payload into [typeOfT] and emits it.
     */
    private fun handleMessageUpdate(result: PNMessageResult, emitter: ObservableEmitter<T>) = try {
        // The payload is turned back into JSON text and decoded with a new Gson per message;
        // malformed JSON throws a subclass of JsonParseException.
        emitter.onNext(Gson().fromJson(result.message.toString(), typeOfT))
    } catch (e: JsonParseException) {
        e.printStackTrace()
        // A single undecodable message ends the stream for this observer.
        emitter.onError(e)
    }

    private fun publishStatus(status: PNStatus, emitter: ObservableEmitter<T>) {
        // Statuses that map to null emit nothing; any mapped exception terminates the stream.
        val error = PubNubErrorMapper.mapError(status)
        error?.let { emitter.onError(error) }
    }

    fun unsubscribe() {
        pubNub.unsubscribe().channels(channels).execute()
    }
}
