/*
 * Holds the latitude and longitude a delivery starts from, set by Gson or by the constructor, with
 * 0.0 as the default for both. It round-trips them through a Parcel as two doubles.
 */
package com.brilato.android.data.models.orderdetailsmap

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OrderDetailsDeliveryFrom(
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
        val CREATOR = object : Parcelable.Creator<OrderDetailsDeliveryFrom> {
            // Reads in the order the values were written, latitude then longitude; swapping the
            // order on either side would exchange the coordinates.
            override fun createFromParcel(parcel: Parcel): OrderDetailsDeliveryFrom {
                return OrderDetailsDeliveryFrom(
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<OrderDetailsDeliveryFrom?> = arrayOfNulls(size)
        }
    }
}
