/*
 * Describes the order details sent with a coupon request, which OrderCouponRequestBody nests under
 * its "order" key. Gson writes each property under the snake_case key in its @SerializedName
 * annotation, so renaming a Kotlin property leaves the JSON unchanged, while editing an annotation
 * string changes the key itself.
 */
package com.brilato.android.data.models.couponmodels

import com.google.gson.annotations.SerializedName

/**
 * Every parameter is non-null and has no default, so callers must supply all of them. The Double
 * coordinates are written as JSON numbers and the Booleans as true or false. joker_order and
 * go_green still serialize through their annotations.
 */
data class OrderCouponPayLoad(
    @SerializedName("restaurant_id")
    val restaurantId: String,
    @SerializedName("delivery_time")
    val deliveryTime: String,
    @SerializedName("block")
    val block: String,
    @SerializedName("street")
    val street: String,
    @SerializedName("house_building")
    val houseBuilding: String,
    @SerializedName("apartment_office")
    val apartmentOffice: String,
    @SerializedName("jadda")
    val jadda: String,
    @SerializedName("extra_directions")
    val extraDirections: String,
    @SerializedName("area_id")
    val areaId: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("latitude")
    val latitude:Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("device_model")
    val deviceModel: String,
    @SerializedName("address_id")
    val addressId: String,
    @SerializedName("address_name")
    val addressName: String,
    @SerializedName("floor")
    val floor:String,
    @SerializedName("location_id")
    val locationId:String,
    @SerializedName("user_credit")
    val userCredit:Boolean,
    @SerializedName("pick_up")
    val isPickup :Boolean,
    @SerializedName("joker_order")
    val joker_order:Boolean,
    @SerializedName("joker_offer_id")
    val jokerOfferId: String,
    @SerializedName("go_green")
    val go_green:Boolean,
    @SerializedName("receiver_name")
    val receiverName:String,
    @SerializedName("receiver_phone")
    val receiverPhone:String
)
