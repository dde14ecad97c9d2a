/*
 * Holds a chat channel, customer id and session token, which Gson fills from the snake_case JSON
 * keys.
 */
package com.brilato.android.data.models.harriermodels.v2

import com.google.gson.annotations.SerializedName

data class CustomerChat(
    @SerializedName("channel")
    val channel: String,
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("session_token")
    val sessionToken: String
)
