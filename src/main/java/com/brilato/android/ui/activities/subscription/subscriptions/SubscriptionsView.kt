/*
 * Screen-side contract the subscriptions presenter drives, re-declaring the BaseView members and
 * adding calls for plans, errors, messages, the payment screen and an upgrade dialog. getLifecycle
 * lets the presenter pass the view as the LifecycleOwner when observing LiveData.
 */
package com.brilato.android.ui.activities.subscription.subscriptions

import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.android.ui.base.arch.BaseView

interface SubscriptionsView : BaseView {
    override fun getLifecycle(): Lifecycle
    override fun showLoading()
    override fun hideLoading()
    override fun showGenericError()
    fun disableActions()
    fun enableActions()
    fun showError(@StringRes stringRes: Int)
    fun showError(error: String)
    fun showMessage(@StringRes stringRes: Int)
    fun showMessage(message: String)
    fun showPaymentScreen(subscriptionPlan: SubscriptionPlan)
    fun showPlans(plans: List<SubscriptionPlan>)
    fun showRecommendedSelected(position: Int)
    fun showUpgradeLoader()
    fun updateSubscriptionButton(plan: SubscriptionPlan?)
    fun isTermsChecked(): Boolean
    /**
     * Receives plan names already chosen by app language, plus the migration price and next
     * renewal date from the upgrade response.
     */
    fun showChangePlanDialog(
        plan: SubscriptionPlan,
        currentPlanName: String,
        newPlanName: String,
        migrationPrice: Float,
        nextRenewalDate: String
    )
}
