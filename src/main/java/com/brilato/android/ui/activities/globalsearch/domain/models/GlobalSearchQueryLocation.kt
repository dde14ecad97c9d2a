/*
 * Gson-mapped location for a search query, serialized as area_id and timezone.
 */
package com.brilato.android.ui.activities.globalsearch.domain.models

import com.google.gson.annotations.SerializedName

data class GlobalSearchQueryLocation(
        @SerializedName("area_id") var areaId: String,
        @SerializedName("timezone") var timezone: String
)
