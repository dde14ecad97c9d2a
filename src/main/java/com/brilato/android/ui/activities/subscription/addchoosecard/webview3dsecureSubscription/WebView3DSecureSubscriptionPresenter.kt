/*
 * Validates a 3-D Secure payment token with the backend for a subscription card and drives a
 * Secure3dView with the result. validate3DSecure shows progress and sends the request. The reply
 * goes to handleValid3dSecureResult, which on success also refreshes the stored profile.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.webview3dsecureSubscription

import app.local.CarriageRepository
import app.secure3d.Secure3dView
import com.brilato.android.BasePresenter
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.subscription.Payment3DSecureValidationResponse
import com.brilato.android.data.models.userresponsesmodels.Profile

class WebView3DSecureSubscriptionPresenter : BasePresenter<Secure3dView>() {

    companion object {
        const val URL_3D_SECURE = "URL_3D_SECURE"
    }


    /**
     * A null envelope sends the view back, and an unsuccessful one shows its errorVerbose text.
     * Only a successful one reaches the profile refresh and the success message.
     */
    private fun handleValid3dSecureResult(envelope: Envelope<Payment3DSecureValidationResponse>?) {
        if (envelope == null) {
            mView.returnBack()
            return
        }
        if (!envelope.isSuccessful) {
            val errorVerbose = envelope.errorVerbose
            mView.showErrorMessage(errorVerbose)
            return
        }

        getProfile()
        mView.showSuccessMessage()
    }

    private fun saveProfileLocal(profile: Profile) {
        Preferences.getInstance(CarriageApplication.context).profile = profile
    }

    /**
     * Fetches profile data for the stored profile's id and writes the returned profile back to
     * Preferences. The call only starts the request, so showSuccessMessage follows without waiting
     * for it.
     */
    fun getProfile() {
        compositeDisposable.add(CarriageRepository.getInstance().getProfileData(Preferences.getInstance(CarriageApplication.context).profile!!.id)
                .doOnSubscribe { }
                .doOnError { e -> handleError(e, false) }
                .subscribe { envelope ->
                    val profile = envelope.resultObject.profile
                    saveProfileLocal(profile)
                })
    }

    fun validate3DSecure(payToken: String) {

        mView.showLoadingProgress()

        compositeDisposable.add(CarriageRepository.getInstance().subscriptionSaveCard3DValidation(payToken)
                .doOnSubscribe { }
                .doOnError { e -> handleError(e, false) }
                .subscribe({ this.handleValid3dSecureResult(it) }, { it.printStackTrace() })

        )

    }

}
