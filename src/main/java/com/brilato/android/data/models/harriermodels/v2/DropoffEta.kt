/*
 * Dropoff estimate read by Gson: when it was recorded and the predicted arrival, both raw strings.
 */
package com.brilato.android.data.models.harriermodels.v2

import com.google.gson.annotations.SerializedName

data class DropoffEta(
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("estimated_arrival_at")
    val estimatedArrivalAt: String
)
