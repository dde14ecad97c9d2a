/*
 * Wraps the repository's plan migration call with the same threading as
 * GetSubscriptionsPlansUseCase: the work runs on the IO scheduler and the result arrives on the UI
 * scheduler.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.domain.usecases

import app.providers.DualProvider
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionUpgrade
import com.brilato.android.ui.activities.subscription.subscriptions.domain.repositories.SubscriptionsRepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * Holds no per-call state, so one instance can serve repeated migrations.
 */
class MigrateSubscriptionPlanUseCase @Inject constructor(private val subscriptionsRepository: SubscriptionsRepository,
                                                         private val baseSchedulerProvider: DualProvider)
{
    // Subscribes on the IO scheduler and observes on the UI scheduler
    fun migrateSubscriptionPlan(newPlanId: Int): Single<ApiResult<SubscriptionUpgrade>> {
        // The repository's result and any error are handed on unchanged; only the threads they run
        // and arrive on are set here.
        return subscriptionsRepository.migrateSubscriptionPlan(newPlanId)
            .subscribeOn(baseSchedulerProvider.getIOScheduler())
            .observeOn(baseSchedulerProvider.getUiScheduler())
    }
}
