/*
 * Describes one search tracking event as Gson serialises it. Top-level fields such as brand,
 * customer_id and session_id sit beside a nested GSearchData, which in turn holds a Tracking. All
 * thirteen properties are non-null Kotlin types, so a caller must supply every one.
 */
package com.brilato.android.ui.activities.globalsearch.data.payloads

import com.google.gson.annotations.SerializedName

data class GSearchEvent(
    @SerializedName("action_name") val actionName: String,
    @SerializedName("brand") val brand: String,
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("data") val data: GSearchData,
    @SerializedName("event_type") val eventType: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("request_id") val requestId: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("testing_groups") val testingGroups: List<String>,
    @SerializedName("user_agent") val userAgent: String,
    @SerializedName("vertical_name") val verticalName: String
)
