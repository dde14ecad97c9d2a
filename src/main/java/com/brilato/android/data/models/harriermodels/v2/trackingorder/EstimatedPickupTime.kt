/*
 * Holds one estimated pickup window: arriving_at, leaving_at and timestamp as nullable strings.
 */
package com.brilato.android.data.models.harriermodels.v2.trackingorder

import com.google.gson.annotations.SerializedName

data class EstimatedPickupTime(
    @SerializedName("arriving_at")
    var arrivingAt: String?,
    @SerializedName("leaving_at")
    var leavingAt: String?,
    @SerializedName("timestamp")
    var timestamp: String?
)
