/*
 * Loads the subscription plans from SubscriptionsRepository and moves the request work off the
 * main thread. The ApiResult is delivered on the UI scheduler for SubscriptionsViewModel.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.domain.usecases

import app.providers.DualProvider
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionResult
import com.brilato.android.ui.activities.subscription.subscriptions.domain.repositories.SubscriptionsRepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * Both collaborators are injected, and DualProvider supplies the schedulers.
 */
class GetSubscriptionsPlansUseCase @Inject constructor(private val subscriptionsRepository: SubscriptionsRepository,
                                                       private val baseSchedulerProvider: DualProvider)
{
    // Subscribes on the IO scheduler and observes on the UI scheduler
    fun getSubscriptionsPlans(): Single<ApiResult<SubscriptionResult>> {
        // Only the threads change: the result and any error are passed through untouched, so the
        // subscriber must handle the error path itself.
        return subscriptionsRepository.getSubscriptionsPlan()
            .subscribeOn(baseSchedulerProvider.getIOScheduler())
            .observeOn(baseSchedulerProvider.getUiScheduler())
    }
}
