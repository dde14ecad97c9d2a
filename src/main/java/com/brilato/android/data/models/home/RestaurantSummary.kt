/*
 * Holds one restaurant entry parsed by Gson from JSON, gives display text in the current app
 * language, and passes itself between Android components as a Parcelable. Gson fills the
 * constructor fields from their serialized keys, and the getters below choose the English or
 * Arabic variant each time they are read. writeToParcel and CREATOR.createFromParcel must handle
 * the same fields in the same order and encoding, including the cuisines count prefix and the
 * marketing note presence flag, or every later read lands on the wrong bytes.
 */
package com.brilato.android.data.models.home

import android.os.Parcel
import android.os.Parcelable
import app.locale.LanguageManager
import com.brilato.android.data.models.restaurantsmodels.MarketingNote
import com.brilato.android.ui.activities.filters.data.model.FilterItem
import com.google.gson.annotations.SerializedName

data class RestaurantSummary(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val recommendationName: String,
    @SerializedName("name_ar")
    private val nameAr: String?,
    @SerializedName("name_en")
    private val nameEn: String?,
    @SerializedName("tagline_en")
    private val taglineEn: String?,
    @SerializedName("tagline_ar")
    private val taglineAr: String?,
    @SerializedName("image")
    var image : String,
    @SerializedName("average_eta")
    var averageEtaRecommendation : String,
    @SerializedName("average_eta_ar")
    private var averageEtaAr : String?,
    @SerializedName("average_eta_en")
    private var averageEtaEn : String?,
    @SerializedName("location_id")
    var locationId : String,
    @SerializedName("status")
    var status : Int = 0,
    @SerializedName("location_type")
    var location_type : Int = 0,
    @SerializedName("cuisines")
    var cuisines : List<FilterItem>,
    @SerializedName("nearest_delivery_time_ar")
    private var nearest_delivery_time_ar : String?,
    @SerializedName("nearest_delivery_time_en")
    private var nearest_delivery_time_en : String?,
    @SerializedName("badge")
    var badge : String?,
    @SerializedName("is_favorite")
    var is_favorite : Boolean,
    @SerializedName("marketing_note")
    var marketingNote : MarketingNote?,
    var isCPC : Boolean
) : Parcelable {
    /**
     * The language is checked on every read, so a language switch changes the result without
     * rebuilding the object; a null localized name falls back to the generic "name" value, e.g.
     * English mode with nameEn null returns recommendationName.
     */
    val name: String
        get() = if (LanguageManager.isEnglish()) {
            nameEn ?: recommendationName
        } else {
            nameAr ?: recommendationName
        }
    /**
     * Uses the same fallback pattern as name, with averageEtaRecommendation as the generic value.
     */
    val eta: String
        get() = if (LanguageManager.isEnglish()) {
            averageEtaEn ?: averageEtaRecommendation
        } else {
            averageEtaAr ?: averageEtaRecommendation
        }
    /**
     * Has no generic fallback, so a missing localized value gives an empty string rather than
     * null.
     */
    val nearest_delivery_time: String
        get() = if (LanguageManager.isEnglish()) nearest_delivery_time_en ?: ""
        else nearest_delivery_time_ar ?: ""
    val tagline: String
        get() = if (LanguageManager.isEnglish()) taglineEn ?: ""
        else taglineAr ?: ""
    // Parcelable implementation
    override fun describeContents(): Int = 0
    /**
     * Any field added here must be written at the same position that createFromParcel reads it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(recommendationName)
        dest.writeString(nameAr)
        dest.writeString(nameEn)
        dest.writeString(taglineEn)
        dest.writeString(taglineAr)
        dest.writeString(image)
        dest.writeString(averageEtaRecommendation)
        dest.writeString(averageEtaAr)
        dest.writeString(averageEtaEn)
        dest.writeString(locationId)
        dest.writeInt(status)
        dest.writeInt(location_type)
        // The count tells the reader how many FilterItem records follow; an empty list writes 0
        // and nothing after it.
        dest.writeInt(cuisines.size) // write size
        cuisines.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(nearest_delivery_time_ar)
        dest.writeString(nearest_delivery_time_en)
        dest.writeString(badge)
        // Booleans are stored as 1 or 0 and read back with != 0.
        dest.writeInt(if (is_favorite) 1 else 0)
        // A 0 or 1 flag is written first so the reader knows whether note data follows and can
        // return null without reading further.
        if (marketingNote == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            marketingNote!!.writeToParcel(dest, flags)
        }

        dest.writeInt(if (isCPC) 1 else 0)

    }
    companion object CREATOR : Parcelable.Creator<RestaurantSummary> {
        override fun createFromParcel(parcel: Parcel): RestaurantSummary {
            // The readString()!! calls match the non-null String fields, so a null stored in one
            // of those slots throws a NullPointerException here.
            return RestaurantSummary(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt().let { size ->
                    MutableList(size) { FilterItem.CREATOR.createFromParcel(parcel) }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else MarketingNote.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
            )
        }
        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<RestaurantSummary?> = arrayOfNulls(size)
    }
}
