/*
 * Top-level body of a global search reply: metadata, a request id, a vertical name, and
 * suggestion, product and vendor sections that are null when the JSON omits them.
 */
package com.brilato.android.ui.activities.globalsearch.data.models

import com.google.gson.annotations.SerializedName

data class GSearchResponse(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("suggestions")
    val suggestions: Suggestions?,
    @SerializedName("products")
    val products: SearchProductVendor?,
    @SerializedName("vendors")
    val vendors: SearchProductVendor?,
    @SerializedName("vertical_name")
    val verticalName: String
)
