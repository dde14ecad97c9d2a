/*
 * Pairs a tracking state string with an optional driver location, both filled by Gson from JSON
 * keys, and writes them to a Parcel with the location nested inline behind a presence flag.
 */
package com.brilato.android.data.models.harriermodels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class HarrierResponse() : Parcelable {

    @SerializedName("tracking_state")
    var tracking_state: String? = null

    @SerializedName("driver_location")
    var driverLocation: DriverLocation? = null

    constructor(tracking_state: String?, driverLocation: DriverLocation?) : this() {
        this.tracking_state = tracking_state
        this.driverLocation = driverLocation
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the state string first, then 0 for a missing location, or 1 followed by
     * DriverLocation's own fields, so the reader can hand off to DriverLocation.CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tracking_state)
        if (null == driverLocation) dest.writeInt(0) else {
            dest.writeInt(1)
            driverLocation!!.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HarrierResponse> = object :
            Parcelable.Creator<HarrierResponse> {
            override fun createFromParcel(`in`: Parcel): HarrierResponse {
                val trackingState = `in`.readString()
                // Reading the flag before handing off keeps the parcel position aligned, and a 0
                // skips the nested location entirely.
                val driverLocation =
                    if (`in`.readInt() == 0) null else DriverLocation.CREATOR.createFromParcel(`in`)
                return HarrierResponse(trackingState, driverLocation)
            }

            override fun newArray(size: Int): Array<HarrierResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
