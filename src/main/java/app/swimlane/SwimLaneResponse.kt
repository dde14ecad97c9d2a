/*
 * Gson model of a swim lane reply: request id plus lanes.
 */
package app.swimlane

import com.google.gson.annotations.SerializedName

class SwimLaneResponse(
    @SerializedName("request_id")
    var requestId: String,
    @SerializedName("items")
    var items: List<SwimLaneItem>
)
