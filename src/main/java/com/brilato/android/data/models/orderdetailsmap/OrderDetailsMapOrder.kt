/*
 * Holds one order's map and tracking details, filled by Gson from the JSON keys named in each
 * SerializedName annotation. It can also be passed between Android components as a Parcelable.
 * writeToParcel flattens the properties into a Parcel, and CREATOR rebuilds them by reading the
 * Parcel back in the same sequence.
 */
package com.brilato.android.data.models.orderdetailsmap

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderDetailsMapOrder(
	@SerializedName("id") val id: String,
	@SerializedName("delivery_time") val delivery_time: String,
	@SerializedName("eta") val eta: Int = 0,
	@SerializedName("driver_icon_url") val driver_image: String,
	@SerializedName("location_type") val location_type: Int = 0,
	@SerializedName("show_map") val show_map: Boolean = false,
	@SerializedName("delivery_time_format") val delivery_time_format: String,
	@SerializedName("status") val status: Int = 0,
	@SerializedName("branch_phone") val branch_phone: String?,
	@SerializedName("status_formatted") val status_formatted: String,
	@SerializedName("driver_id") val driver_id: String?,
	@SerializedName("location_name") val location_name: String,
	@SerializedName("delivery_from") val delivery_from: OrderDetailsDeliveryFrom,
	@SerializedName("delivery_to") val delivery_to: OrderDetailsDeliveryTo,
	@SerializedName("vertical_id") val vertical_id: Int = 0,
	@SerializedName("pubnub_update_rate") val pubnub_update_rate: Int,
	@SerializedName("pick_up") val isPickup: Boolean = false,
	@SerializedName("shop_icon_url") val shop_icon_url: String,
	@SerializedName("customer_icon_url") val customer_icon_url: String,
	@SerializedName("driver_phone") val driver_phone: String?,
	@SerializedName("hurrier") val hurrier: Boolean = false,
	@SerializedName("driver_longitude") val driver_longitude: Double,
	@SerializedName("driver_latitude") val driver_latitude: Double
) : Parcelable {
	/**
	 * Returns 0, meaning the parcel carries no special contents such as file descriptors.
	 */
	override fun describeContents() = 0

	/**
	 * A Parcel stores no field names, so createFromParcel must read the same types in exactly this
	 * order. Adding or reordering a property means changing both methods together.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(id)
		writeString(delivery_time)
		writeInt(eta)
		writeString(driver_image)
		writeInt(location_type)
		// Booleans travel as ints: 1 for true and 0 for false. On reading, any nonzero int becomes
		// true.
		writeInt((if (show_map) 1 else 0))
		writeString(delivery_time_format)
		writeInt(status)
		writeString(branch_phone)
		writeString(status_formatted)
		writeString(driver_id)
		writeString(location_name)
		// The nested objects write themselves inline, between location_name and vertical_id, and
		// their own CREATORs read them back at that same point.
		delivery_from.writeToParcel(dest, flags)
		delivery_to.writeToParcel(dest, flags)
		writeInt(vertical_id)
		writeInt(pubnub_update_rate)
		writeInt((if (isPickup) 1 else 0))
		writeString(shop_icon_url)
		writeString(customer_icon_url)
		writeString(driver_phone)
		writeInt((if (hurrier) 1 else 0))
		writeDouble(driver_longitude)
		writeDouble(driver_latitude)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<OrderDetailsMapOrder> = object :
			Parcelable.Creator<OrderDetailsMapOrder> {
			override fun createFromParcel(source: Parcel): OrderDetailsMapOrder = with(source) {
				// Each !! slot throws if the Parcel holds null there, so only branch_phone,
				// driver_id and driver_phone may come back null.
				OrderDetailsMapOrder(
					readString()!!,
					readString()!!,
					readInt(),
					readString()!!,
					readInt(),
					readInt() != 0,
					readString()!!,
					readInt(),
					readString(),
					readString()!!,
					readString(),
					readString()!!,
					OrderDetailsDeliveryFrom.CREATOR.createFromParcel(source),
					OrderDetailsDeliveryTo.CREATOR.createFromParcel(source),
					readInt(),
					readInt(),
					readInt() != 0,
					readString()!!,
					readString()!!,
					readString(),
					readInt() != 0,
					readDouble(),
					readDouble()
				)
			}

			// Returns a null-filled array of the requested size for the framework to populate.
			override fun newArray(size: Int): Array<OrderDetailsMapOrder?> = arrayOfNulls(size)
		}
	}
}
