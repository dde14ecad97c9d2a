/*
 * Carries out the joker offer calls through CarriageApiInterface and keeps fetched tiers in
 * JokerTiersManager. Each of the three offer calls builds a full URL from BuildConfig.API_URL plus
 * a fixed path. Each one turns the raw response into an ApiResult with toJokerApiResult. getTiers
 * uses toEnvelopeApiResult instead and turns the Single into an Observable.
 */
package app.joker.repository


import com.brilato.android.BuildConfig
import app.joker2.JokerTiersManager
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.android.data.models.joker.requests.JokerOfferAcceptedRequest
import com.brilato.android.data.models.joker.requests.JokerOfferRejectedRequest
import com.brilato.android.data.models.joker.requests.JokerOffersRequest
import com.brilato.android.data.remote.CarriageApiInterface
import app.network.result.toEnvelopeApiResult
import app.network.result.toJokerApiResult
import joker.JokerApi
import io.reactivex.Observable
import io.reactivex.Single

class JokerRepositoryImpl(private val apiInterface: CarriageApiInterface) : JokerApi {

    /**
     * Updates the manager with the whole tiers object, then also sets lastSelectedTag from its
     * token and tiers from its tier list.
     */
    override fun saveTiers(jokerTiers: JokerTiers) {
        JokerTiersManager.updateTiers(jokerTiers)
        JokerTiersManager.lastSelectedTag = jokerTiers.token
        JokerTiersManager.tiers = jokerTiers.tiers
    }

    override fun getJokerOffers(
        token: String,
        jokerOffersRequest: JokerOffersRequest
    ): Single<ApiResult<JokerOffer>> {
        // The path is appended directly, so API_URL must end with "/". For example, a base ending
        // in "/" gives ".../offer/prod/getjokeroffer".
        return apiInterface.getJokerOffers(
            BuildConfig.API_URL + "offer/prod/getjokeroffer",
            token,
            jokerOffersRequest
        ).map {
            it.toJokerApiResult()
        }
    }

    override fun rejectOffer(
        token: String,
        jokerOfferRejectedRequest: JokerOfferRejectedRequest
    ): Single<ApiResult<Boolean>> {
        return apiInterface.rejectJokerOffer(
            BuildConfig.API_URL + "offer/prod/rejectoffer",
            token,
            jokerOfferRejectedRequest
        ).map {
            it.toJokerApiResult()
        }
    }

    override fun acceptOffer(
        token: String,
        accJokerOfferRejectedRequest: JokerOfferAcceptedRequest
    ): Single<ApiResult<Boolean>> {
        return apiInterface.acceptJokerOffer(
            BuildConfig.API_URL + "offer/prod/acceptoffer",
            token,
            accJokerOfferRejectedRequest
        ).map {
            it.toJokerApiResult()
        }
    }

    override fun getTiers(): Observable<ApiResult<JokerTiers>> {
        // Unlike the offer calls, this call passes no URL.
        return apiInterface.getTiers().map {
            it.toEnvelopeApiResult()
        }.toObservable()
    }
}
