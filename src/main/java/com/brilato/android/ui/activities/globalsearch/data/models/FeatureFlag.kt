/*
 * Gson model of one named feature flag holding a string value.
 */
package com.brilato.android.ui.activities.globalsearch.data.models

import com.google.gson.annotations.SerializedName

data class FeatureFlag(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String
)
