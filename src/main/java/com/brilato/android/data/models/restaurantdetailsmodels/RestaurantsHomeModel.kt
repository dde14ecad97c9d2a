/*
 * Holds one restaurant entry that Gson fills from JSON keys, and exposes getters that pick the
 * English or Arabic value depending on LanguageManager.isEnglish(). The class also implements
 * Parcelable by hand. writeToParcel and CREATOR.createFromParcel must handle exactly the same
 * fields in the same order with the same encodings, so any field added to one must be added to the
 * other at the same position. isCPC has no @SerializedName, so Gson matches it by its field name.
 */
package com.brilato.android.data.models.restaurantdetailsmodels

import android.os.Parcel
import android.os.Parcelable
import app.locale.LanguageManager
import com.brilato.android.data.models.restaurantsmodels.MarketingNote
import com.brilato.android.ui.activities.filters.data.model.FilterItem
import com.google.gson.annotations.SerializedName

/**
 * The String constructor parameters are non-null, and createFromParcel reads them with !!, so a
 * null in the parcel for one of them throws when it is read.
 */
data class RestaurantsHomeModel(
    @SerializedName("delivery_areas")
    var availableDeliveryAreas: List<String>? = emptyList(),

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val recommendationName: String,

    @SerializedName("name_ar")
    private val nameAr: String?,

    @SerializedName("name_en")
    private val nameEn: String?,

    @SerializedName("tagline_en")
    private val taglineEn: String?,

    @SerializedName("tagline_ar")
    private val taglineAr: String?,

    @SerializedName("image")
    var image: String,

    @SerializedName("average_eta")
    var averageEtaRecommendation: String,

    @SerializedName("average_eta_ar")
    private var averageEtaAr: String?,

    @SerializedName("average_eta_en")
    private var averageEtaEn: String?,

    @SerializedName("location_id")
    var locationId: String,

    @SerializedName("delivery_fee")
    var delivery_fee: Double = 0.0,

    @SerializedName("status")
    var status: Int = 0,

    @SerializedName("location_type")
    var location_type: Int = 0,

    @SerializedName("min_charge")
    var min_charge: Double = 0.0,

    @SerializedName("cuisines")
    var cuisines: List<FilterItem>? = emptyList(),

    @SerializedName("municipality_tax")
    var municipality_tax: Double = 0.0,
    @SerializedName("service_charge_tax")
    var service_charge_tax: Double = 0.0,
    @SerializedName("tourism_tax")
    var tourism_tax: Double = 0.0,

    @SerializedName("nearest_delivery_time_ar")
    private var nearest_delivery_time_ar: String?,
    @SerializedName("nearest_delivery_time_en")
    private var nearest_delivery_time_en: String?,
    @SerializedName("badge")
    var badge: String?,

    @SerializedName("country_vat_tax")
    var vat_tax: Double = 0.0,

    @SerializedName("restaurant_vat_tax")
    var restaurant_vat_tax: Double = 0.0,

    @SerializedName("vat_applied")
    var vat_applied: Boolean = false,

    @SerializedName("support_delivery")
    var support_delivery: Boolean = true,

    @SerializedName("support_pick_up")
    var support_pick_up: Boolean = false,

    @SerializedName("location_area_name")
    var areaName: String? = null,

    @SerializedName("location_latitude")
    var latitude: Double = 0.0,

    @SerializedName("location_longitude")
    var longitude: Double = 0.0,

    @SerializedName("location_phone")
    var phone: String?,

    @SerializedName("is_favorite")
    var is_favorite: Boolean,

    @SerializedName("only_cash")
    var only_cash: Boolean,

    @SerializedName("marketing_note")
    var marketingNote: MarketingNote?,

    var isCPC: Boolean
) : Parcelable {
    // Picks the English or Arabic ETA and falls back to averageEtaRecommendation when that one is
    // null. For example, an English UI with averageEtaEn null returns averageEtaRecommendation.
    val eta
        get() = (if (LanguageManager.isEnglish())
            averageEtaEn else averageEtaAr) ?: averageEtaRecommendation
    // Falls back to the plain "name" key when the localized name is null.
    val name get() = (if (LanguageManager.isEnglish()) nameEn else nameAr) ?: recommendationName
    // Unlike eta and name, this has no unlocalized value to fall back on, so a missing translation
    // gives an empty string.
    val nearest_delivery_time get() = (if (LanguageManager.isEnglish()) nearest_delivery_time_en else nearest_delivery_time_ar) ?: ""
    // Works the same way as nearest_delivery_time and returns an empty string when the localized
    // tagline is null.
    val tagline get() = (if (LanguageManager.isEnglish()) taglineEn else taglineAr) ?: ""

    // Adds only the three location-level taxes and leaves out vat_tax, restaurant_vat_tax and
    // delivery_fee. For example, 1.0 + 2.5 + 0.5 gives 4.0.
    fun getLocationTaxes(): Double {
        return municipality_tax + service_charge_tax + tourism_tax
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Parcel.writeStringList encodes a null list, and createStringArrayList turns it back
            // into null.
            writeStringList(availableDeliveryAreas)
            writeString(id)
            writeString(recommendationName)
            writeString(nameAr)
            writeString(nameEn)
            writeString(taglineEn)
            writeString(taglineAr)
            writeString(image)
            writeString(averageEtaRecommendation)
            writeString(averageEtaAr)
            writeString(averageEtaEn)
            writeString(locationId)
            writeDouble(delivery_fee)
            writeInt(status)
            writeInt(location_type)
            writeDouble(min_charge)
            // Writes a presence flag first so null and empty can be told apart. Null writes 0,
            // while an empty list writes 1 and then a size of 0.
            if (cuisines == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(cuisines!!.size)
                for (cuisine in cuisines!!) {
                    // Each FilterItem writes its own fields, and createFromParcel reads them back
                    // with FilterItem.CREATOR, so those two must stay in step.
                    cuisine.writeToParcel(this, flags)
                }
            }
            writeDouble(municipality_tax)
            writeDouble(service_charge_tax)
            writeDouble(tourism_tax)
            writeString(nearest_delivery_time_ar)
            writeString(nearest_delivery_time_en)
            writeString(badge)
            writeDouble(vat_tax)
            writeDouble(restaurant_vat_tax)
            // Booleans are stored as 1 or 0 ints, and the reader treats any nonzero value as true.
            writeInt(if (vat_applied) 1 else 0)
            writeInt(if (support_delivery) 1 else 0)
            writeInt(if (support_pick_up) 1 else 0)
            writeString(areaName)
            writeDouble(latitude)
            writeDouble(longitude)
            writeString(phone)
            writeInt(if (is_favorite) 1 else 0)
            writeInt(if (only_cash) 1 else 0)
            // Uses the same 0/1 presence flag as cuisines before the nested MarketingNote fields.
            if (marketingNote == null) writeInt(0)
            else {
                writeInt(1)
                marketingNote!!.writeToParcel(this, flags)
            }
            // Written last, so createFromParcel must also read it last.
            writeInt(if (isCPC) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestaurantsHomeModel> = object : Parcelable.Creator<RestaurantsHomeModel> {
            override fun createFromParcel(source: Parcel): RestaurantsHomeModel {
                return source.run {
                    // Kotlin evaluates named arguments in the order they are written at the call
                    // site, so this list order is the read order and must match writeToParcel.
                    RestaurantsHomeModel(
                        availableDeliveryAreas = createStringArrayList(),
                        id = readString()!!,
                        recommendationName = readString()!!,
                        nameAr = readString(),
                        nameEn = readString(),
                        taglineEn = readString(),
                        taglineAr = readString(),
                        image = readString()!!,
                        averageEtaRecommendation = readString()!!,
                        averageEtaAr = readString(),
                        averageEtaEn = readString(),
                        locationId = readString()!!,
                        delivery_fee = readDouble(),
                        status = readInt(),
                        location_type = readInt(),
                        min_charge = readDouble(),
                        cuisines = if (readInt() == 0)
                            null
                        else {
                            // This size is only present when the flag read above was 1, and it is
                            // used as the initial capacity.
                            val size = readInt()
                            ArrayList<FilterItem>(size).apply {
                                for (i in 0 until size) {
                                    // source is the same Parcel as the run receiver, so each
                                    // nested read moves forward from the current position.
                                    val cuisine = FilterItem.CREATOR.createFromParcel(source)
                                    add(cuisine)
                                }
                            }
                        },
                        municipality_tax = readDouble(),
                        service_charge_tax = readDouble(),
                        tourism_tax = readDouble(),
                        nearest_delivery_time_ar = readString(),
                        nearest_delivery_time_en = readString(),
                        badge = readString(),
                        vat_tax = readDouble(),
                        restaurant_vat_tax = readDouble(),
                        vat_applied = readInt() != 0,
                        support_delivery = readInt() != 0,
                        support_pick_up = readInt() != 0,
                        areaName = readString(),
                        latitude = readDouble(),
                        longitude = readDouble(),
                        phone = readString(),
                        is_favorite = readInt() != 0,
                        only_cash = readInt() != 0,
                        marketingNote = if (readInt() == 0) null
                        else MarketingNote.CREATOR.createFromParcel(source),
                        isCPC = readInt() != 0
                    )
                }
            }

            // Returns an array of nulls of the requested size for the Parcelable framework to
            // fill.
            override fun newArray(size: Int): Array<RestaurantsHomeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
