/*
 * Sends acceptance of a joker offer through JokerApi, returning a Single subscribed on the IO
 * scheduler and observed on the UI scheduler.
 */
package joker2

import app.joker2.JokerTiersManager
import app.providers.DualProvider
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.joker.requests.JokerOfferAcceptedRequest
import joker.JokerApi
import io.reactivex.Single

class AcceptJokerOfferUseCase(
    private val jokerOffersRepository: JokerApi,
    private val baseSchedulerProvider: DualProvider,
) {
    fun acceptJokerOffer(offerId: String, reservationCode: String): Single<ApiResult<Boolean>> {
        // JokerTiersManager.lastSelectedTag is read when this method is called, not when the
        // Single is subscribed.
        return jokerOffersRepository.acceptOffer(JokerTiersManager.lastSelectedTag, JokerOfferAcceptedRequest(offerId, reservationCode))
            .subscribeOn(baseSchedulerProvider.getIOScheduler())
            .observeOn(baseSchedulerProvider.getUiScheduler())
    }
}
