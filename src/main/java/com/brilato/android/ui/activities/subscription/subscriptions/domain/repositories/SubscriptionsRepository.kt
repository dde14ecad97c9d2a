package com.brilato.android.ui.activities.subscription.subscriptions.domain.repositories

import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionResult
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionUpgrade
import yc.u_2

/**
 * Both calls return the same wrapper around ApiResult, so failures surface as ApiResult values
 * rather than separate types.
 */
interface SubscriptionsRepository {
    fun getSubscriptionsPlan() : u_2<ApiResult<SubscriptionResult>>
    fun migrateSubscriptionPlan(newPlanId: Int) : u_2<ApiResult<SubscriptionUpgrade>>
}
