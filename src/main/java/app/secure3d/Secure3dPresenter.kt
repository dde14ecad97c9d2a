/*
 * Sends a 3-D Secure payment token to the repository to save a card, and drives the view through
 * it. The view shows progress first, then either a success message and a return, or an error
 * message.
 */
package app.secure3d

import app.local.CarriageRepository
import com.brilato.android.BasePresenter
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.savecard3dsecure.SaveCard3DValidationResponse

class Secure3dPresenter : BasePresenter<Secure3dView>() {

    fun validate3DSecure(payToken: String) {
        mView.showLoadingProgress()
        this.compositeDisposable.add(
            CarriageRepository.getInstance().saveCardWithToken3D(payToken)
                .doOnSubscribe()
                {}
                .doOnError { handleError(it, false) }
                .subscribe(
                    { handleValid3dSecureResult(it) },
                    { it.printStackTrace() }
                )
        )

    }

    /**
     * A null envelope returns the view with no message. A successful one shows success and then
     * returns, while a failure keeps the user on the screen with the error text.
     */
    private fun handleValid3dSecureResult(envelope: Envelope<SaveCard3DValidationResponse>?) {
        if (envelope == null) {
            mView.returnBack();
            return;
        }
        if (!envelope.isSuccessful) {
            mView.showErrorMessage(envelope.errorVerbose)
        } else {
            mView.showSuccessMessage();
            mView.returnBack()
        }
    }

    companion object {}
}
