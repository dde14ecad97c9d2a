package com.brilato.android.data.models.restaurantsmodels

import android.os.Parcel
import android.os.Parcelable

import app.locale.LanguageManager

import com.google.gson.annotations.SerializedName

/**
 * Localized text arrives as private _ar/_en pairs, and callers read it through getName, getEta and
 * getTagline. The defaults on open, status and location_type apply only when a Kotlin caller
 * leaves them out.
 */
data class RestaurantModelForHome(

        /**
         * base info
         * */
        @SerializedName("id")
        var id: String,
        @SerializedName("name_ar")
        private val nameAr: String,
        @SerializedName("name_en")
        private val nameEn: String,
        @SerializedName("tagline_en")
        private val taglineEn: String,
        @SerializedName("tagline_ar")
        private val taglineAr: String,
        @SerializedName("image")
        var image: String,
        @SerializedName("logo")
        var logo: String,
        @SerializedName("average_eta_ar")
        private val averageEtaAr: String,
        @SerializedName("average_eta_en")
        private val averageEtaEn: String,
        @SerializedName("location_id")
        var locationId: String,

        /**
         * flags
         * */
        @SerializedName("open")
        var open: Boolean = false,
        @SerializedName("status")
        var status: Int = 0,
        @SerializedName("location_type")
        var location_type: Int = 0,

        /**
         * delivery times
         * */
        @SerializedName("nearest_delivery_time")
        var nearest_delivery_time: String,
        @SerializedName("badge")
        var badge:String,
) :  Parcelable{
    companion object CREATOR : Parcelable.Creator<RestaurantModelForHome> {
        /**
         * Reads mirror writeToParcel: ten strings, then open as an int where any nonzero value
         * means true, then status, location_type and two more strings. A null in any string throws
         * at its !!.
         */
        override fun createFromParcel(parcel: Parcel): RestaurantModelForHome  =
                RestaurantModelForHome(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt()!=0,
                        parcel.readInt(),
                        parcel. readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!)
        override fun newArray(size: Int): Array<RestaurantModelForHome?> = arrayOfNulls(size)
    }


    /**
     * Explanation :
     * Retrieve either arabic or english field
     * */
    fun getName() = if (LanguageManager.isEnglish()) nameEn else nameAr

    /**
     * The language is checked on each call, so the text follows the current setting, not the one
     * in force when the object was built.
     */
    fun getEta()  = if (LanguageManager.isEnglish()) averageEtaEn else averageEtaAr

    fun getTagline() = if (LanguageManager.isEnglish()) taglineEn else taglineAr

    /**
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // This sequence is the layout createFromParcel reads back. taglineEn comes before
        // taglineAr, while the names and ETAs put Arabic first.
        writeString(id)
        writeString(nameAr)
        writeString(nameEn)
        writeString(taglineEn)
        writeString(taglineAr)
        writeString(image)
        writeString(logo)
        writeString(averageEtaAr)
        writeString(averageEtaEn)
        writeString(locationId)
        // open is written as 1 or 0 to match readInt() != 0 in createFromParcel.
        writeInt(if (open) 1 else 0)
        writeInt(status)
        writeInt(location_type)
        writeString(nearest_delivery_time)
        writeString(badge)
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    override fun describeContents(): Int = 0


}
