/*
 * Drives the order details screen by polling the order details use case every ten seconds and
 * turning each result into view calls. Each result is stored in orderResult, checked for
 * completion, shown, and then mapped to a status-specific view state. Any error ends the polling
 * stream and shows either the empty state or a generic error.
 */
package order

import app.local.CarriageRepository
import app.pubnub.PubNubSubscriber
import com.brilato.android.BasePresenter
import com.brilato.android.data.models.orderdetailsmap.OrderDetailsMapOrder
import com.brilato.android.ui.activities.subscription.subscriptions.data.api.ApiConstants
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import usecase.EmptyResultException
import java.util.concurrent.TimeUnit

class OrderDetailsPresenter constructor(private val apiManager: CarriageRepository) : BasePresenter<OrderDetailsView>() {


    private val orderDetailsUseCase = OrderDetailsMapUseCase(apiManager)



    private var subscription: PubNubSubscriber<OrderDetailsMapOrder>? = null


    /**
     * Holds the most recent non-null result; it can be read from outside but is set only by
     * handleOrderResult.
     */
    var orderResult: OrderResult? = null
        private set


    /**
     * Calls exactly one view method per matching status; a status matching none of the five ids
     * changes nothing.
     */
    private fun updateStatusView(order: OrderDetailsMapOrder) {
        val status = order.status

        if  (status == ApiConstants.OrderStatus.COMPLETED_PAYMENT.id) {
            mView?.showCompletedPayment()
        } else if (status == ApiConstants.OrderStatus.RECEIVED_BY_RESTAURANT.id) {
            mView?.showReceivedByRestaurant()
        } else if (status == ApiConstants.OrderStatus.READY_FOR_PICKUP.id) {
            mView?.showReadyForPickup()
        } else if (status == ApiConstants.OrderStatus.COMPLETED_PICKUP.id) {
            mView?.showCompletedPickup()
        } else if (status == ApiConstants.OrderStatus.ARRIVED_AT_CUSTOMER.id) {
            mView?.showArrivedAtCustomer()
        }
    }

    private fun notifyIfCompleted(order: OrderDetailsMapOrder) {
        // Relies on status ids being ordered, so any id above ARRIVED_AT_CUSTOMER counts as
        // completed.
        if (order.status > ApiConstants.OrderStatus.ARRIVED_AT_CUSTOMER.id) {
            mView?.showOrderCompleted()

        }
    }

    private fun pollOrderStatus(carriageOrderId: String) {
        // The first fetch fires immediately, then every 10 seconds. concatMap runs fetches one at
        // a time, so results arrive in request order.
        val disposable = Observable.interval(0, 10, TimeUnit.SECONDS)
            .concatMap {
                orderDetailsUseCase.buildUsecase(carriageOrderId)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    handleOrderResult(it)
                },
                {
                    // An error terminates the interval stream, so no further polls happen after
                    // the first failure.
                    showError(it)
                }
            )

        // Tracking the disposable in compositeDisposable ties the poller's lifetime to the
        // presenter's disposables.
        compositeDisposable.add(disposable)
    }


    override fun detachView() {
        subscription?.unsubscribe()
        super.detachView()
    }

    private fun showError(e: Throwable) {
        mView?.hideProgress()
        // EmptyResultException means there is nothing to show rather than a failure.
        if (e is EmptyResultException) {
            mView?.showEmptyState()
        } else {
            mView?.showGenericError()
        }
    }

    private fun hideLoading() {
        mView?.hideProgress()
    }

    /**
     * A null result shows the empty state. Otherwise the result is saved and completion is checked
     * before the result is shown and the status view updated.
     */
    private fun handleOrderResult(b: OrderResult?) {
        hideLoading()

        if (b == null) {
            mView?.showEmptyState()
        } else {
            orderResult = b
            notifyIfCompleted(b.order)
            mView?.showOrderResult(b)
            updateStatusView(b.order)
        }
    }

    /**
     * Each call starts its own poller, so calling twice drives the same view from two streams.
     */
    fun loadOrder(carriageOrderId: String) {
        pollOrderStatus(carriageOrderId)
    }


    companion object {

    }

}
