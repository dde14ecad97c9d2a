/*
 * Request body for the feature flags call. Its snake_case property names have no SerializedName
 * annotations, unlike GlobalSearchQuery.
 */
package com.brilato.android.ui.activities.globalsearch.domain.models

data class FeatureFlagsPayload(
    val brand: String,
    val country_code: String,
    val customer_email: String,
    val customer_id: String,
    val customer_type: String,
    val location:FeatureFlagLocation,
    val platform: String
)
