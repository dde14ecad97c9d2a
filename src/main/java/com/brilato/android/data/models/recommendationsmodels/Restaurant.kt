/*
 * Holds one restaurant record from a recommendations response. Gson fills it through the
 * SerializedName keys, and Android components pass it around as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so adding, removing or
 * reordering a field means changing both places together. Marketing notes go last and carry only
 * their ids, preceded by a count that also records whether the list was ever set.
 */
package com.brilato.android.data.models.recommendationsmodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Restaurant : Serializable, Parcelable {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("slug")
    var slug: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("tagline")
    var tagline: String? = null
    @SerializedName("image")
    var image: String? = null
    @SerializedName("logo")
    var logo: String? = null
    @SerializedName("thumbnail")
    var thumbnail: String? = null
    @SerializedName("eta_minutes")
    var etaMinutes: Int = 0
    @SerializedName("average_eta")
    var averageEta: String? = null
    @SerializedName("location_id")
    var locationId: Int = 0
    @SerializedName("cuisines")
    var cuisines: List<Cuisine>? = null
    @SerializedName("open")
    var isOpen: Boolean = false
    @SerializedName("delivery_fee")
    var deliveryFee: Int = 0
    @SerializedName("status")
    var status: Int = 0
    @SerializedName("nearest_delivery_time")
    var nearestDeliveryTime: String? = null
    @SerializedName("location_type")
    var locationType: Int = 0
    /**
     * Gson fills this by reflection, so a response without the key leaves it uninitialized and any
     * read throws UninitializedPropertyAccessException; writeToParcel guards it with
     * isInitialized.
     */
    @SerializedName("marketing_notes")
    lateinit var marketingNotes: List<MarketingNote>
    @SerializedName("min_charge")
    var minCharge: Int = 0
    @SerializedName("municipality_tax")
    var municipalityTax: Int = 0
    @SerializedName("tourism_tax")
    var tourismTax: Int = 0
    @SerializedName("service_charge_tax")
    var serviceChargeTax: Int = 0
    @SerializedName("restaurant_vat_tax")
    var restaurantVatTax: Int = 0
    @SerializedName("country_vat_tax")
    var countryVatTax: Int = 0
    @SerializedName("vat_applied")
    var isVatApplied: Boolean = false
    @SerializedName("weight")
    var weight: Int = 0
    @SerializedName("support_delivery")
    var isSupportDelivery: Boolean = false
    @SerializedName("support_pick_up")
    var isSupportPickUp: Boolean = false
    @SerializedName("location_area_name")
    var locationAreaName: String? = null
    @SerializedName("location_latitude")
    var locationLatitude: Double = 0.0
    @SerializedName("location_longitude")
    var locationLongitude: Double = 0.0
    @SerializedName("location_phone")
    var locationPhone: String? = null
    @SerializedName("pick_up_time")
    var pickUpTime: Int = 0
    @SerializedName("disco_meta")
    var discoMeta: DiscoMeta? = null

    private val additionalProperties = HashMap<String, Any>()

    /**
     * Gives every field its declared default; the Parcel constructor delegates here before
     * overwriting them.
     */
    constructor() {}

    /**
     * Must mirror writeToParcel step for step: a Parcel has no field names, so one read out of
     * order shifts every later value onto the wrong field.
     */
    constructor(`in`: Parcel) : this() {
        id = `in`.readInt()
        slug = `in`.readString()
        name = `in`.readString()
        tagline = `in`.readString()
        image = `in`.readString()
        logo = `in`.readString()
        thumbnail = `in`.readString()
        etaMinutes = `in`.readInt()
        averageEta = `in`.readString()
        locationId = `in`.readInt()
        // writeTypedList writes -1 for a null list, which createTypedArrayList turns back into
        // null, so a missing cuisines list comes back as null rather than empty.
        cuisines = `in`.createTypedArrayList<Cuisine>(Cuisine.CREATOR)
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        isOpen = `in`.readByte().toInt() != 0
        deliveryFee = `in`.readInt()
        status = `in`.readInt()
        nearestDeliveryTime = `in`.readString()
        locationType = `in`.readInt()
        minCharge = `in`.readInt()
        municipalityTax = `in`.readInt()
        tourismTax = `in`.readInt()
        serviceChargeTax = `in`.readInt()
        restaurantVatTax = `in`.readInt()
        countryVatTax = `in`.readInt()
        isVatApplied = `in`.readByte().toInt() != 0
        weight = `in`.readInt()
        isSupportDelivery = `in`.readByte().toInt() != 0
        isSupportPickUp = `in`.readByte().toInt() != 0
        locationAreaName = `in`.readString()
        locationLatitude = `in`.readDouble()
        locationLongitude = `in`.readDouble()
        locationPhone = `in`.readString()
        pickUpTime = `in`.readInt()
        // The class loader of DiscoMeta lets the Parcel resolve that class when unmarshalling; a
        // null discoMeta written by writeParcelable reads back as null.
        discoMeta = `in`.readParcelable<DiscoMeta>(DiscoMeta::class.java.classLoader)
        // A count of -1 means the notes were never set, so the field stays uninitialized.
        val notesCount = `in`.readInt()
        // For example, a count of 2 followed by 7 and 9 rebuilds notes with ids 7 and 9, while a
        // count of 0 gives an initialized empty list, which differs from the unset case.
        if (notesCount >= 0) marketingNotes = List(notesCount) { MarketingNote(`in`.readInt()) }
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(slug)
        dest.writeString(name)
        dest.writeString(tagline)
        dest.writeString(image)
        dest.writeString(logo)
        dest.writeString(thumbnail)
        dest.writeInt(etaMinutes)
        dest.writeString(averageEta)
        dest.writeInt(locationId)
        dest.writeTypedList<Cuisine>(cuisines)
        dest.writeByte((if (isOpen) 1 else 0).toByte())
        dest.writeInt(deliveryFee)
        dest.writeInt(status)
        dest.writeString(nearestDeliveryTime)
        dest.writeInt(locationType)
        dest.writeInt(minCharge)
        dest.writeInt(municipalityTax)
        dest.writeInt(tourismTax)
        dest.writeInt(serviceChargeTax)
        dest.writeInt(restaurantVatTax)
        dest.writeInt(countryVatTax)
        dest.writeByte((if (isVatApplied) 1 else 0).toByte())
        dest.writeInt(weight)
        dest.writeByte((if (isSupportDelivery) 1 else 0).toByte())
        dest.writeByte((if (isSupportPickUp) 1 else 0).toByte())
        dest.writeString(locationAreaName)
        dest.writeDouble(locationLatitude)
        dest.writeDouble(locationLongitude)
        dest.writeString(locationPhone)
        dest.writeInt(pickUpTime)
        // The caller's flags are passed on so DiscoMeta writes itself under the same write mode.
        dest.writeParcelable(discoMeta, flags)
        // Each note is reduced to its id, its only field, and the -1 branch lets the reader tell
        // an unset list from an empty one.
        if (::marketingNotes.isInitialized) {
            dest.writeInt(marketingNotes.size)
            marketingNotes.forEach { dest.writeInt(it.id) }
        } else {
            dest.writeInt(-1)
        }
    }

    class MarketingNote(
        @field:SerializedName("id")
        val id: Int
    )

    /**
     * Android looks up this CREATOR to rebuild Restaurant objects from a Parcel, for example when
     * one is passed in an Intent or Bundle.
     */
    companion object CREATOR : Parcelable.Creator<Restaurant> {
        override fun createFromParcel(parcel: Parcel): Restaurant {
            return Restaurant(parcel)
        }

        /**
         * Returns an all-null array of the requested size, used when a Parcel holds an array of
         * restaurants.
         */
        override fun newArray(size: Int): Array<Restaurant?> {
            return arrayOfNulls(size)}
    }


}
