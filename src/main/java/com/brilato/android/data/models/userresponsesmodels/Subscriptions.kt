/*
 * Gson-mapped, Parcelable subscription status: subscriber, validity and reached-limit flags plus a
 * list of plan details.
 */
package com.brilato.android.data.models.userresponsesmodels

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Subscriptions(
    @SerializedName("is_subscriber") val isSubscriber : Boolean,
    @SerializedName("reached_limit") val reachedLimit: Boolean,
    @SerializedName("subscription_plans") val subscriptionPlans: MutableList<SubscriptionPlanDetails>?,
    @SerializedName("valid_subscriber") val validSubscriber: Boolean
    ) : Parcelable
