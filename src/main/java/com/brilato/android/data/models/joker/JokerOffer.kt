/*
 * Maps a joker offer response from JSON into Kotlin classes using Gson: a top-level offer holds
 * the user it targets and a list of offer items, and each item wraps one restaurant. Every JSON
 * key is bound by @SerializedName, so properties can be renamed freely, but the annotation strings
 * must match the server keys exactly. All types implement Serializable, so the whole tree can go
 * through Java serialization; any nested type that drops the interface makes writing fail.
 */
package com.brilato.android.data.models.joker

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Dates, culture and time zones stay raw strings, and nothing here parses them. Gson fills fields
 * reflectively rather than through the Kotlin constructor, so a key missing from the JSON can
 * leave a non-null property holding null.
 */
data class JokerOffer(
    @SerializedName("ChannelName")
    val channelName: String,
    @SerializedName("CreateDateUtc")
    val createDateUtc: String,
    @SerializedName("Culture")
    val culture: String,
    @SerializedName("ExpireDateUtc")
    val expireDateUtc: String,
    @SerializedName("HasOffer")
    val hasOffer: Boolean,
    @SerializedName("LocationId")
    val locationId: String,
    @SerializedName("NotEligibleRuleId")
    val notEligibleRuleId: Any?,
    @SerializedName("OfferId")
    val offerId: Int,
    @SerializedName("OfferItems")
    val offerItems: List<OfferItem>,
    @SerializedName("OfferStatus")
    val offerStatus: Int,
    @SerializedName("RemainingDuration")
    val remainingDuration: Double,
    @SerializedName("TimeZone")
    val timeZone: String,
    @SerializedName("User")
    val user: User
) : Serializable{
    /**
     * Its generated equals and hashCode include additionalInfo, which is a plain class and so
     * compares by reference.
     */
    data class User(
        @SerializedName("AdditionalInfo")
        val additionalInfo: AdditionalInfo,
        @SerializedName("CreateDate")
        val createDate: String,
        @SerializedName("FavoriteCuisine")
        val favoriteCuisine: List<String>,
        @SerializedName("FullName")
        val fullName: String,
        @SerializedName("RegisterDateUtc")
        val registerDateUtc: String,
        @SerializedName("TimeZone")
        val timeZone: String,
        @SerializedName("UserId")
        val userId: Int,
        @SerializedName("UserName")
        val userName: String
    ) : Serializable{
        class AdditionalInfo(
            @SerializedName("description")
            val description: String,
            @SerializedName("image")
            val image: String,
            @SerializedName("title")
            val title: String
        ) : Serializable
    }

    /**
     * Rank and the reservation fields stay raw integers, and nothing in this code maps them to
     * other values.
     */
    data class OfferItem(
        @SerializedName("IsLastPromotion")
        val isLastPromotion: Boolean,
        @SerializedName("Rank")
        val rank: Int,
        @SerializedName("ReservationCode")
        val reservationCode: Int,
        @SerializedName("ReservationStatus")
        val reservationStatus: Int,
        @SerializedName("ReservationStatusText")
        val reservationStatusText: String,
        @SerializedName("Restaurant")
        val restaurant: Restaurant
    ) : Serializable{
        /**
         * The three nullable fields may be absent. The Any? fields receive whatever object Gson
         * builds for their JSON shape.
         */
        data class Restaurant(
            @SerializedName("AddDate")
            val addDate: String,
            @SerializedName("AdditionalInfo")
            val additionalInfo: AdditionalInfo?,
            @SerializedName("City")
            val city: String,
            @SerializedName("Name")
            val name: String,
            @SerializedName("PromotionId")
            val promotionId: Int,
            @SerializedName("RequestInfo")
            val requestInfo: Any?,
            @SerializedName("RestaurantDetails")
            val restaurantDetails: Any?,
            @SerializedName("RestaurantId")
            val restaurantId: Int,
            @SerializedName("TimeZone")
            val timeZone: String,
            @SerializedName("UniqueKey")
            val uniqueKey: String
        ) : Serializable{
            /**
             * It has the same shape as User.AdditionalInfo but is a separate type, so a value of
             * one cannot be assigned to the other.
             */
            class AdditionalInfo(
                @SerializedName("description")
                val description: String,
                @SerializedName("image")
                val image: String,
                @SerializedName("title")
                val title: String
            ) : Serializable
        }
    }
}
