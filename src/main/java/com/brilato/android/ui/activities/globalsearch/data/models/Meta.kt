/*
 * Metadata block of a search reply: the config string, dependencies, response time and testing
 * group names.
 */
package com.brilato.android.ui.activities.globalsearch.data.models

import com.google.gson.annotations.SerializedName

data class Meta(
        @SerializedName("config")
        val config: String,
        @SerializedName("dependencies")
        val dependencies: List<Dependency>,
        @SerializedName("response_time")
        val responseTime: Int,
        @SerializedName("testing_groups")
        val testingGroups: List<String>
)
