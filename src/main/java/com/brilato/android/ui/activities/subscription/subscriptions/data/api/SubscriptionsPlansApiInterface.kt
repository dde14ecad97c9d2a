package com.brilato.android.ui.activities.subscription.subscriptions.data.api

import com.brilato.android.data.models.Envelope
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionResult
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionUpgrade

import network.ApiResponse

import http.HttpGet
import http.HttpQuery

import reactive.AsyncResult

interface SubscriptionsPlansApiInterface {
    @HttpGet(ApiConstants.SUBSCRIPTION_PLANS)
    fun getSubscriptionPlans(): AsyncResult<ApiResponse<Envelope<SubscriptionResult>>>

    /**
     * This is a GET whose only input is the plan id, sent as the subscription_plan_id query
     * parameter. It returns a SubscriptionUpgrade.
     */
    @HttpGet(ApiConstants.UPGRADE_SUBSCRIPTION)
    fun migrateSubscriptionPlan(
        @HttpQuery(ApiConstants.QUERY_PARAM_PLAN_ID) subscriptionPlanId: Int
    ): AsyncResult<ApiResponse<Envelope<SubscriptionUpgrade>>>
}
