/*
 * Contract between the subscriptions screen and its presenter, covering loading, retrying,
 * choosing and upgrading plans plus attach, detach, error and connectivity hooks. In the
 * implementation shown, initViewModel must come before attachView.
 */
package com.brilato.android.ui.activities.subscription.subscriptions

import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.android.ui.activities.subscription.subscriptions.vm.SubscriptionsViewModel

interface SubscriptionsPresenter<V : SubscriptionsView> {
    fun getSubscriptions()
    fun initChangePlan(changePlan: Boolean)
    fun initViewModel(subscriptionsViewModel: SubscriptionsViewModel)
    fun onPositiveClick(subscriptionPlan: SubscriptionPlan)
    fun retry()
    fun upgradePlan(subscriptionPlan: SubscriptionPlan)


    fun attachView(mvpView: V)
    fun detachView()
    fun handleError(error: Any?, showDialog: Boolean)
    fun checkInternetConnection(): Boolean
    fun isViewAttached(): Boolean
}
