/*
 * Starts the reject call for an offer and keeps its subscription in the CompositeDisposable it was
 * given; the timer writer parameter is taken but not kept as a property.
 */
package joker.discontinue

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import com.brilato.android.data.models.base.ApiResult
import joker2.PreferenceLongWriter
import joker2.RejectJokerOfferUseCase

class DiscontinueViewModel(
    private val rejectJokerOfferUseCase: RejectJokerOfferUseCase,
    updateTimerUseCase: PreferenceLongWriter,
    private val compositeDisposable: CompositeDisposable
) : ViewModel() {

    fun rejectOffer(offerId: String) {
        // Held in the shared disposable, so whoever clears it also disposes this request along
        // with any others.
        compositeDisposable.add(
            rejectJokerOfferUseCase.rejectJokerOffer(offerId)
                .subscribe(::onRejectSuccess, ::onRejectError)
        )
    }

    private fun onRejectSuccess(result: ApiResult<Boolean>) {

    }

    private fun onRejectError(e1: Throwable) {

    }

}
