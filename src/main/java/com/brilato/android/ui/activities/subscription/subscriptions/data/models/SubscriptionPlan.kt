/*
 * Holds a subscription plan and its nested feature descriptions and order limits, filled by Gson
 * from the JSON keys in each @SerializedName and passed between Android components as a
 * Parcelable. Each writeToParcel writes fields in constructor order, and each CREATOR reads them
 * back in that same order, so the two must always be changed together. Lists are written as a size
 * followed by each element, and nested records are written by their own writeToParcel.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubscriptionPlan(
    @SerializedName("cycle") val cycle: String,
    @SerializedName("cycle_ar") val cycleAr: String,
    @SerializedName("cycle_en") val cycleEn: String,
    @SerializedName("descriptions") val descriptions: List<Description>,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("name_ar") val nameAr: String,
    @SerializedName("name_en") val nameEn: String,
    @SerializedName("orders_limits") val ordersLimits: List<OrdersLimit>,
    @SerializedName("price") val price: Double,
    @SerializedName("recommended") val recommended: Boolean,

    @SerializedName("subtitle_ar")
    val subtitleAr: String,
    @SerializedName("subtitle_en")
    val subtitleEn: String,
    @SerializedName("unlimited") val unlimited: Boolean,
    ): Parcelable {

    /**
     * A Parcel stores no field names, so adding, removing or reordering a line here without the
     * same change in createFromParcel below shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cycle)
        parcel.writeString(cycleAr)
        parcel.writeString(cycleEn)
        // The count tells the reader how many Description records follow; two descriptions write
        // 2, then int, string, string twice.
        parcel.writeInt(descriptions.size)
        descriptions.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(nameAr)
        parcel.writeString(nameEn)
        parcel.writeInt(ordersLimits.size)
        ordersLimits.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeDouble(price)
        // Booleans are stored as ints, true as 1 and false as 0, and the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (recommended) 1 else 0)
        parcel.writeString(subtitleAr)
        parcel.writeString(subtitleEn)
        parcel.writeInt(if (unlimited) 1 else 0)
    }

    /**
     * Returns 0 because none of the written fields are file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * A single feature line of a plan, with an applicable flag and text in two languages.
     */
    data class Description(
        @SerializedName("applicable")
        val applicable: Boolean,
        @SerializedName("description_ar")
        val descriptionAr: String,
        @SerializedName("description_en")
        val descriptionEn: String,
    ):Parcelable
    {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (applicable) 1 else 0)
            dest.writeString(descriptionAr)
            dest.writeString(descriptionEn)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Description> {
            /**
             * Reads one int and two strings in write order; the !! throws if a string comes back
             * null, because the properties are non-null.
             */
            override fun createFromParcel(parcel: Parcel): Description {
                return Description(
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Description?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A per-plan order limit, an unlimited flag and the list of vertical ids it covers.
     */
    data class OrdersLimit(
        @SerializedName("orders_limit") val ordersLimit: Int,
        @SerializedName("unlimited") val unlimited: Boolean,
        @SerializedName("vertical_ids") val verticalIds: List<Int>
    ):Parcelable
    {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(ordersLimit)
            dest.writeInt(if (unlimited) 1 else 0)
            // The ids are written as a count followed by each int, so [3, 7] is written as 2, 3,
            // 7.
            dest.writeInt(verticalIds.size)
            verticalIds.forEach { dest.writeInt(it) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<OrdersLimit> {
            override fun createFromParcel(parcel: Parcel): OrdersLimit {
                return OrdersLimit(
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    mutableListOf<Int>().apply {
                        // Reads the count written above and then that many ints, so a count of 0
                        // gives an empty list.
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(parcel.readInt())
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<OrdersLimit?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The outer CREATOR reads the plan, delegating each nested record to its own CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<SubscriptionPlan> {
        override fun createFromParcel(parcel: Parcel): SubscriptionPlan {
            return SubscriptionPlan(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<Description>().apply {
                    // Each Description.createFromParcel consumes exactly its three values, which
                    // leaves the parcel positioned at the id that follows the list.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Description.createFromParcel(parcel))
                    }
                },
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<OrdersLimit>().apply {
                    // This works the same way as the descriptions; every OrdersLimit consumes its
                    // own nested id list before the next record is read.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(OrdersLimit.createFromParcel(parcel))
                    }
                },
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        /**
         * Arrays are allocated empty for the framework to fill.
         */
        override fun newArray(size: Int): Array<SubscriptionPlan?> {
            return arrayOfNulls(size)
        }
    }
}
