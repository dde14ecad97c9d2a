/*
 * Holds the cuisine filters from the filter criteria endpoint and flattens them into a Parcel,
 * keeping a null list distinct from an empty one.
 */
package com.brilato.android.ui.activities.filters.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FilterResponse(
        @SerializedName("cuisines")
        val cuisines: List<FilterItem>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Writes marker 0 for null, else 1, then the size, then each item; a 2-item list
            // writes 1, 2 and then two FilterItem records, matching what createFromParcel reads
            // back.
            if (cuisines == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(cuisines.size)
                cuisines.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FilterResponse> {
        override fun createFromParcel(parcel: Parcel): FilterResponse {
            // A leading 0 marks a null list; otherwise the size and the items follow
            val cuisines: ArrayList<FilterItem>?
            if (parcel.readInt() == 0) {
                cuisines = null
            } else {
                val size = parcel.readInt()
                cuisines = ArrayList(size)
                repeat(size) {
                    // Each item reads its own four fields in turn, so items come back in the order
                    // they were written.
                    cuisines.add(FilterItem.CREATOR.createFromParcel(parcel))
                }
            }
            return FilterResponse(cuisines)
        }

        override fun newArray(size: Int) = arrayOfNulls<FilterResponse>(size)
    }
}
