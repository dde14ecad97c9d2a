/*
 * Polls an order's status once a minute. Each round shows progress, checks connectivity, fetches
 * the details and shows the result or the server error. A new round starts 60 seconds after each
 * round completes, and any error ends polling.
 */
package com.brilato.android.ui.activities.orderstatus

import android.content.Context
import app.local.CarriageRepository
import com.brilato.android.BasePresenter
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.orderstatusmodels.OrderStatusResponse
import com.brilato.qatar.R
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import java.util.concurrent.TimeUnit

class OrderStatusPresenter(private val context: Context, private val apiManager: CarriageRepository) :
    BasePresenter<OrderStatusView>() {

    private fun showLoadingStart(it: String) {
        mView?.showProgress()
    }

    fun getOrdersDetails(orderId: String) {
        // The value is only a trigger for one round and is never used downstream.
        val disposable = Observable.just("start")
            .doOnNext { it: String ->
                showLoadingStart(it)
            }
            .takeWhile { it: String -> checkConnection(it) }
            .flatMap { it: String -> fetchOrderDetails(orderId, it) }
            .repeatWhen { completed ->
                repeatAfterDelay(
                    completed
                )
            }
            .subscribeWith(object : DisposableObserver<Envelope<OrderStatusResponse>>() {
                // An error ends the chain, so no further rounds follow it.
                override fun onError(e: Throwable) {
                    mView?.hideProgress()
                    handleError(context.getString(R.string.generic_error), true)
                    mView?.showEmpty()
                }

                override fun onNext(orderStatus: Envelope<OrderStatusResponse>) {
                    mView?.hideProgress()
                    if (orderStatus.isSuccessful) {
                        mView?.showOrderStatus(orderStatus.resultObject)
                    } else {
                        mView?.showErrorAndClose(orderStatus.errorVerbose)
                    }
                    // Called after every result, including a successful one.
                    mView?.showEmpty()
                }

                override fun onComplete() {
                    /* no-op */
                }
            })
        compositeDisposable.add(disposable)
    }

    private fun checkConnection(it: String): Boolean {
        val connected = checkInternetConnection()
        if (!connected) mView?.hideProgress()
        return connected
    }

    private fun fetchOrderDetails(orderId: String, it: String) = apiManager.getOrdersDetailsRetrofit(orderId)

    private fun repeatAfterDelay(completed: Observable<Any>): Observable<out Any> {
        // Each completion signal is held for 60 seconds before it triggers a resubscription. For
        // example, a round that finishes at 0s is followed by the next round at about 60s.
        return completed.delay(60, TimeUnit.SECONDS)
    }
}
