package joker2

import app.joker2.TiersDataSource
import app.providers.DualProvider
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.joker.requests.JokerOfferRejectedRequest
import joker.JokerApi
import yc.u_2

class RejectJokerOfferUseCase(
        private val jokerOffersRepository: JokerApi,
        private val baseSchedulerProvider: DualProvider,
) {
    fun rejectJokerOffer(offerId: String): u_2<ApiResult<Boolean>> {
        // Like accept, reads the token from TiersDataSource at call time; only the offer id goes
        // in the request.
        return jokerOffersRepository.rejectJokerOffer(TiersDataSource.token, JokerOfferRejectedRequest(offerId))
                .u(baseSchedulerProvider.getIOScheduler())
                .p(baseSchedulerProvider.getUiScheduler())
    }
}
