/*
 * A country entry for the phone-code picker, read from JSON through the serialized names and
 * passed between components as a Parcelable.
 */
package com.brilato.android.ui.activities.signup.ccp.data.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PickerCountry(
        @SerializedName("country_code")
        val countryCode: String,
        @SerializedName("country_name")
        val countryName: String,
        @SerializedName("country_name_ar")
        val countryNameAr: String,
        @SerializedName("phone_code")
        val phoneCode: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back in the
        // same order, so both must change together.
        out.writeString(countryCode)
        out.writeString(countryName)
        out.writeString(countryNameAr)
        out.writeString(phoneCode)
    }

    private class CountryCreator : Parcelable.Creator<PickerCountry> {

        /**
         * Each non-null assertion holds because writeToParcel only writes the four non-null
         * strings.
         */
        override fun createFromParcel(source: Parcel): PickerCountry =
                PickerCountry(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!
                )

        override fun newArray(length: Int): Array<PickerCountry?> {
            return arrayOfNulls(length)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PickerCountry> = CountryCreator()
    }
}
