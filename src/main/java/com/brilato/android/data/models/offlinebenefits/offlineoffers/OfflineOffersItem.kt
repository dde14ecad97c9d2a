/*
 * Holds one offer parsed by Gson, with separate English and Arabic text fields. The description,
 * tagline and title getters pick the language each time they are read. writeToParcel writes a
 * single int, and CREATOR reads that int back.
 */
package com.brilato.android.data.models.offlinebenefits.offlineoffers

import android.os.Parcel
import android.os.Parcelable

import app.locale.LanguageManager

import com.google.gson.annotations.SerializedName

class OfflineOffersItem : Parcelable {
    @SerializedName("tagline_en")
    var taglineEn: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("description_ar")
    var descriptionAr: String? = null

    @SerializedName("description_en")
    var descriptionEn: String? = null

    @SerializedName("tagline_ar")
    var taglineAr: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("title_ar")
    var titleAr: String? = null

    @SerializedName("title_en")
    var titleEn: String? = null

    /**
     * The language is chosen on every access, so a change in LanguageManager shows up without
     * parsing again. When English is not selected, the Arabic field is returned as is, even if it
     * is null.
     */
    val description: String?
        get() = if (LanguageManager.isEnglish()) descriptionEn else descriptionAr

    val tagline: String?
        get() = if (LanguageManager.isEnglish()) taglineEn else taglineAr

    val title: String?
        get() = if (LanguageManager.isEnglish()) titleEn else titleAr

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineOffersItem> = object : Parcelable.Creator<OfflineOffersItem> {
            // Reads the one int that writeToParcel wrote, so anything read after it from the same
            // Parcel starts at the right position.
            override fun createFromParcel(source: Parcel): OfflineOffersItem {
                source.readInt() // Consume the dummy field
                return OfflineOffersItem()
            }

            override fun newArray(size: Int): Array<OfflineOffersItem?> {
                return arrayOfNulls(size)
            }
        }
    }


}
