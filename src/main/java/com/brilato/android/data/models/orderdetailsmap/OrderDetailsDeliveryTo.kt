/*
 * Holds a delivery's destination latitude and longitude, set by Gson from the matching JSON keys
 * or by the constructor with 0.0 defaults. It writes both to a Parcel as two doubles.
 */
package com.brilato.android.data.models.orderdetailsmap

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OrderDetailsDeliveryTo(
    @SerializedName("latitude") var latitude: Double = 0.0,
    @SerializedName("longitude") var longitude: Double = 0.0
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderDetailsDeliveryTo> {
            // Reads latitude first and longitude second, matching writeToParcel. For example, a
            // Parcel written with 24.7 then 46.6 gives back latitude 24.7 and longitude 46.6.
            override fun createFromParcel(parcel: Parcel): OrderDetailsDeliveryTo {
                return OrderDetailsDeliveryTo(
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<OrderDetailsDeliveryTo?> = arrayOfNulls(size)
        }
    }
}
