package app.swimlane

import com.google.gson.annotations.SerializedName

/**
 * The location part of the swim lanes request: the current area, or an empty id when none is
 * chosen.
 */
data class SwimLaneLocation(
    @SerializedName("area_id")
    private val areaId: String
)
