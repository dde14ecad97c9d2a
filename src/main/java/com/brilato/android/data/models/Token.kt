/*
 * Wraps a single auth token string, read by Gson from the auth_token key, and lets it travel
 * through Android parcels.
 */
package com.brilato.android.data.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Token(@SerializedName("auth_token")var authToken: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(authToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Token> = object : Parcelable.Creator<Token> {
            // Reads back the one string written by writeToParcel; the !! throws if the parcel held
            // null.
            override fun createFromParcel(source: Parcel): Token = Token(source.readString()!!)
            override fun newArray(size: Int): Array<Token?> = arrayOfNulls(size)
        }
    }
}
