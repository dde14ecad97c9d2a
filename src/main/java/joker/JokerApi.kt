/*
 * Declares the joker offer operations: tiers are read as an observable stream and saved directly,
 * while offers are fetched, accepted or rejected through token-authenticated single-shot calls
 * wrapped in ApiResult.
 */
package joker

import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.android.data.models.joker.requests.JokerOfferAcceptedRequest
import com.brilato.android.data.models.joker.requests.JokerOfferRejectedRequest
import com.brilato.android.data.models.joker.requests.JokerOffersRequest
import io.reactivex.Observable
import io.reactivex.Single

interface JokerApi {


    fun getTiers(): Observable<ApiResult<JokerTiers>>

    /**
     * Returns nothing, so callers get no completion or error signal.
     */
    fun saveTiers(tiers: JokerTiers)

    fun getJokerOffers(token: String, request: JokerOffersRequest): Single<ApiResult<JokerOffer>>

    fun rejectOffer(token: String, request: JokerOfferRejectedRequest) : Single<ApiResult<Boolean>>

    fun acceptOffer(token: String, request: JokerOfferAcceptedRequest): Single<ApiResult<Boolean>>


}
