/*
 * Pickup estimate with the same fields as DropoffEta, both stored as raw JSON strings.
 */
package com.brilato.android.data.models.harriermodels.v2

import com.google.gson.annotations.SerializedName

data class PickupEta(
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("estimated_arrival_at")
    val estimatedArrivalAt: String
)
