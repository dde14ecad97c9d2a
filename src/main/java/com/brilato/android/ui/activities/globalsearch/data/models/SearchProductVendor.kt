/*
 * One result section, either products or vendors, holding a count, the decoded items and a
 * strategy string.
 */
package com.brilato.android.ui.activities.globalsearch.data.models

import com.google.gson.annotations.SerializedName

data class SearchProductVendor(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<GSearchItemData>,
    @SerializedName("strategy")
    val strategy: String
)
