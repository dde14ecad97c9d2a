/*
 * Tracking block nested inside GSearchData. Gson serialises it under snake_case keys such as
 * page_type and response_origin.
 */
package com.brilato.android.ui.activities.globalsearch.data.payloads

import com.google.gson.annotations.SerializedName

data class Tracking(
     @SerializedName("id") val id: String,
         @SerializedName("page_type") val pageType: String,
         @SerializedName("response_origin") val responseOrigin: String,
         @SerializedName("type") val type: String
)
