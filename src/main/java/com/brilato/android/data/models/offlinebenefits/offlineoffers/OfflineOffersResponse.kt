/*
 * Wraps the offer list found under the "offline_offers" JSON key for Gson. It can be passed in a
 * Parcel through writeToParcel and CREATOR, which each handle one int.
 */
package com.brilato.android.data.models.offlinebenefits.offlineoffers

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OfflineOffersResponse : Parcelable {
    @SerializedName("offline_offers")
    var offlineOffers: List<OfflineOffersItem>? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineOffersResponse> = object : Parcelable.Creator<OfflineOffersResponse> {
            // Consumes the int written by writeToParcel, so any data read afterwards from the same
            // Parcel starts at the right position.
            override fun createFromParcel(source: Parcel): OfflineOffersResponse {
                source.readInt() // Consume the dummy field
                return OfflineOffersResponse()
            }

            override fun newArray(size: Int): Array<OfflineOffersResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
