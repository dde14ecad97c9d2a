/*
 * Describes one delivery as Gson reads it from JSON: its courier, its estimated pickup and dropoff
 * times, and a list of ETA entries for each end.
 */
package com.brilato.android.data.models.harriermodels.v2

import com.brilato.android.data.models.harriermodels.v2.trackingorder.Courier
import com.google.gson.annotations.SerializedName

/**
 * All times stay as unparsed strings, and state is passed through as given, so callers must read
 * both.
 */
data class DeliveryResult(
    @SerializedName("courier")
    val courier: Courier,
    @SerializedName("current_delivery")
    val currentDelivery: Boolean,
    @SerializedName("dropoff_etas")
    val dropoffEtas: List<DropoffEta>,
    @SerializedName("estimated_dropoff_at")
    val estimatedDropoffAt: String,
    @SerializedName("estimated_pickup_at")
    val estimatedPickupAt: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("pickup_etas")
    val pickupEtas: List<PickupEta>,
    @SerializedName("state")
    val state: String
)
