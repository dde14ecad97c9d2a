/*
 * Gson request body identifying a rejected offer by its OfferId string alone.
 */
package com.brilato.android.data.models.joker.requests

import com.google.gson.annotations.SerializedName

data class JokerOfferRejectedRequest(
    @SerializedName("OfferId")
    val offerId: String
)
