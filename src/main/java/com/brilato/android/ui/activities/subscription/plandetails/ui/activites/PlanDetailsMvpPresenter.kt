/*
 * Presenter for the plan details screen. It reads the current plan from the shared
 * PlanDetailsCommon, fetches the profile from the API, stores the returned profile in Preferences
 * and tells the attached view what to show. loadPlanDetails fetches the profile and renders
 * through handleResult and loadPlan. unsubscribeFromPlan deletes the plan and, on success, fetches
 * the profile again through getProfile. Each network call is added to the composite disposable,
 * and errors go to handleError.
 */
package com.brilato.android.ui.activities.subscription.plandetails.ui.activites

import android.content.Context
import app.analytics.AnalyticsTracker
import app.local.CarriageRepository
import com.brilato.android.BasePresenter
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.userresponsesmodels.UserResponse
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.android.ui.activities.subscription.plandetails.common.PlanDetailsCommon
import logging.AppLogger
import javax.inject.Inject

class PlanDetailsMvpPresenter <V : PlanDetailsView> @Inject constructor(
    private val context: Context,
    private val planDetailsCommon: PlanDetailsCommon
) : BasePresenter<V>(), PlanDetailsPresenter<V> {

    /**
     * Shows the confirm dialog only when a subscription plan, a plan model and its renew date are
     * all present. If any of them is null, the call does nothing.
     */
    override fun cancelSubscription() {
        if (planDetailsCommon.subscriptionPlan == null) return
        val planModel = planDetailsCommon.planModel ?: return
        val renewDate = planModel.renewAt ?: return
        mView?.showConfirmCancelDialog(renewDate)
    }

    /**
     * Runs after a successful delete. It hides loading and saves the profile only if the response
     * succeeded. Refreshing the shared profile, tracking onboarding and showing the delete success
     * happen whether or not the response succeeded.
     */
    override fun getProfile() {
        compositeDisposable.add(
            CarriageRepository.getApiServices().getProfile(planDetailsCommon.profile?.id).subscribe(
                {
                    mView.hideLoading()
                    if (it.isSuccessful) {
                        updateLocalData(it.getResultObject())
                    }
                    BlackCommon.updateProfile()
                    AnalyticsTracker.trackOnboardingStart(context)
                    mView?.showDeleteSuccess()
                },
                { throwable -> handleError(throwable, false) }
            )
        )
    }

    private fun updateLocalData(profileUserResponse: UserResponse) {
        // Writes the returned profile to Preferences obtained with the application context.
        fun updateProfileData() {
            val preferences: Preferences = Preferences.getInstance(
                CarriageApplication.context
            )
            preferences.profile = profileUserResponse.profile
        }

        updateProfileData()
    }

    /**
     * Renders from PlanDetailsCommon. Unlimited plans get their own view, while limited plans also
     * need a plan model. The validity text is shown whenever a plan model exists, even without a
     * subscription plan.
     */
    override fun loadPlan() {
        mView?.hideLoading()
        planDetailsCommon.subscriptionPlan?.let { plan ->
            sendEventInfoLoaded()
            if (plan.unlimited) {
                mView.showUnlimitedPlanDetails(plan)
            } else {
                planDetailsCommon.planModel?.let {
                    mView.showPlanDetails(plan, it)
                }
            }
        }
        planDetailsCommon.planModel?.let { subscriptionPlanDetails ->
            mView.showValidityText(
                subscriptionPlanDetails.renewAt,
                subscriptionPlanDetails.createdAt
            )
        }
        // The alert checks the plan model's own subscription plan, so it appears only for a
        // limited plan whose getTotalReminder returns true.
        planDetailsCommon.planModel?.let {
            it.subscriptionPlan?.let { subPlan ->
                if (!subPlan.unlimited && planDetailsCommon.planModel?.getTotalReminder() == true) {
                    mView.showAlert()
                }
            }
        }
    }

    override fun loadPlanDetails() {
        mView?.showLoading()
        getCompositeDisposable().add(
            CarriageRepository.getApiServices().getProfile(planDetailsCommon.profile?.id).subscribe(
                { handleResult(it) },
                { throwable -> handleError(throwable, false) }
            )
        )
    }

    /**
     * A failed envelope passes its errorVerbose with true, while a thrown error passes the
     * throwable with false.
     */
    override fun unsubscribeFromPlan() {
        mView?.showLoading()
        compositeDisposable.add(
            CarriageRepository.getApiServices()
                .deletePlanId(planDetailsCommon.subscriptionPlan?.id.toString()).subscribe(
                    {
                        if (it.isSuccessful) {
                            getProfile()
                        } else {
                            handleError(it.errorVerbose, true)
                        }
                    },
                    { throwable -> handleError(throwable, false) }
                )
        )
    }


    /**
     * Returns without rendering if the response failed or has no result or profile. Otherwise it
     * stores the profile and then renders with loadPlan.
     */
    private fun handleResult(response: Envelope<UserResponse>) {
        mView?.hideLoading()
        if (!response.isSuccessful) return
        response.resultObject?.let { result ->
            result.profile ?: return@handleResult
            Preferences.getInstance(context).profile = result.profile
            loadPlan()
        }
    }

    /**
     * send info loaded
     * */
    private fun sendEventInfoLoaded() {
        // Analytics errors are caught and logged so they cannot stop loadPlan from rendering.
        try {
            planDetailsCommon.subscriptionPlan?.let {
                AnalyticsTracker.trackSubscriptionPlan(context, it)
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }
}
