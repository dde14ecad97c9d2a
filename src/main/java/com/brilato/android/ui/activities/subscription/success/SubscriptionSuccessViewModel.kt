/*
 * Reloads the current profile after a subscription succeeds and stores it in PlanDetailsCommon.
 * The profile's first subscription plan is exposed as LiveData of ApiResult. getPlanMessage reuses
 * a cached LiveData once a profile response has been handled; until then, each call starts a new
 * profile request. Requests run on the RxJava IO scheduler and are observed on the Android main
 * thread.
 */
package com.brilato.android.ui.activities.subscription.success

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.local.CarriageRepository
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.base.Failure
import com.brilato.android.data.models.base.Success
import com.brilato.android.data.models.userresponsesmodels.UserResponse
import com.brilato.android.ui.activities.subscription.plandetails.common.PlanDetailsCommon
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.android.ui.base.arch.BaseViewModel
import javax.inject.Inject

class SubscriptionSuccessViewModel @Inject constructor(val common: PlanDetailsCommon)
    : BaseViewModel()
{
    /**
     * Set only in handleSuccessResult, after a response has arrived, and not when the request
     * starts.
     */
    private var subscriptionPlanLiveData : LiveData<ApiResult<SubscriptionPlan>>? = null

    // Loads the current profile; the result is handled, a failure is posted to the returned live data
    private fun getSubscriptionPlanModel(): LiveData<ApiResult<SubscriptionPlan>> {
        val subscriptionPlanLiveData= MutableLiveData<ApiResult<SubscriptionPlan>>()

        // common.profile?.id may be null; it is passed to getProfileData as it is.
        compositeDisposable.add(
            CarriageRepository.getInstance()
                .getProfileData(common.profile?.id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->  handleSuccessResult(subscriptionPlanLiveData, result) },
                    { throwable -> subscriptionPlanLiveData.postValue(Failure(throwable)) }
                )
        )

        return subscriptionPlanLiveData
    }

    private fun handleSuccessResult(subscriptionPlanLiveData: MutableLiveData<ApiResult<SubscriptionPlan>>,
                                    result: Envelope<UserResponse>)
    {
        // The profile is stored in common before the plan is read, even when no plan is found.
        common.updateProfile(result.resultObject.profile)

        // Takes only the first entry. If subscriptions or subscriptionPlans is null, or the list
        // is empty, the result is null.
        val firstSubscriptionPlan = result.resultObject
            .profile.subscriptions?.subscriptionPlans?.let { it.firstOrNull() }

        // When there is no plan, nothing is posted, so observers see neither Success nor Failure.
        firstSubscriptionPlan?.subscriptionPlan?.let {
            subscriptionPlanLiveData.postValue(Success(it))
        }

        // Caches this instance so later getPlanMessage calls return it instead of reloading. After
        // a failure the field stays unset.
        this.subscriptionPlanLiveData = subscriptionPlanLiveData
    }

    fun getPlanMessage(): LiveData<ApiResult<SubscriptionPlan>> {
        return if (this.subscriptionPlanLiveData != null) {
            this.subscriptionPlanLiveData!!
        } else {
            getSubscriptionPlanModel()
        }
    }
}
