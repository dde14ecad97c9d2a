/*
 * Holds one marketing note, parsed from JSON under the names in its SerializedName annotations. It
 * carries English and Arabic text variants and a start and end time in epoch milliseconds.
 * canShowMarketingNote tests the current clock against that window. The class is Parcelable so
 * Android components can pass it along; writeToParcel and CREATOR.createFromParcel must agree on
 * field order and types.
 */
package com.brilato.android.data.models.restaurantsmodels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Calendar
import java.util.concurrent.TimeUnit

data class MarketingNote(
    @SerializedName("ends_at")
    val endsAt: Long,
    @SerializedName("id")
    val id: Int,
    @SerializedName("index_description")
    val indexDescription: String,
    @SerializedName("index_description_ar")
    val indexDescriptionAr: String,
    @SerializedName("index_note")
    val indexNote: String?,
    @SerializedName("index_note_ar")
    val indexNoteAr: String?,
    @SerializedName("kind")
    val kind: String,
    @SerializedName("restaurant_note")
    val restaurantNote: String,
    @SerializedName("restaurant_note_ar")
    val restaurantNoteAr: String,
    @SerializedName("restaurant_note_description")
    val restaurantNoteDescription: String,
    @SerializedName("restaurant_note_description_ar")
    val restaurantNoteDescriptionAr: String,
    @SerializedName("starts_at")
    val startsAt: Long
) : Parcelable {
    /**
     * The comparison is done in whole minutes, because converting milliseconds to minutes
     * truncates, and both ends are inclusive. For example, with endsAt = 120000 ms (minute 2), the
     * note still shows at 179999 ms, which is also minute 2.
     */
    fun canShowMarketingNote(): Boolean {
        val start = TimeUnit.MINUTES.convert(startsAt, TimeUnit.MILLISECONDS)
        val end = TimeUnit.MINUTES.convert(endsAt, TimeUnit.MILLISECONDS)
        val now = TimeUnit.MINUTES.convert(Calendar.getInstance().timeInMillis, TimeUnit.MILLISECONDS)
        return now >= start && now <= end
    }

    companion object CREATOR : Parcelable.Creator<MarketingNote> {
        override fun createFromParcel(parcel: Parcel): MarketingNote {
            // Values are read in exactly the order writeToParcel writes them. Only the two index
            // notes may come back null; every other string is asserted non-null with !!.
            return MarketingNote(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MarketingNote?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The order of these writes defines the parcel layout, so any change must be mirrored in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(endsAt)
        parcel.writeInt(id)
        parcel.writeString(indexDescription)
        parcel.writeString(indexDescriptionAr)
        parcel.writeString(indexNote)
        parcel.writeString(indexNoteAr)
        parcel.writeString(kind)
        parcel.writeString(restaurantNote)
        parcel.writeString(restaurantNoteAr)
        parcel.writeString(restaurantNoteDescription)
        parcel.writeString(restaurantNoteDescriptionAr)
        parcel.writeLong(startsAt)
    }

    override fun describeContents(): Int {
        return 0
    }
}
