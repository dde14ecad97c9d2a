/*
 * Wraps the list of category items found under the "offline_categories" JSON key, which Gson
 * fills. It pairs writeToParcel with CREATOR so the object can be passed in a Parcel.
 */
package com.brilato.android.data.models.offlinebenefits

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OfflineCategoriesResponse : Parcelable {
    /**
     * Gson leaves this null when the key is missing from the JSON, so callers must check it before
     * iterating.
     */
    @SerializedName("offline_categories")
    var offlineCategories: List<OfflineCategoriesItem>? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineCategoriesResponse> = object : Parcelable.Creator<OfflineCategoriesResponse> {
            override fun createFromParcel(source: Parcel): OfflineCategoriesResponse {
                source.readInt() // Consume the dummy field
                return OfflineCategoriesResponse()
            }

            override fun newArray(size: Int): Array<OfflineCategoriesResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
