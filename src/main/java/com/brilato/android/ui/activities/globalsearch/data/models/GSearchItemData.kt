/*
 * Describes one search result entry as Gson decodes it from JSON, with each property bound to the
 * snake_case key in its annotation. SearchProductVendor.items holds these, and
 * RestaurantSummary.toSearchItem also builds them locally.
 */
package com.brilato.android.ui.activities.globalsearch.data.models

import com.google.gson.annotations.SerializedName

/**
 * Nullable types mark keys that may be missing from the JSON. deliveryTime and type are var, so
 * they can be changed after decoding.
 */
data class GSearchItemData(
        @SerializedName("attributes")
        val attributes: List<Attribute>,
        @SerializedName("chain_id")
        val chainId: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("id")
        val id: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("price")
        val price: Double,
        @SerializedName("tracking_code")
        val trackingCode: String,
        @SerializedName("vendor_id")
        val vendorId: String?,
        @SerializedName("vendor_name")
        val vendorName: String,
        @SerializedName("delivery_types")
        val deliveryTypes : List<String>,
        @SerializedName("delivery_time")
        var deliveryTime: String?,
        @SerializedName("type")
        var type: String
)
