/*
 * Shows a courier's live position for an order. trackOrder loads it once, and startPolling loads
 * it immediately and then every 30 seconds. Both paths go through CourierTrackingUseCase and end
 * in showCourierLocation, which draws the home and courier markers on the first usable fix and
 * then only updates the courier. Every subscription goes into compositeDisposable.
 */
package com.brilato.android.ui.activities.hurrier

import app.local.CarriageRepository
import com.brilato.android.BasePresenter
import com.brilato.android.data.models.harriermodels.v2.trackingorder.Courier
import com.brilato.android.data.models.orderdetailsmap.OrderDetailsMapOrder
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CourierTrackingPresenter(
    private val apiManager: CarriageRepository,
    private val orderStatus: OrderDetailsMapOrder
) : BasePresenter<HurrierView>() {
    private val courierUseCase = CourierTrackingUseCase(apiManager)
    /**
     * Shared by trackOrder and polling, so the markers are drawn only once for each presenter
     * instance.
     */
    private var firstUpdate = true

    companion object {
        private const val POLLING_INTERVAL_SEC = 30L
    }

    fun trackOrder(externalId: String) {
        // Without a connection it returns before subscribing, so no request is made.
        if (!checkInternetConnection()) return
        val trackingDisposable = courierUseCase.execute(externalId)
            .subscribe(this::onCourierLoaded, this::onCourierLoadError, this::onCourierLoadComplete)
        compositeDisposable.add(trackingDisposable)
    }

    fun getOrderDetails() = orderStatus

    fun startPolling(hurrierId: String) {
        // The first tick fires at once and later ticks every 30 seconds. flatMap lets a fetch that
        // is slower than the interval overlap with the next one, and an error from any fetch ends
        // polling.
        val trackingDisposable = Observable.interval(0, POLLING_INTERVAL_SEC, TimeUnit.SECONDS)
            .flatMap { fetchCourierPoll(hurrierId, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPollCourier, this::onPollError, this::onPollComplete)
        compositeDisposable.add(trackingDisposable)
    }

    private fun fetchCourierPoll(hurrierId: String, tick: Long) = courierUseCase.execute(hurrierId)

    private fun onPollCourier(courier: Courier?) {
        showCourierLocation(courier)
    }

    private fun onPollError(e: Throwable?) {
        reportLoadError(e)
    }

    private fun onPollComplete() {
        hideLoading()
    }

    private fun onCourierLoaded(courier: Courier?) {
        showCourierLocation(courier)
    }

    private fun onCourierLoadError(e: Throwable?) {
        reportLoadError(e)
    }

    private fun onCourierLoadComplete() {
        hideLoading()
    }

    private fun reportLoadError(e: Throwable?) {
        mView?.apply { handleError(errorMessage, true) }
    }

    private fun showCourierLocation(courier: Courier?) {
        val locations = courier?.locations ?: emptyList()
        if (locations.isNotEmpty()) {
            // Only the first location in the list is used, and it needs both coordinates before
            // anything is drawn.
            val lat = locations[0]?.latitude
            val lng = locations[0]?.longitude
            if (lat != null && lng != null) {
                // If the first poll has no location and the second has one, the markers are drawn
                // on the second poll.
                if (firstUpdate) {
                    mView.showResHomeMarker()
                    mView.showMarker(LatLng(lat, lng))
                    firstUpdate = false
                }
                mView.showCourier(courier)
            }
        }
    }

    private fun hideLoading() {
        mView?.hideProgress()
    }
}
