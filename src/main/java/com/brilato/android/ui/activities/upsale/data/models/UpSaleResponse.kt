/*
 * Holds the up-sale reply: suggested products plus request id and strategy.
 */
package com.brilato.android.ui.activities.upsale.data.models

data class UpSaleResponse(
    val products: List<Product>,
    val request_id: String,
    val strategy: String
)
