/*
 * Contract that the use cases depend on for loading plans and for moving to another plan, with
 * each answer given as a single ApiResult.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.domain.repositories

import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionResult
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionUpgrade
import io.reactivex.Single

interface SubscriptionsRepository {
    fun getSubscriptionsPlan() : Single<ApiResult<SubscriptionResult>>
    /**
     * newPlanId is the id of the plan to move to.
     */
    fun migrateSubscriptionPlan(newPlanId: Int) : Single<ApiResult<SubscriptionUpgrade>>
}
