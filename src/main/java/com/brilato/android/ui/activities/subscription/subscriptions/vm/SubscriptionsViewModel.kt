/*
 * Exposes subscription plans and plan migration to the screen as LiveData of ApiResult. Plans are
 * loaded once and cached in liveData. getSubscriptions returns that cached instance, and retry
 * drops it and starts a new load. Each upgrade call creates its own LiveData and request. Every
 * subscription is held in the base class's compositeDisposable, and errors are posted as Failure
 * rather than thrown.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.vm

import androidx.lifecycle.MutableLiveData
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.base.Failure
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionResult
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionUpgrade
import com.brilato.android.ui.activities.subscription.subscriptions.domain.usecases.GetSubscriptionsPlansUseCase
import com.brilato.android.ui.activities.subscription.subscriptions.domain.usecases.MigrateSubscriptionPlanUseCase
import com.brilato.android.ui.base.arch.BaseViewModel
import javax.inject.Inject

class SubscriptionsViewModel @Inject constructor(private val getSubscriptionsPlansUseCase: GetSubscriptionsPlansUseCase,
                                                 private val migrateSubscriptionPlanUseCase: MigrateSubscriptionPlanUseCase): BaseViewModel()
{
    /**
     * Null until the first load, then the instance that getSubscriptions hands out.
     */
    private var liveData : MutableLiveData<ApiResult<SubscriptionResult>>? = null

    // The subscription is kept in the view model's disposables; results and failures go to liveData
    private fun getSubscriptionsPlans(): MutableLiveData<ApiResult<SubscriptionResult>> {
        liveData = MutableLiveData<ApiResult<SubscriptionResult>>()
        // The callbacks read the liveData field when they fire, not when they are created. After
        // retry, a late result from an earlier load therefore lands in the newer instance.
        compositeDisposable.add(
            getSubscriptionsPlansUseCase.getSubscriptionsPlans()
                .subscribe({ result ->
                    liveData?.postValue(result) }) { throwable ->
                    liveData?.postValue(Failure(throwable))
            }
        )
        // Non-null here because the field was assigned at the start of this method.
        return liveData!!
    }

    private fun upgradeSubscriptionPlanToApi(data: MutableLiveData<ApiResult<SubscriptionUpgrade>>,
                                             newPlanId: Int)
    {
        compositeDisposable.add(
            migrateSubscriptionPlanUseCase.migrateSubscriptionPlan(newPlanId)
                .subscribe(
                    { result ->
                        data.postValue(result)
                    }
                ) { throwable -> data.postValue(Failure(throwable)) }
        )
    }

    /**
     * On the first call this starts a request and returns a new instance; later calls return that
     * same instance without making another request.
     */
    fun getSubscriptions(): MutableLiveData<ApiResult<SubscriptionResult>> {
        return if (liveData != null) {
            liveData!!
        } else {
            getSubscriptionsPlans()
        }
    }

    /**
     * The new instance is not returned, so only observers that call getSubscriptions again receive
     * the reloaded result.
     */
    fun retry() {
        liveData = null
        getSubscriptions()
    }

    fun upgradeSubscriptionPlan(newPlanId: Int): MutableLiveData<ApiResult<SubscriptionUpgrade>> {
        // A fresh LiveData per call means each upgrade result reaches only the caller of that
        // particular call.
        val data = MutableLiveData<ApiResult<SubscriptionUpgrade>>()

        upgradeSubscriptionPlanToApi(data,
            newPlanId)

        return data
    }
}
