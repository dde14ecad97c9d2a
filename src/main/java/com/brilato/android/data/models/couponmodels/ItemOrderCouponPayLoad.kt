/*
 * Gson payload for one ordered item in a coupon request; the count goes out under the quantity key
 * as a string, and options may be null.
 */
package com.brilato.android.data.models.couponmodels

import com.google.gson.annotations.SerializedName

data class ItemOrderCouponPayLoad(
    @SerializedName("item_id") val itemId: String,
    @SerializedName("quantity") val count: String,
    @SerializedName("comment") val comment: String,
    @SerializedName("options") val options: String?,
    @SerializedName("options_ar") val optionsAr: String?,

)
