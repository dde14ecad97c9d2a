/*
 * Gson request body carrying the accepted offer's OfferId and a ReservationCode, both as strings.
 */
package com.brilato.android.data.models.joker.requests

import com.google.gson.annotations.SerializedName

data class JokerOfferAcceptedRequest(
    @SerializedName("OfferId")
    val offerId: String,
    @SerializedName("ReservationCode")
    val reservationCode: String
)
