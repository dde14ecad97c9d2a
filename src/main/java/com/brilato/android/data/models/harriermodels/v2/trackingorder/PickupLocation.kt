package com.brilato.android.data.models.harriermodels.v2.trackingorder

import com.google.gson.annotations.SerializedName

/**
 * Where the delivery is picked up. Nothing reads it yet; a missing coordinate arrives as null.
 */
data class PickupLocation(
    @SerializedName("latitude")
    var latitude: Double?,
    @SerializedName("longitude")
    var longitude: Double?
)
