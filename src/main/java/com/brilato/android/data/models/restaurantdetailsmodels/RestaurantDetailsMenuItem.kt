/*
 * Represents one menu entry from the restaurant details response. It carries JSON fields alongside
 * UI state that Gson does not map, such as slideStatus, opened, isHeader, childCount and
 * isShowingChildren. The name and description getters pick English or Arabic text according to
 * LanguageManager on each call. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order, and the nullable price and options are each preceded by a 0/1 presence flag.
 */
package com.brilato.android.data.models.restaurantdetailsmodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.locale.LanguageManager

/**
 * The order of these parameters also fixes the order in which createFromParcel reads values, since
 * Kotlin evaluates call arguments left to right.
 */
class RestaurantDetailsMenuItem(
    @field:SerializedName("id")
    val id: String,
    @field:SerializedName("price")
    val price: Double?,
    @field:SerializedName("price_before_tax")
    val price_before_tax: Double = 0.0,
    var slideStatus: Int,
    @field:SerializedName("description_en")
    private val descriptionEn: String?,
    @field:SerializedName("description_ar")
    private val descriptionAr: String?,
    @field:SerializedName("name_ar")
    private var nameAr: String?,
    @field:SerializedName("name_en")
    private var nameEn: String?,
    @field:SerializedName("image_rectangle_mobile")
    val imageRect: String,
    @field:SerializedName("image")
    var image: String,
    @field:SerializedName("prep_time")
    val prepTime: String,
    @field:SerializedName("extra_time")
    val extraTime: Boolean,
    var opened: Boolean,
    var options: List<Option>? = ArrayList(),
    var isHeader: Boolean,
    var childCount: Int,
    var isShowingChildren: Boolean
) : Parcelable {

    val name: String
        @JvmName("getName")
        get() {
            // The language is checked on every read, so the same item shows a different name after
            // the language changes; a missing name in the chosen language yields an empty string,
            // never the other language's text.
            val name = if (LanguageManager.isEnglish())
                nameEn
            else
                nameAr

            return name ?: ""
        }

    val description: String
        @JvmName("getDescription")
        get() {
            // Same rule as name: there is no fallback across languages, and a null description in
            // the chosen language gives an empty string.
            val desc = if (LanguageManager.isEnglish())
                descriptionEn
            else
                descriptionAr

            return desc ?: ""
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // A presence flag comes first because a Parcel has no null double: 0 means null, and 1
        // means a double follows.
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(price)
        }
        out.writeDouble(price_before_tax)
        out.writeInt(slideStatus)
        out.writeString(descriptionEn)
        out.writeString(descriptionAr)
        out.writeString(nameAr)
        out.writeString(nameEn)
        out.writeString(imageRect)
        out.writeString(image)
        out.writeString(prepTime)
        // Booleans are written here as whole ints, 1 or 0, and read back with != 0.
        out.writeInt(if (extraTime) 1 else 0)
        out.writeInt(if (opened) 1 else 0)
        // Layout for options: flag 0 for null; otherwise flag 1, the size, then each Option. Two
        // options give 1, 2, option, option, and an empty list gives 1, 0 and reads back as empty,
        // not null.
        if (options == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(options!!.size)
            for (option in options!!) {
                out.writeParcelable(option, flags)
            }
        }
        out.writeInt(if (isHeader) 1 else 0)
        out.writeInt(childCount)
        out.writeInt(if (isShowingChildren) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RestaurantDetailsMenuItem> {
        override fun createFromParcel(parcel: Parcel): RestaurantDetailsMenuItem {
            // The !! on id and on the three non-null strings below makes a null in those slots
            // fail with NullPointerException rather than build an item with a missing required
            // value.
            val id = parcel.readString()!!
            // id and price are read before the constructor call so their order matches
            // writeToParcel, and the arguments that follow are evaluated in order, keeping the
            // rest in step.
            val price = if (parcel.readInt() == 0) null else parcel.readDouble()
            return RestaurantDetailsMenuItem(
                id,
                price,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else {
                    val optionsSize = parcel.readInt()
                    val options = ArrayList<Option>(optionsSize)
                    for (i in 0 until optionsSize) {
                        // Each Option is unmarshalled with this class's loader, and a null entry
                        // throws because the list holds non-null Option values.
                        options.add(parcel.readParcelable<Option>(RestaurantDetailsMenuItem::class.java.classLoader)!!)
                    }
                    options
                },
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0
            )

        }

        /**
         * Returns an all-null array of the requested size, used when a Parcel holds an array of
         * menu items.
         */
        override fun newArray(size: Int): Array<RestaurantDetailsMenuItem?> {
            return arrayOfNulls(size)
        }
    }

}
