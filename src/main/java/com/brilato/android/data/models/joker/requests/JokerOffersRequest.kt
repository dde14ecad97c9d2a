/*
 * Gson request body holding a location id and restaurant unique keys, plus optional detailed
 * restaurant rows, favourite cuisines and sorter entries.
 */
package com.brilato.android.data.models.joker.requests

import com.google.gson.annotations.SerializedName

/**
 * The three nullable lists default to empty ArrayLists when omitted; an explicit null is left out
 * of the JSON under Gson's default settings.
 */
data class JokerOffersRequest(
    @SerializedName("DetailedRestaurantList")
    val detailedRestaurantList: List<DetailedRestaurant>? = ArrayList(),
    @SerializedName("FavoriteCuisine")
    val favoriteCuisine: List<String>? = ArrayList(),
    @SerializedName("LocationId")
    val locationId: String,
    @SerializedName("RestaurantUniqueKeys")
    val restaurantUniqueKeys: List<Int>,
    @SerializedName("Sorters")
    val sorters: List<Sorter>? = ArrayList()
) {
    /**
     * Every numeric field is an Int, so fractional distances, order values or ratings cannot be
     * carried.
     */
    data class DetailedRestaurant(
        @SerializedName("DistanceBetweenUser")
        val distanceBetweenUser: Int,
        @SerializedName("MinimumOrderValue")
        val minimumOrderValue: Int,
        @SerializedName("Rate")
        val rate: Int,
        @SerializedName("RatingCount")
        val ratingCount: Int,
        @SerializedName("UniqueKey")
        val uniqueKey: String
    )

    data class Sorter(
        @SerializedName("ClassName")
        val className: String,
        @SerializedName("Weight")
        val weight: String
    )
}
