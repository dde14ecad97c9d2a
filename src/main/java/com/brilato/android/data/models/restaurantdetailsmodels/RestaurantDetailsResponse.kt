/*
 * Holds the restaurant details payload, filled by Gson from the JSON keys in the annotations, and
 * lets it pass through an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order: the nested restaurant, the Arabic then the English disclaimer, the
 * favourite flag, the delivery areas, then a count followed by each category. The disclaimer
 * property picks one language each time it is read.
 */
package com.brilato.android.data.models.restaurantdetailsmodels

import android.os.Parcel
import android.os.Parcelable
import app.locale.LanguageManager
import com.brilato.android.data.models.restaurantdetailsmodels.categories.ItemCategoryModel
import com.google.gson.annotations.SerializedName

data class RestaurantDetailsResponse(
        @SerializedName("restaurant") var restaurant: RestaurantsHomeModel,
        @SerializedName("disclaimer_ar") var disclaimerAr : String,
        @SerializedName("disclaimer_en") var disclaimerEn : String,
        @SerializedName("is_favorite") var is_favorite : Boolean,
        @SerializedName("delivery_areas") var availableDeliveryAreas : List<String>,
        @SerializedName("categories") var categories: List<ItemCategoryModel>) : Parcelable {

    /**
     * This is evaluated on every access, so a language change in LanguageManager shows up without
     * rebuilding the object.
     */
    val disclaimer: String
        get() = if (LanguageManager.isEnglish())
            disclaimerEn
        else
            disclaimerAr

    companion object CREATOR : Parcelable.Creator<RestaurantDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): RestaurantDetailsResponse {
            // The restaurant is read first because writeToParcel writes it first. The last
            // argument reads the category count n and then builds exactly n categories, so a count
            // of 2 makes two createFromParcel calls in order.
            return RestaurantDetailsResponse(RestaurantsHomeModel.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.createStringArrayList(),
                    parcel.readInt().let { length -> List(length) { ItemCategoryModel.CREATOR.createFromParcel(parcel) } })
        }

        override fun newArray(size: Int): Array<RestaurantDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        restaurant.writeToParcel(parcel, flags)
        parcel.writeString(disclaimerAr)
        parcel.writeString(disclaimerEn)
        // The Boolean is stored as 1 or 0, and reading treats any non-zero value as true.
        parcel.writeInt(if (is_favorite) 1 else 0
        )
        parcel.writeStringList(availableDeliveryAreas)
        // The size is written before the categories so the reader knows how many to read back.
        parcel.writeInt(categories.size)
        categories.forEach {
            it.writeToParcel(parcel,flags)
        }
    }
}
