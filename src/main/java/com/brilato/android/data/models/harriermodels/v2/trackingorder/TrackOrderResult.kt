/*
 * Gson parses a tracking response into order-level times, an integer preparation time, and nested
 * lists of Delivery and Event items.
 */
package com.brilato.android.data.models.harriermodels.v2.trackingorder

import com.google.gson.annotations.SerializedName

/**
 * A list, or any single element within it, may be null, so iterate with null checks.
 */
data class TrackOrderResult(
    @SerializedName("committed_pickup_at")
    var committedPickupAt: String?,
    @SerializedName("deliveries")
    var deliveries: List<Delivery?>?,
    @SerializedName("events")
    var events: List<Event?>?,
    @SerializedName("order_id")
    var orderId: String?,
    @SerializedName("preparation_time")
    var preparationTime: Int?,
    @SerializedName("promised_delivery_at")
    var promisedDeliveryAt: String?,
    @SerializedName("timestamp")
    var timestamp: String?
)
