/*
 * Turns a tracked-order response into a single courier. It flattens the deliveries, keeps the
 * primary ones, takes the first match and replaces a missing courier with an empty Courier. The
 * work runs on the io scheduler.
 */
package com.brilato.android.ui.activities.hurrier

import app.local.CarriageRepository
import usecase.UseCase
import com.brilato.android.data.models.harriermodels.v2.trackingorder.Courier
import com.brilato.android.data.models.harriermodels.v2.trackingorder.Delivery
import com.brilato.android.data.models.harriermodels.v2.trackingorder.TrackOrderResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class CourierTrackingUseCase(private val apiManager: CarriageRepository) :
    UseCase<String, Courier>() {
    override fun buildUseCaseObservable(params: String): Observable<Courier> {
        return apiManager.getTrackedOrder(params)
            .flatMapIterable { extractDeliveries(it) }
            .filter { isPrimaryDelivery(it) }
            .map(::getCourierOrEmpty)
            .firstOrError()
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    private fun extractDeliveries(result: TrackOrderResult) = result.deliveries

    /**
     * A null delivery or a null flag counts as not primary.
     */
    private fun isPrimaryDelivery(delivery: Delivery?) = delivery?.primaryDelivery ?: false

    private fun getCourierOrEmpty(it: Delivery?) = it?.courier ?: Courier()
}
