/*
 * Holds a saved payment card that Gson reads from the JSON keys named in SerializedName. Parcelize
 * generates the parceling code. Every field defaults to null except isCvvRequired, which defaults
 * to false.
 */
package com.brilato.android.data.models.savedcredit

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * isCvvRequired is the only var, so callers can change it after parsing.
 */
@Parcelize
data class CardModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("expiry_year") val expiryYear: String? = null,
    @SerializedName("bin") val bin: String? = null,
    @SerializedName("last4") val last4: String? = null,
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("expiry_month") val expiryMonth: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("cvv_required") var isCvvRequired: Boolean = false
) : Parcelable
