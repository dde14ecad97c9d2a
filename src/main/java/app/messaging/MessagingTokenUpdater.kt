/*
 * Sends a new messaging token to the user service and returns the server's reply, running both the
 * request and its delivery on the provider's IO scheduler.
 */
package app.messaging

import app.data.UserRepository
import app.providers.DualProvider
import app.scheduler.SchedulerProvider
import catalog.api.UserService
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.userresponsesmodels.UserResponse
import io.reactivex.Observable

class MessagingTokenUpdater(
    private val messagingRepository: UserService = UserRepository(),
    private var baseSchedulerProvider: DualProvider = SchedulerProvider()
) {

    /**
     * Subscribers receive results on the IO scheduler, not the main thread.
     */
    fun updateMessagingToken(token: String): Observable<Envelope<UserResponse>> {
        return messagingRepository.updateMessagingToken(token)
            .subscribeOn(baseSchedulerProvider.getIOScheduler())
            .observeOn(baseSchedulerProvider.getIOScheduler())
    }
}
