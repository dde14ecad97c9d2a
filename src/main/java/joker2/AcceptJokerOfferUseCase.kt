package joker2

import app.joker2.TiersDataSource
import app.providers.DualProvider
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.joker.requests.JokerOfferAcceptedRequest
import joker.JokerApi
import yc.u_2

class AcceptJokerOfferUseCase(
    private val jokerOffersRepository: JokerApi,
    private val baseSchedulerProvider: DualProvider,
) {
    fun acceptJokerOffer2(offerId: String, reservationCode: String): u_2<ApiResult<Boolean>> {
        // Uses the token held by TiersDataSource, not one from the caller; the IO scheduler is
        // passed before the UI scheduler.
        return jokerOffersRepository.acceptJokerOffer(TiersDataSource.token, JokerOfferAcceptedRequest(offerId, reservationCode))
            .u(baseSchedulerProvider.getIOScheduler())
            .p(baseSchedulerProvider.getUiScheduler())
    }
}
