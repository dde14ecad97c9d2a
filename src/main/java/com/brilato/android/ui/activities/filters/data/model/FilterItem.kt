/*
 * A filter option parsed by Gson, with Arabic and English names, an id and a local selected flag,
 * that can travel through a Parcel.
 */
package com.brilato.android.ui.activities.filters.data.model

import android.os.Parcel
import android.os.Parcelable
import app.locale.LanguageManager
import com.google.gson.annotations.SerializedName

data class FilterItem(
    @SerializedName("name_ar")
    var nameAr: String,

    @SerializedName("name_en")
    var nameEn: String,

    @SerializedName("id")
    var id: String,

    var selected: Boolean
) : Parcelable {
    /**
     * Chosen on every read, so a language change shows up without rebuilding the item.
     */
    val name: String
        get() = if (LanguageManager.isEnglish()) nameEn else nameAr

    companion object CREATOR : Parcelable.Creator<FilterItem> {
        /**
         * Reads fields in exactly the order writeToParcel writes them; selected travels as an int,
         * so any non-zero value reads back as true.
         */
        override fun createFromParcel(parcel: Parcel): FilterItem = FilterItem(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<FilterItem?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.nameAr)
        parcel.writeString(this.nameEn)
        parcel.writeString(this.id)
        parcel.writeInt(if (this.selected) 1 else 0)
    }

    override fun describeContents(): Int = 0
}
