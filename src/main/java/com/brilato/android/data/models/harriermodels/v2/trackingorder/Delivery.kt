/*
 * Models one tracking-order delivery: courier, courier events, pickup and dropoff locations and
 * time estimates, filled by Gson from snake_case keys.
 */
package com.brilato.android.data.models.harriermodels.v2.trackingorder

import com.google.gson.annotations.SerializedName

/**
 * dropoffLocation and pickupLocation have no defaults, so there is no no-argument constructor;
 * Gson then skips the constructor and absent keys stay null instead of these defaults.
 */
data class Delivery(
    @SerializedName("courier")
    var courier: Courier? = Courier(),
    @SerializedName("courier_events")
    var courierEvents: List<CourierEvent>? = listOf(),
    @SerializedName("dropoff_location")
    var dropoffLocation: DropoffLocation?,
    @SerializedName("estimated_dropoff_times")
    var estimatedDropoffTimes: List<EstimatedDropoffTime>? = listOf(),
    @SerializedName("estimated_pickup_times")
    var estimatedPickupTimes: List<EstimatedPickupTime>? = listOf(),
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("order_id")
    var orderId: String? = "",
    @SerializedName("pickup_location")
    var pickupLocation: PickupLocation?,
    @SerializedName("primary_delivery")
    var primaryDelivery: Boolean? = false,
    @SerializedName("timestamp")
    var timestamp: String? = ""
)
