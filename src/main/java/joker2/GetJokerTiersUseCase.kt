/*
 * Fetches joker tiers and passes each emitted result to UpdateLocalTiersUseCase, which stores only
 * successes, before subscribers receive it on the UI scheduler.
 */
package joker2

import app.providers.DualProvider
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.joker.JokerTiers
import joker.JokerApi
import io.reactivex.Observable

class GetJokerTiersUseCase(
    private val jokerOffersRepository: JokerApi,
    private val updateUpdateLocalTiersUseCase: UpdateLocalTiersUseCase,
    private val baseSchedulerProvider: DualProvider,
) {
    fun getTiers(): Observable<ApiResult<JokerTiers>> {
        // doOnNext sits upstream of observeOn, so saving finishes before the switch to the UI
        // scheduler.
        return jokerOffersRepository.getTiers()
            .doOnNext { updateUpdateLocalTiersUseCase.updateLocalTiers(it) }
            .subscribeOn(baseSchedulerProvider.getIOScheduler())
            .observeOn(baseSchedulerProvider.getUiScheduler())
    }
}
