/*
 * Gson builds one route step from JSON, keeping arrival and departure times as unparsed strings
 * and nesting a Location.
 */
package com.brilato.android.data.models.harriermodels.v2.trackingorder

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps snake_case JSON keys to camelCase fields; every field may be null.
 */
data class RouteAction(
    @SerializedName("arriving_at")
    var arrivingAt: String?,
    @SerializedName("delivery_id")
    var deliveryId: Int?,
    @SerializedName("leaving_at")
    var leavingAt: String?,
    @SerializedName("location")
    var location: com.brilato.android.data.models.harriermodels.v2.trackingorder.Location?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("vendor_id")
    var vendorId: String?
)
