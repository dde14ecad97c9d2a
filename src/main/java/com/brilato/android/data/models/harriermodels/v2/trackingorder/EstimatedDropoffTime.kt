/*
 * Holds one estimated dropoff window: arrival, leaving and timestamp values as unparsed nullable
 * strings.
 */
package com.brilato.android.data.models.harriermodels.v2.trackingorder

import com.google.gson.annotations.SerializedName

data class EstimatedDropoffTime(
    @SerializedName("arriving_at")
    var arrivingAt: String?,
    @SerializedName("leaving_at")
    var leavingAt: String?,
    @SerializedName("timestamp")
    var timestamp: String?
)
