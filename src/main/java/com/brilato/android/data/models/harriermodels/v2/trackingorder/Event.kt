/*
 * Gson fills this from JSON keys name and timestamp; absent keys leave null.
 */
package com.brilato.android.data.models.harriermodels.v2.trackingorder

import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("name")
    var name: String?,
    @SerializedName("timestamp")
    var timestamp: String?
)
