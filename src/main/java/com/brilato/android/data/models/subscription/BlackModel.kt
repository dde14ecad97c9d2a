/*
 * Holds an optional subscription plan next to a fixed private name, annotated for singleton
 * injection.
 */
package com.brilato.android.data.models.subscription

import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan

import javax.inject.Singleton

@Singleton
data class BlackModel(
    private val name: String = "BLACK",
    var subscriptionPlan: SubscriptionPlan? = null
)
