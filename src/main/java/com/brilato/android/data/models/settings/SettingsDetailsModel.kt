/*
 * Holds app settings flags and chat and customer-care values that Gson decodes from JSON, with
 * hand-written Parcelable support. writeToParcel writes the fields in constructor order, and
 * createFromParcel reads them back in that same order. Each nullable Boolean is stored as a
 * presence int followed by a value int, so the two methods must change together.
 */
package com.brilato.android.data.models.settings

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SettingsDetailsModel(
    @field:SerializedName("chat_department_name")
    var chat_department_name: String? = null,

    @field:SerializedName("chat_enable")
    var isChat_enable: Boolean? = false,

    @field:SerializedName("verticals_enabled")
    var isVerticals_enabled: Boolean? = false,

    @field:SerializedName("customer_care_number")
    var customer_care_number: String? = null,

    @field:SerializedName("knet_save_credentials")
    var isSave_credential: Boolean? = false,

    @field:SerializedName("otp_enabled")
    var otp_enabled: Boolean? = false,

    @field:SerializedName("chat_app_id")
    val chatAppId: String? = "",

    @field:SerializedName("chat_app_key")
    val chatAppKey: String? = "",
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SettingsDetailsModel> {
        override fun createFromParcel(parcel: Parcel): SettingsDetailsModel {
            // Kotlin evaluates arguments left to right, so each read takes the next value in the
            // order writeToParcel wrote it. For a Boolean, a presence int of 0 gives null and
            // reads no value int. Otherwise the next int decides the value: ints 1 then 0 give
            // false.
            return SettingsDetailsModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SettingsDetailsModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(chat_department_name)
            // Null writes only 0. Otherwise it writes 1 and then the value, so true becomes 1,1
            // and false becomes 1,0.
            if (isChat_enable == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isChat_enable == true) 1 else 0)
            }
            if (isVerticals_enabled == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isVerticals_enabled == true) 1 else 0)
            }
            writeString(customer_care_number)
            if (isSave_credential == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isSave_credential == true) 1 else 0)
            }
            if (otp_enabled == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (otp_enabled == true) 1 else 0)
            }
            // These two strings are written last, matching the last two reads in createFromParcel.
            writeString(chatAppId)
            writeString(chatAppKey)
        }
    }
}
