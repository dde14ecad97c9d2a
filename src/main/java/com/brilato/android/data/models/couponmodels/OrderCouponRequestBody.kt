/*
 * Groups one order payload, its item list, account flags, payment type, coupon code and an old
 * order id into a single JSON request body.
 */
package com.brilato.android.data.models.couponmodels

import com.google.gson.annotations.SerializedName

/**
 * Gson writes items as a JSON array in list order, and an empty list becomes [].
 */
data class OrderCouponRequestBody(
    @SerializedName("order")
    val order: OrderCouponPayLoad,
    @SerializedName("items")
    val items: List<ItemOrderCouponPayLoad>,
    @SerializedName("signup")
    val signUp: Boolean,
    @SerializedName("newsletter")
    val newsletter: Boolean,
    @SerializedName("pay_type")
    val payType: String,
    @SerializedName("coupon_code")
    val couponCode:String,
    @SerializedName("old_order_id")
    val oldOrderId:String
)
