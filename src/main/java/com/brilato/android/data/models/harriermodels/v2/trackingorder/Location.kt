/*
 * Gson fills coordinates and a raw timestamp string from JSON; any absent key leaves null, so
 * check before use.
 */
package com.brilato.android.data.models.harriermodels.v2.trackingorder

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("latitude")
    var latitude: Double?,
    @SerializedName("longitude")
    var longitude: Double?,
    @SerializedName("timestamp")
    var timestamp: String?
)
