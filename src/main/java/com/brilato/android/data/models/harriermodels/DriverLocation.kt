/*
 * Holds nullable longitude and latitude, which Gson maps from the lng and lat keys, and writes
 * each to a Parcel behind an int presence flag so that nulls survive the round trip.
 */
package com.brilato.android.data.models.harriermodels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DriverLocation : Parcelable {

    @SerializedName("lng")
    var lng: Double? = null

    @SerializedName("lat")
    var lat: Double? = null

    constructor()

    constructor(lng: Double?, lat: Double?) {
        this.lng = lng
        this.lat = lat
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each coordinate writes 0 when null, or 1 followed by its double; longitude comes before
     * latitude, and createFromParcel must read them in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (null == lng) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(lng!!)
        }
        if (null == lat) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(lat!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriverLocation> = object :
            Parcelable.Creator<DriverLocation> {
            override fun createFromParcel(`in`: Parcel): DriverLocation {
                // A flag of 0 gives null without reading a double, so 0, 1, 5.0 yields a null lng
                // and a lat of 5.0.
                val lng = if (`in`.readInt() == 0) null else `in`.readDouble()
                val lat = if (`in`.readInt() == 0) null else `in`.readDouble()
                return DriverLocation(lng, lat)
            }

            override fun newArray(size: Int): Array<DriverLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
