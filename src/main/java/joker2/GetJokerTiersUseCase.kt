package joker2

import app.providers.DualProvider
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.joker.JokerTiers
import joker.JokerApi
import yc.o_2

class GetJokerTiersUseCase(
    private val jokerOffersRepository: JokerApi,
    private val updateUpdateLocalTiersUseCase: UpdateLocalTiersUseCase,
    private val baseSchedulerProvider: DualProvider,
) {
    fun getTiers(): o_2<ApiResult<JokerTiers>> {
        return jokerOffersRepository.getTiers()
            .m { updateUpdateLocalTiersUseCase.updateLocalTiers(it) }
            .Y(baseSchedulerProvider.getIOScheduler())
            .K(baseSchedulerProvider.getUiScheduler())
    }
}
