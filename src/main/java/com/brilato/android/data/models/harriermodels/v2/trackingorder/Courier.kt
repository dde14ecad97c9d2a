/*
 * Holds one courier entry of a tracking order; Gson fills each property from the snake_case JSON
 * key named in its SerializedName.
 */
package com.brilato.android.data.models.harriermodels.v2.trackingorder

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and absent keys keep these
 * defaults, though an explicit JSON null still gives null.
 */
data class Courier(
    @SerializedName("contract_type")
    var contractType: String? = "",
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("locations")
    var locations: List<Location>? = listOf(),
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("phone_number")
    var phoneNumber: String? = "",
    @SerializedName("route_actions")
    var routeActions: List<RouteAction>? = listOf(),
    @SerializedName("timestamp")
    var timestamp: String? = "",
    @SerializedName("vehicle_type")
    var vehicleType: String? = ""
)
