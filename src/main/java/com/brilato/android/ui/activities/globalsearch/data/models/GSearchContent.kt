package com.brilato.android.ui.activities.globalsearch.data.models

import com.google.gson.annotations.SerializedName

/**
 * common class holding items and relevant metadata
 * items combines all item types together
 */
data class GSearchContent(
    @SerializedName("type")
    val type: String,
    @SerializedName("searchQuery")
    val searchQuery: String,
    @SerializedName("items")
    val items: List<GSearchItem>
)
