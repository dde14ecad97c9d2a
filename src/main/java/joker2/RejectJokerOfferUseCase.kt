/*
 * Sends rejection of a joker offer through JokerApi on the IO scheduler and delivers the Boolean
 * result on the UI scheduler.
 */
package joker2

import app.joker2.JokerTiersManager
import app.providers.DualProvider
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.joker.requests.JokerOfferRejectedRequest
import joker.JokerApi
import io.reactivex.Single

class RejectJokerOfferUseCase(
        private val jokerOffersRepository: JokerApi,
        private val baseSchedulerProvider: DualProvider,
) {
    fun rejectJokerOffer(offerId: String): Single<ApiResult<Boolean>> {
        // The tag comes from JokerTiersManager.lastSelectedTag at call time, not at subscription.
        return jokerOffersRepository.rejectOffer(JokerTiersManager.lastSelectedTag, JokerOfferRejectedRequest(offerId))
                .subscribeOn(baseSchedulerProvider.getIOScheduler())
                .observeOn(baseSchedulerProvider.getUiScheduler())
    }
}
