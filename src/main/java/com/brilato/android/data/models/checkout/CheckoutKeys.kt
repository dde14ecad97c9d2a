/*
 * Gson model for checkout public keys: a default key plus one for saving cards.
 */
package com.brilato.android.data.models.checkout

import com.google.gson.annotations.SerializedName

data class CheckoutKeys(
    @SerializedName("public_keys") val publicKeys: PublicKeys
) {
    data class PublicKeys(
        @SerializedName("default") val default: String,
        @SerializedName("save_card") val saveCard: String
    )
}
