/*
 * Maps one category entry from JSON through Gson, which fills the nullable fields from their
 * serialized keys. The paired writeToParcel and CREATOR methods let the object travel in a Parcel.
 */
package com.brilato.android.data.models.offlinebenefits

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OfflineCategoriesItem : Parcelable {
    @SerializedName("name_en")
    var nameEn: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name_ar")
    var nameAr: String? = null

    override fun describeContents(): Int = 0

    /**
     * Writes a single int, and createFromParcel below reads exactly one int back, so both sides
     * must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineCategoriesItem> = object : Parcelable.Creator<OfflineCategoriesItem> {
            override fun createFromParcel(source: Parcel): OfflineCategoriesItem {
                source.readInt() // Consume the dummy field
                return OfflineCategoriesItem()
            }

            override fun newArray(size: Int): Array<OfflineCategoriesItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
