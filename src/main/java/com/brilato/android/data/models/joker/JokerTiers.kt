/*
 * Gson maps the joker_offers, token and location_ids JSON keys onto this response model and its
 * nested tier entries.
 */
package com.brilato.android.data.models.joker

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JokerTiers(
    @SerializedName("joker_offers")
    val tiers: List<Tier>,
    @SerializedName("token")
    val token: String,
    @SerializedName("location_ids")
    val locationIds: List<Int>
) {
    /**
     * Only Tier implements Serializable; the enclosing JokerTiers does not, so only single tiers
     * can go through Java serialization.
     */
    data class Tier(
        @SerializedName("country_id")
        val countryId: Int,
        @SerializedName("deduction_amount")
        val deductionAmount: Float,
        @SerializedName("id")
        val id: Int,
        @SerializedName("min_order")
        val minOrder: Float
    ) : Serializable
}
