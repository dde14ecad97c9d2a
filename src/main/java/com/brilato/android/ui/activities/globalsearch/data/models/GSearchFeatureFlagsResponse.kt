/*
 * Gson model of the flags response: a count and the list of feature flags.
 */
package com.brilato.android.ui.activities.globalsearch.data.models

import com.google.gson.annotations.SerializedName

data class GSearchFeatureFlagsResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("feature_flags")
    val featureFlags: List<FeatureFlag>
)
