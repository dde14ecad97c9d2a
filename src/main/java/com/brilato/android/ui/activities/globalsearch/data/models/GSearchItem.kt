/*
 * Gson model of one search item: its data, plus a count and a type that can be reassigned.
 */
package com.brilato.android.ui.activities.globalsearch.data.models

import com.google.gson.annotations.SerializedName

data class GSearchItem(
    @SerializedName("count")
    var count: Int,
    @SerializedName("data")
    val itemData: GSearchItemData,
    @SerializedName("type")
    var type: String
)
