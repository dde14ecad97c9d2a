/*
 * Payment option model filled by Gson from JSON and passed between Android components as a
 * Parcelable, with every field optional or defaulted.
 */
package com.brilato.android.data.models.countrymodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PaymentTypeModel(
    @SerializedName("rank") var rank: String? = null,
    @SerializedName("selected_image") var selected_image: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("unselected_image") var unselected_image: String? = null,
    @SerializedName("selected") var isSelected: Boolean = false
) : Parcelable {

    /**
     * Parcels are read by position, so this write order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rank)
        parcel.writeString(selected_image)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(unselected_image)
        // A Parcel has no boolean write here, so true is stored as 1 and false as 0.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the companion named CREATOR when rebuilding instances
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<PaymentTypeModel> {
        override fun createFromParcel(parcel: Parcel): PaymentTypeModel {
            return PaymentTypeModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaymentTypeModel?> {
            return arrayOfNulls(size)
        }
    }
}
