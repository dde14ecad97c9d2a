/*
 * Gson-mapped, Parcelable snapshot of subscription order usage: a limit and used and remainder
 * counts held as Floats, an unlimited flag, covered vertical ids and two subtitle variants.
 */
package com.brilato.android.data.models.userresponsesmodels

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionUsage(
    @SerializedName("orders_limit") val ordersLimit: Float,
    @SerializedName("vertical_ids") val verticalIds: List<Int>,
    @SerializedName("subtitle_en") val subtitleEn: String,
    @SerializedName("subtitle_ar") val subtitleAr: String,
    @SerializedName("used") val used: Float,
    @SerializedName("remainder") val remainder: Float,
    @SerializedName("unlimited") val unlimited: Boolean
) : Parcelable
