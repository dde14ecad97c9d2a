/*
 * Contract for the plan details presenter: the screen actions plus the base methods for view
 * attachment, connectivity checks and error handling.
 */
package com.brilato.android.ui.activities.subscription.plandetails.ui.activites

interface PlanDetailsPresenter<V : PlanDetailsView> {
    fun cancelSubscription()
    fun getProfile()
    fun loadPlan()
    fun loadPlanDetails()
    fun unsubscribeFromPlan()

    /* base methods*/
    fun attachView(mvpView: V)
    fun detachView()
    fun checkInternetConnection(): Boolean
    fun handleError(error: Any, clearessages: Boolean)
    fun isViewAttached(): Boolean
}
