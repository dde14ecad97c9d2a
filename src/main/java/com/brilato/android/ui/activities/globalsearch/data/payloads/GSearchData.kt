/*
 * Holds the data section of a search event. Gson writes each property under the snake_case key in
 * its SerializedName, for example priceTotal as price_total.
 */
package com.brilato.android.ui.activities.globalsearch.data.payloads

import com.google.gson.annotations.SerializedName

data class GSearchData(
    @SerializedName("product_ids") val productIds: List<String>,
    @SerializedName("search_term") val searchTerm: String,
    @SerializedName("tracking") val tracking: Tracking,
    @SerializedName("typed_term") val typedTerm: String,
    @SerializedName("vendor_id") val vendorId: String,
    @SerializedName("order_id") val orderId:String,
    @SerializedName("price_total") val priceTotal:Double
)
