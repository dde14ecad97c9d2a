package joker.discontinue

import androidx.lifecycle.ViewModel
import cd.a_2
import com.brilato.android.data.models.base.ApiResult
import joker2.PreferenceLongWriter
import joker2.RejectJokerOfferUseCase

class DiscontinueViewModel(
    private val rejectJokerOfferUseCase: RejectJokerOfferUseCase,
    updateTimerUseCase: PreferenceLongWriter,
    private val compositeDisposable: a_2
) : ViewModel() {

    /**
     * This returns without waiting for the outcome. DiscontinueDialog navigates home right after
     * calling it.
     */
    fun rejectOffer(offerId: String) {
        compositeDisposable.c(
            rejectJokerOfferUseCase.rejectJokerOffer(offerId)
                .s(::onRejectSuccess, ::onRejectError)
        )
    }

    private fun onRejectSuccess(result: ApiResult) {

    }

    private fun onRejectError(e1: Throwable) {

    }

}
