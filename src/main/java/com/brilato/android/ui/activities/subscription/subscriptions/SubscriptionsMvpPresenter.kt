/*
 * Drives the subscription plans screen by observing SubscriptionsViewModel LiveData with the view
 * as lifecycle owner. It hands plans to the view sorted by price and sends the confirm action
 * either to payment or to a plan upgrade. initViewModel must run before attachView, because
 * attaching starts a fetch through the lateinit view model. Upgrade results become a change-plan
 * dialog that compares the plan held by PlanDetailsCommon with the chosen one.
 */
package com.brilato.android.ui.activities.subscription.subscriptions

import androidx.lifecycle.Observer
import app.locale.LanguageManager
import com.brilato.android.BasePresenter
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.base.Failure
import com.brilato.android.data.models.base.Success
import com.brilato.android.ui.activities.subscription.plandetails.common.PlanDetailsCommon
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionResult
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionUpgrade
import com.brilato.android.ui.activities.subscription.subscriptions.vm.SubscriptionsViewModel
import javax.inject.Inject

class SubscriptionsMvpPresenter<V : SubscriptionsView> @Inject constructor(
    private val planDetailsCommon: PlanDetailsCommon
) : BasePresenter<V>(), SubscriptionsPresenter<V> {

    /**
     * Set by initViewModel; reaching it earlier, including through attachView, fails because it is
     * lateinit.
     */
    private lateinit var subscriptionsViewModel: SubscriptionsViewModel
    /**
     * Holds the plans in the order the result gave them, not the price-sorted order shown; it
     * stays empty until the first successful load.
     */
    private var subscriptionPlans: List<SubscriptionPlan> = ArrayList()
    /**
     * When true, the confirm action upgrades an existing subscription instead of opening payment.
     */
    private var changePlan: Boolean = false

    override fun getSubscriptions() {
        mView?.showLoading()
        mView?.let { view ->
            subscriptionsViewModel.getSubscriptions().observe(view, {
                // Success fills the plan list; a Failure reaches the view only when it carries an
                // error message, and otherwise nothing is shown.
                when (it) {
                    is Success -> handleSuccessResult(it)
                    is Failure -> it.error?.message?.let { error -> mView?.showError(error) }
                }
            })
        }
    }

    /**
     * Inside with, the bare name subscriptionPlans resolves to the result's list, so storing it on
     * the presenter needs the qualified this.
     */
    private fun handleSuccessResult(result: Success<SubscriptionResult>) = with(result.data) {
        mView?.showPlans(subscriptionPlans.sortedBy { it.price })
        this@SubscriptionsMvpPresenter.subscriptionPlans = subscriptionPlans
        // The first recommended plan, if there is one, drives the subscribe button; with none, the
        // button is not updated.
        subscriptionPlans.find { it.recommended }?.also { mView?.updateSubscriptionButton(it) }
        mView?.showRecommendedSelected(getIndex())
    }

    /**
     * Gives the position of the first recommended plan in the stored list, falling back to 0: for
     * [A, B recommended, C] it gives 1, and with no recommended plan it gives 0.
     */
    private fun getIndex(): Int {
        val index = subscriptionPlans.indexOfFirst { it.recommended }
        return if (index == -1) 0 else index
    }

    override fun initChangePlan(changePlan: Boolean) {
        this.changePlan = changePlan
    }

    override fun initViewModel(subscriptionsViewModel: SubscriptionsViewModel) {
        this.subscriptionsViewModel = subscriptionsViewModel
    }

    override fun onPositiveClick(subscriptionPlan: SubscriptionPlan) {
        when (changePlan) {
            true -> upgradePlan(subscriptionPlan)
            false -> mView?.showPaymentScreen(subscriptionPlan)
        }
    }

    /**
     * Asks the view model to retry, then observes a fresh fetch.
     */
    override fun retry() {
        subscriptionsViewModel.retry()
        getSubscriptions()
    }

    override fun upgradePlan(subscriptionPlan: SubscriptionPlan) {
        mView?.showUpgradeLoader()
        mView?.let { view ->
            subscriptionsViewModel.upgradeSubscriptionPlan(subscriptionPlan.id).observe(
                view, handleUpgradeResult(subscriptionPlan)
            )
        }
    }

    /**
     * A new Observer is built per upgrade so the chosen plan is captured for the dialog; failures
     * go to handleError with showDialog false.
     */
    private fun handleUpgradeResult(plan: SubscriptionPlan) = Observer<ApiResult<SubscriptionUpgrade>> {
        when (it) {
            is Success -> handleUpgradePlanDetails(plan, it)

            is Failure -> handleError(it, false)
        }
    }

    /**
     * Shows nothing when PlanDetailsCommon has no current plan; both names use nameEn when the app
     * language is English and nameAr otherwise.
     */
    private fun handleUpgradePlanDetails(plan: SubscriptionPlan, success: Success<SubscriptionUpgrade>) {
        planDetailsCommon.subscriptionPlan?.let {
            mView?.showChangePlanDialog(
                plan,
                if (LanguageManager.isEnglishLanguage()) it.nameEn else it.nameAr,
                if (LanguageManager.isEnglishLanguage()) plan.nameEn else plan.nameAr,
                success.data.migrationPrice,
                success.data.nextRenewalDate
            )
        }
    }

    /**
     * Attaching starts the plan load at once, so the view model must already be set.
     */
    override fun attachView(view: V) {
        super.attachView(view)
        getSubscriptions()
    }
}
