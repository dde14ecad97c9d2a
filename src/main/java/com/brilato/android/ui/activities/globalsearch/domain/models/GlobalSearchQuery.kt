/*
 * Request body for the autocomplete call. Each SerializedName maps a Kotlin property to its JSON
 * key, for example query to "q" and vendorId to "vendor_id".
 */
package com.brilato.android.ui.activities.globalsearch.domain.models

import com.google.gson.annotations.SerializedName

data class GlobalSearchQuery(
    @SerializedName("q") val query: String,
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("language_code") val languageCode: String,
    @SerializedName("config") val config: String,
    @SerializedName("brand") val brand: String,
    @SerializedName("vertical_id") val vertical_id: String,
    @SerializedName("location") val location: GlobalSearchQueryLocation,
    @SerializedName("include_fields") val includeFields: List<String>,
    @SerializedName("vendor_id") val vendorId: String,
    @SerializedName("complete_query") val completeQuery: Boolean,
    @SerializedName("mode") val mode: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("clear_recent_searches") val clearRecentSearches: Boolean,
    @SerializedName("products") var productsPagination: Pagination? = null,
    @SerializedName("vendors") val vendorsPagination: Pagination? = null
)
