/*
 * Requests joker offers from JokerApi for a token, a list of restaurant ids and a location id. The
 * call runs on the IO scheduler and results are delivered on the UI scheduler.
 */
package joker2

import app.providers.DualProvider
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.requests.JokerOffersRequest
import joker.JokerApi
import io.reactivex.Single

class GetJokerOffersUseCase(
        private val jokerOffersRepository: JokerApi,
        private val baseSchedulerProvider: DualProvider,
) {
    fun getJokerOffers(token: String, restaurantIds : List<Int>, areId : String): Single<ApiResult<JokerOffer>> {
        // restaurantIds are sent as restaurantUniqueKeys and areId as locationId.
        return jokerOffersRepository.getJokerOffers(token, JokerOffersRequest(restaurantUniqueKeys = restaurantIds, locationId = areId))
                .subscribeOn(baseSchedulerProvider.getIOScheduler())
                .observeOn(baseSchedulerProvider.getUiScheduler())
    }
}
