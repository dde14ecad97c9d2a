/*
 * Wraps the list of plans that Gson parses from the "subscription_plans" key.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.data.models

import com.google.gson.annotations.SerializedName

data class SubscriptionResult(
    @SerializedName("subscription_plans") val subscriptionPlans: List<SubscriptionPlan>,
)
