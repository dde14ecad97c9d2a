/*
 * Gson model that names a dependency and gives its parsing and response times as whole numbers.
 */
package com.brilato.android.ui.activities.globalsearch.data.models

import com.google.gson.annotations.SerializedName

data class Dependency(
    @SerializedName("dependency_name")
    val dependencyName: String,
    @SerializedName("parsing_time")
    val parsingTime: Int,
    @SerializedName("response_time")
    val responseTime: Int
)
