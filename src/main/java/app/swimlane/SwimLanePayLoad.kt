/*
 * Gson-serialized payload of market, customer and location; its private fields are read only
 * through serialization, and config is "PREMIUM-CPC" unless given.
 */
package app.swimlane

import com.google.gson.annotations.SerializedName

data class SwimLanePayLoad(
    @SerializedName("country_code")
    private val countryCode: String,
    @SerializedName("brand")
    private val brand: String,
    @SerializedName("language_code")
    private val languageCode: String,
    @SerializedName("customer_id")
    private val customerId: String,
    @SerializedName("location")
    private val location: SwimLaneLocation,
    @SerializedName("config")
    private val config: String = "PREMIUM-CPC"
)
