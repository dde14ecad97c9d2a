/*
 * Fetches the subscription plans and requests a plan migration through
 * SubscriptionsPlansApiInterface. Each raw response is turned into an ApiResult with
 * toEnvelopeApiResult. It adds no threading or caching of its own; the use cases choose the
 * schedulers.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.data.repositories

import app.network.result.toEnvelopeApiResult
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.ui.activities.subscription.subscriptions.data.api.SubscriptionsPlansApiInterface
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionResult
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionUpgrade
import com.brilato.android.ui.activities.subscription.subscriptions.domain.repositories.SubscriptionsRepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * Implements SubscriptionsRepository on top of the injected API interface and keeps no state
 * beyond that reference.
 */
class SubscriptionsRepositoryImpl @Inject constructor(private val subscriptionsPlansApiInterface: SubscriptionsPlansApiInterface)
    : SubscriptionsRepository {

    // Each response is mapped to an ApiResult
    override fun getSubscriptionsPlan(): Single<ApiResult<SubscriptionResult>> {
        return subscriptionsPlansApiInterface
            .getSubscriptionPlans()
            .map { it.toEnvelopeApiResult() }
    }

    /**
     * newPlanId goes to the API unchanged. A failed request reaches subscribers as an error,
     * because map runs only on a successful emission.
     */
    override fun migrateSubscriptionPlan(newPlanId: Int): Single<ApiResult<SubscriptionUpgrade>> {
        return subscriptionsPlansApiInterface
            .migrateSubscriptionPlan(newPlanId)
            .map { it.toEnvelopeApiResult() }
    }
}
