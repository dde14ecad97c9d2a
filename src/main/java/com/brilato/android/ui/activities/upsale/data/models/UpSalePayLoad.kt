/*
 * Serialized by Gson as the up-sale request body.
 */
package com.brilato.android.ui.activities.upsale.data.models

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys fix the JSON field names, so renaming a property does not change the
 * wire format.
 */
data class UpSalePayLoad(
    @SerializedName("brand")
    val brand: String,
    @SerializedName("country_code")
    val country_code: String,
    @SerializedName("language_code")
    val language_code: String,
    @SerializedName("product_ids")
    val product_ids: List<String>,
    @SerializedName("vendor_id")
    val vendor_id: String
)
