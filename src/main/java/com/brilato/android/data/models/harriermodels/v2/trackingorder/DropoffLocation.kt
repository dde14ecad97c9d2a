package com.brilato.android.data.models.harriermodels.v2.trackingorder

import com.google.gson.annotations.SerializedName

/**
 * Where the delivery is dropped off. Nothing reads it yet; a missing coordinate arrives as null.
 */
data class DropoffLocation(
    @SerializedName("latitude")
    var latitude: Double?,
    @SerializedName("longitude")
    var longitude: Double?
)
