/*
 * Drives a driver-tracking screen for one order. Polling reloads the order through the repository,
 * and a PubNub subscription streams live driver positions. Each loaded order replaces the held
 * order state and updates the attached view. Start polling and subscriptions while a view is
 * attached. detachView tears all of them down.
 */
package com.brilato.android.ui.activities.trackdriver

import com.brilato.android.BasePresenter
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.etamodels.PubNubDriverLocation
import com.brilato.android.data.models.orderdetailsmap.OrderDetailsMapOrder
import com.brilato.android.data.models.orderdetailsmap.OrderDetailsResponse
import com.google.android.gms.maps.model.LatLng
import app.helpers.DebugLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.local.CarriageRepository
import logging.AppLogger
import app.pubnub.PubNubSubscriber

class TrackDriverPresenter(private val apiManager: CarriageRepository, orderStatus: OrderDetailsMapOrder) : BasePresenter<TrackDriverView>() {

    private var orderSubscription: PubNubSubscriber<OrderDetailsMapOrder>? = null
    private var driverLocationSubscription: PubNubSubscriber<PubNubDriverLocation>? = null

    /**
     * Starts as the constructor value and is replaced by each successful load, so later polls and
     * location subscriptions read the newest id and driver id.
     */
    private var orderStatus: OrderDetailsMapOrder


    val order2: OrderDetailsMapOrder
        get() = orderStatus

    init {
        this.orderStatus = orderStatus
    }

    private fun loadOrder(orderId: String) {
        var loadDisposable: Disposable? = null
        // The finally step removes this request's disposable from the composite when it ends, so
        // repeated polls do not pile up finished entries.
        val disposable = apiManager.getOrderDetailsMap2(orderId)
                .doFinally { loadDisposable?.let { compositeDisposable.delete(it) } }
                .subscribe(
                        { this.handleOrderEnvelope(it) },
                        { this.logError(it) },
                        {}
                )
        loadDisposable = disposable
        compositeDisposable.add(disposable)
        // If the request already ended inside subscribe, doFinally ran while loadDisposable was
        // still null, so the entry is removed here instead.
        if (disposable.isDisposed) compositeDisposable.delete(disposable)
    }

    private fun handleOrderEnvelope(orderEnvelope: Envelope<OrderDetailsResponse>) {
        // Unsuccessful envelopes and ones without a result or order are dropped silently, leaving
        // the previous state and view unchanged.
        if (!orderEnvelope.isSuccessful)
            return

        if (orderEnvelope.resultObject != null && orderEnvelope.resultObject.order != null) {
            val order = orderEnvelope.resultObject.order
            showOrderDetails(order)

        }
    }

    private fun logError(e: Throwable) {
        AppLogger.error("error->$e")
    }

    private fun handleDriverLocation(driverLocation: PubNubDriverLocation) {

        DebugLog.errorTagged("driver message from pubnub", driverLocation.toString())
        mView?.updateDriverLocation(driverLocation)
    }


    private fun showOrderDetails(order: OrderDetailsMapOrder) {
        AppLogger.debug(order)

        orderStatus = order

        // A status of 6 or more also shows the driver message; ETA and marker update on every load
        // regardless.
        if (orderStatus.status >= 6) {
            mView?.showDriverMessage()

        }
        mView?.processETA((orderStatus.eta).toString())
        mView?.showMarker(LatLng(order.driver_latitude, order.driver_longitude))
    }

    override fun detachView() {
        // Ends both PubNub streams, then disposes the composite, which stops polling and any load
        // in flight.
        if (orderSubscription != null) orderSubscription!!.unsubscribe()
        if (driverLocationSubscription != null) driverLocationSubscription!!.unsubscribe()
        if (compositeDisposable != null)
            compositeDisposable!!.dispose()
        super.detachView()
    }

    fun subscribeDriverLocation() {
        // Without a driver id there is no channel to listen on, so nothing is subscribed.
        val driverId = orderStatus.driver_id ?: return

        driverLocationSubscription = PubNubSubscriber(mutableListOf(driverId),
                "YOUR_PUBNUB_SUBSCRIBE_KEY",
                null,
                null,
                null,
                PubNubDriverLocation::class.java)

        // Handlers are attached before subscribe() is called; each message becomes a view location
        // update, each error a log entry.
        driverLocationSubscription!!.observeMessages()?.subscribe({ this.handleDriverLocation(it) }, { this.logError(it) })
        driverLocationSubscription!!.subscribe()
    }


    fun showResHomeState() {
        mView?.showResHomeMarker()

        mView?.processETA(orderStatus.eta.toString())
        mView?.showMarker(LatLng(orderStatus.driver_latitude, orderStatus.driver_longitude))

    }


    // Reloads the order every 10 seconds, starting immediately
    fun startPolling() {
        compositeDisposable.add(
                Observable.interval(0,10, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            loadOrder(order2.id)
                        })
    }


}
