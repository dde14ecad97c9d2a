/*
 * Pairs a courier event name with its timestamp, both raw nullable strings.
 */
package com.brilato.android.data.models.harriermodels.v2.trackingorder

import com.google.gson.annotations.SerializedName

data class CourierEvent(
    @SerializedName("name")
    var name: String?,
    @SerializedName("timestamp")
    var timestamp: String?
)
