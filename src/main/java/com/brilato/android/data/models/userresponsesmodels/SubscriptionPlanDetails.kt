/*
 * Describes a subscription plan together with renewal and usage data, which Gson fills and the
 * class parcels by hand. Two helpers read only subscriptionUsagesCounts. One reports whether any
 * usage has run out, and the other looks up the remainder for the vertical currently stored in
 * LocalDataStore. writeToParcel and CREATOR must keep the same field order. They use 0/1 presence
 * flags for the optional plan and card id, and size prefixes for both usage lists.
 */
package com.brilato.android.data.models.userresponsesmodels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.google.gson.annotations.SerializedName

import app.local.LocalDataStore

class SubscriptionPlanDetails(
    @SerializedName("renew_at")
    var renewAt: String,
    @SerializedName("subscription_usages_count")
    var subscriptionUsagesCount: Int,
    @SerializedName("subscription_plan")
    var subscriptionPlan: SubscriptionPlan? = null,
    @SerializedName("unsubscribed")
    var isUnsubscribed: Boolean,
    @SerializedName("unsubscribed_at")
    var unsubscribedAt: String,
    @SerializedName("checkout_card_id")
    var checkoutCardId: Int?,
    @SerializedName("created_at")
    var createdAt: String,
    @SerializedName("subscription_usages_counts")
    val subscriptionUsagesCounts: List<SubscriptionUsage>,
    @SerializedName("subscription_usages_remainders")
    val subscriptionUsagesRemainders: List<SubscriptionUsage>
) : Parcelable {

    /**
     * Returns true when at least one entry's remainder, converted with toInt, is zero or below,
     * and an empty list gives false.
     */
    fun getTotalReminder(): Boolean {
        return subscriptionUsagesCounts.any { it.remainder.toInt() <= 0 }
    }

    /**
     * Takes the first entry whose verticalIds contain the stored vertical id as an Int and returns
     * its remainder, or 0 when nothing matches. For example, if the stored id converts to 3 and
     * the entries hold [1, 2] and [3], the second entry's remainder is returned.
     */
    fun remainingUsagesForVertical(): Int {
        val currentVertical = LocalDataStore.getVertical().vertical_id
        val subscriptionUsage =
            subscriptionUsagesCounts.find { it.verticalIds.any { id -> id == currentVertical.toInt() } }
        return subscriptionUsage?.remainder?.toInt() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(renewAt)
        parcel.writeInt(subscriptionUsagesCount)
        // The plan is written inline with its own writeToParcel, so the reader rebuilds it through
        // SubscriptionPlan.CREATOR only when the flag is 1.
        parcel.writeInt(if (subscriptionPlan == null) 0 else 1)
        subscriptionPlan?.writeToParcel(parcel, flags)
        parcel.writeInt(if (isUnsubscribed) 1 else 0)
        parcel.writeString(unsubscribedAt)
        // A null card id writes only 0, while 42 writes 1 and then 42.
        parcel.writeInt(if (checkoutCardId == null) 0 else 1)
        checkoutCardId?.let { parcel.writeInt(checkoutCardId!!) }
        parcel.writeString(createdAt)
        // Each list writes its size first, followed by each element inline, and the reader
        // rebuilds the elements through parcelableCreator.
        parcel.writeInt(subscriptionUsagesCounts.size)
        for(i in 0 until subscriptionUsagesCounts.size) {
            subscriptionUsagesCounts[i].writeToParcel(parcel, flags)
        }
        parcel.writeInt(subscriptionUsagesRemainders.size)
        for(i in 0 until subscriptionUsagesRemainders.size) {
            subscriptionUsagesRemainders[i].writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionPlanDetails> =
            object : Parcelable.Creator<SubscriptionPlanDetails> {
                override fun createFromParcel(parcel: Parcel): SubscriptionPlanDetails {
                    return SubscriptionPlanDetails(
                        parcel.readString()!!,
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else SubscriptionPlan.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString()!!,
                        mutableListOf<SubscriptionUsage>().apply {
                            // The count is read once, when the range is built, which matches the
                            // size written before the list.
                            for (i in 0 until parcel.readInt()) {
                                add(parcelableCreator<SubscriptionUsage>().createFromParcel(parcel))
                            }
                        },
                        mutableListOf<SubscriptionUsage>().apply {
                            for (i in 0 until parcel.readInt())
                                add(parcelableCreator<SubscriptionUsage>().createFromParcel(parcel))
                        }
                    )
                }

                override fun newArray(size: Int): Array<SubscriptionPlanDetails?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
