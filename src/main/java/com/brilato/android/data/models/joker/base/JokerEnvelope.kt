/*
 * Generic Gson wrapper pairing a Message string with a Result payload of type T.
 */
package com.brilato.android.data.models.joker.base

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class JokerEnvelope<T>(
    @SerializedName("Message")
    val message: String,
    @SerializedName("Result")
    val result: T
) : Serializable
