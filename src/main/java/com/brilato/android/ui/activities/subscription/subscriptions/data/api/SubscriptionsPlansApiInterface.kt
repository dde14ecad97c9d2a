/*
 * Declares the Retrofit endpoints for subscription plans as RxJava Singles. Wrapping each result
 * in Response lets callers check the HTTP status before they unwrap the Envelope.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.data.api

import com.brilato.android.data.models.Envelope
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionResult
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionUpgrade

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Query

import io.reactivex.Single

interface SubscriptionsPlansApiInterface {
    @GET(ApiConstants.SUBSCRIPTION_PLANS)
    fun getSubscriptionPlans(): Single<Response<Envelope<SubscriptionResult>>>

    /**
     * Sends the plan id as the subscription_plan_id query parameter on a GET to the
     * migration-price path.
     */
    @GET(ApiConstants.UPGRADE_SUBSCRIPTION)
    fun migrateSubscriptionPlan(
        @Query(ApiConstants.QUERY_PARAM_PLAN_ID) subscriptionPlanId: Int
    ): Single<Response<Envelope<SubscriptionUpgrade>>>
}
