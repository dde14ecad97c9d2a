/*
 * Holds the state of the joker offer screen and runs the accept and reject calls through injected
 * use cases. The selected offer, offer items and tiers are kept in fields that callers fill
 * through the setter methods. Each subscription is added to one shared CompositeDisposable, which
 * is cleared when the ViewModel is cleared. rejectOffer reads the selected offer, so
 * selectJokerOffer must be called first.
 */
package app.joker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.extensions.postFailure
import app.extensions.postResult
import app.joker3.CrownCountdown

import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers

import io.reactivex.disposables.CompositeDisposable

import items.ItemOffer

import joker2.AcceptJokerOfferUseCase
import joker2.GetJokerOffersUseCase
import joker2.GetJokerTiersUseCase
import joker2.PreferenceLongWriter
import joker2.RejectJokerOfferUseCase

import logging.AppLogger

class JokerViewModel(
    val getTiersUseCase: GetJokerTiersUseCase,
    private val rejectJokerOfferUseCase: RejectJokerOfferUseCase,
    val getJokerOffersUseCase: GetJokerOffersUseCase,
    private val updateTimerUseCase: PreferenceLongWriter,
    private val acceptJokerOfferUseCase: AcceptJokerOfferUseCase,
    private val compositeDisposable: CompositeDisposable,
) : ViewModel() {

    /**
     * Stays unset until selectJokerOffer runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jokerOffer: JokerOffer
    /**
     * The list instance never changes: setOfferItems only swaps its contents, so references held
     * by callers see each update.
     */
    val offerItems = ArrayList<ItemOffer>()
    val tiers = ArrayList<JokerTiers.Tier>()
    private val resultLiveData: MutableLiveData<ApiResult<Boolean>> by lazy {
        MutableLiveData()
    }

    fun acceptOffer(offerId: String, reservationCode: String) {
        // Both the success value and the error go to resultLiveData, so the outcome arrives as a
        // posted value and never as a thrown exception.
        compositeDisposable.add(
            acceptJokerOfferUseCase.acceptJokerOffer(offerId, reservationCode)
                .subscribe(
                    { result ->
                        resultLiveData.postResult(result)
                    },
                    { error ->
                        resultLiveData.postFailure(error)
                    }
                )
        )
    }

    fun rejectOffer() {
        // The id is taken from the selected offer and converted to a String for the request.
        compositeDisposable.add(
            rejectJokerOfferUseCase.rejectJokerOffer(jokerOffer.offerId.toString())
                .subscribe({
                    AppLogger.log(it)
                }, {
                    AppLogger.log(it)
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every pending accept and reject call but leaves the container usable.
        compositeDisposable.clear()
    }
    fun resetJokerState(){
        CrownCountdown.start()

    }
    fun selectJokerOffer(jokerOffer: JokerOffer) {
        this.jokerOffer = jokerOffer
    }

    fun setOfferItems(list: List<ItemOffer>) {
        // Clearing first makes this a full replace: calling it twice with the same list does not
        // duplicate items.
        this.offerItems.clear()
        this.offerItems.addAll(list)
    }

    fun setTiers(list: List<JokerTiers.Tier>) {
        this.tiers.clear()
        this.tiers.addAll(list)
    }

    fun updateTimer(value: Long) {
        // The value is handed to the injected writer, which persists it as a long.
        updateTimerUseCase.saveLong(value)
    }
}
