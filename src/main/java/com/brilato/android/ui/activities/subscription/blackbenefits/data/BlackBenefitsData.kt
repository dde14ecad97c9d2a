/*
 * Fetches offline offers from CarriageRepository's offlineOffers stream and passes the list to the
 * BlackBenefitsInterface callback. Errors are only printed here, so this class never calls
 * showGenericError.
 */
package com.brilato.android.ui.activities.subscription.blackbenefits.data

import android.annotation.SuppressLint
import android.content.Context

import app.helpers.DebugLog
import app.local.CarriageRepository

import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.offlinebenefits.offlineoffers.OfflineOffersResponse
import com.brilato.android.ui.activities.subscription.blackbenefits.interfaces.BlackBenefitsInterface

class BlackBenefitsData(private val blackBenefitsInterface: BlackBenefitsInterface,
                        private val context: Context) {

    @SuppressLint("CheckResult")
    fun getOfflineOffers() {
        CarriageRepository.getInstance().offlineOffers
            .doOnError {  }
            .doOnSubscribe {  }
            .subscribe({handleOfflineOffersResponse(it)},{obj: Throwable -> obj.printStackTrace()})
    }

    fun handleOfflineOffersResponse(envelope: Envelope<OfflineOffersResponse>) {
        // Logs the text "null" when offlineOffers is null, because toString is called on a
        // nullable Int.
        DebugLog.debugTagged("response data", envelope.resultObject.offlineOffers?.size.toString())
        // The cast throws if offlineOffers is null or is a List that is not an ArrayList.
        blackBenefitsInterface.showOfflineOffers(envelope.resultObject.offlineOffers as ArrayList)
    }


}
