/*
 * Suggestion section of a search reply; unlike the product and vendor sections, its items decode
 * as GSearchItem rather than GSearchItemData.
 */
package com.brilato.android.ui.activities.globalsearch.data.models

import com.google.gson.annotations.SerializedName

data class Suggestions(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<GSearchItem>,
    @SerializedName("strategy")
    val strategy: String
)
