/*
 * Calls the plan details presenter makes on its screen: plan details for unlimited or limited
 * plans, validity dates, the cancel confirmation, the delete result, alerts, messages, errors and
 * loading state, plus the lifecycle from BaseView.
 */
package com.brilato.android.ui.activities.subscription.plandetails.ui.activites

import androidx.lifecycle.Lifecycle
import com.brilato.android.data.models.userresponsesmodels.SubscriptionPlanDetails
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.android.ui.base.arch.BaseView

interface PlanDetailsView : BaseView {
    fun showUnlimitedPlanDetails(plan: SubscriptionPlan)
    fun showPlanDetails(
        subscriptionPlan: SubscriptionPlan,
        subscriptionPlanDetails: SubscriptionPlanDetails
    )

    fun showValidityText(renewDate: String?, subscriptionDate: String?)
    /**
     * Takes a non-null renew date; the presenter calls it only after checking that one exists.
     */
    fun showConfirmCancelDialog(renewDate: String)
    fun showDeleteSuccess()
    fun showAlert()

    fun showMessage(message: String)
    fun showMessage(message: Int)
    fun showError(message: String)
    fun showError(message: Int)
    override fun showLoading()
    override fun hideLoading()
    override fun getLifecycle(): Lifecycle
}
