/*
 * Carries a user profile that Gson fills through the serialized names, and copies it into and out
 * of an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in exactly the same order. Nullable credit and subscriptions are each preceded by a 0/1 presence
 * flag, and the address list is preceded by its size. emptyProfile supplies a placeholder whose id
 * and phone are blank and whose other fields keep their defaults.
 */
package com.brilato.android.data.models.userresponsesmodels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

class Profile(
    @SerializedName("id")
    var id: String,
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("phone")
    var phone: String,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("available_credit")
    var availableCredit: Double? = null,
    @SerializedName("address")
    var address: Address? = null,
    @SerializedName("loyalty_points")
    var loyaltyPoints: Int = -1,
    @SerializedName("checkout_enabled")
    var isCheckoutEnabled: Boolean = false,
    @SerializedName("subscriptions")
    var subscriptions: Subscriptions? = null,
    @SerializedName("offline_card_id")
    var offlineCardId: String? = null,
    @SerializedName("multi_address")
    var multiAddress: List<Address> = arrayListOf()
    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(phone)
        parcel.writeString(lastName)
        parcel.writeString(image)
        // The reader checks this flag before it reads a double, so removing it would shift every
        // field that follows.
        parcel.writeInt(if (availableCredit == null) 0 else 1)
        availableCredit?.let { parcel.writeDouble(availableCredit!!) }
        parcel.writeParcelable(address, flags)
        parcel.writeInt(loyaltyPoints)
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if(isCheckoutEnabled) 1 else 0)
        parcel.writeInt(if (subscriptions == null) 0 else 1)
        // Subscriptions are written inline with their own writeToParcel rather than
        // writeParcelable, so the reader calls the Subscriptions creator directly.
        subscriptions?.writeToParcel(parcel, flags)
        parcel.writeString(offlineCardId)
        // For example, two addresses write 2 and then two parcelables, and the reader loops
        // exactly twice.
        parcel.writeInt(multiAddress.size)
        for(i in 0 until multiAddress.size) {
            parcel.writeParcelable(multiAddress[i], flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> =  object : Parcelable.Creator<Profile> {
            // List elements are added as read, null entries included
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Profile {
                return Profile(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readParcelable(Profile::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcelableCreator<Subscriptions>().createFromParcel(parcel),
                    parcel.readString(),
                    ArrayList<Address?>().apply {
                        // parcel.readInt() runs once, to build the range, and yields the size
                        // written before the list.
                        for (i in 0 until parcel.readInt())
                            add(parcel.readParcelable(Profile::class.java.classLoader))
                    } as List<Address>
                )
            }

            override fun newArray(size: Int): Array<Profile?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun emptyProfile(): Profile {
            // Other fields keep their defaults, so loyaltyPoints is -1 and multiAddress is empty.
            return Profile(id = "", phone = "")
        }
    }
}
