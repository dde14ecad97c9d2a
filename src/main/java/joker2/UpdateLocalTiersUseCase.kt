/*
 * Saves tier data through JokerApi.saveTiers when the result is a Success; any other ApiResult is
 * ignored and nothing is stored.
 */
package joker2

import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.base.Success
import com.brilato.android.data.models.joker.JokerTiers
import joker.JokerApi

class UpdateLocalTiersUseCase(
    private val jokerOffersRepository: JokerApi,
) {
    fun updateLocalTiers(apiResult: ApiResult<JokerTiers>) {
        when (apiResult) {
            is Success -> jokerOffersRepository.saveTiers(apiResult.data)
            else -> {
            }
        }
    }
}
