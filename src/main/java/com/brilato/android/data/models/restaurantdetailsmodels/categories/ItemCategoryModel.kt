/*
 * Models one menu category with Arabic and English texts, its menu items, and nested categories of
 * the same type. It is Parcelable and acts as a tree parent whose children are its items.
 * Parceling recurses: each category writes its strings, then a count and its items, then a count
 * and its sub-categories, and each sub-category repeats the same layout. createFromParcel must
 * read in exactly that order, or later values land in the wrong properties. The name and
 * description properties pick English or Arabic on each read.
 */
package com.brilato.android.data.models.restaurantdetailsmodels.categories

import android.os.Parcel
import android.os.Parcelable
import app.locale.LanguageManager
import app.tree.TreeParent
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.google.gson.annotations.SerializedName

data class ItemCategoryModel(@SerializedName("name_ar") private var nameAr: String,
                             @SerializedName("name_en") private var nameEn: String,
                             @SerializedName("level") var level: String?,
                             @SerializedName("description_en") private var descriptionEn: String,
                             @SerializedName("description_ar") private var descriptionAr: String,
                             @SerializedName("image") var image: String,
                             @SerializedName("items") var items: ArrayList<RestaurantDetailsMenuItem>,
                             @SerializedName("nested_categories") var sub_categories: List<ItemCategoryModel>) : Parcelable, TreeParent<RestaurantDetailsMenuItem> {


    companion object CREATOR : Parcelable.Creator<ItemCategoryModel> {
        override fun createFromParcel(parcel: Parcel): ItemCategoryModel {
            // The argument order follows the write order (nameAr, nameEn, level, descriptionEn,
            // descriptionAr, image), which matches the constructor's parameter order. Items are
            // collected into an ArrayList to match the property type, and sub-categories recurse
            // through this same creator.
            return ItemCategoryModel(parcel.readString(),
                                     parcel.readString(),
                                     parcel.readString(),
                                     parcel.readString(),
                                     parcel.readString(),
                                     parcel.readString(),
                                     parcel.readInt().let { List(it) { RestaurantDetailsMenuItem.CREATOR.createFromParcel(parcel) } }.toCollection(arrayListOf()),
                                     parcel.readInt().let { List(it) { ItemCategoryModel.CREATOR.createFromParcel(parcel) } })
        }

        override fun newArray(size: Int): Array<ItemCategoryModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * toList returns a new list, so changing it does not change items. Only the menu items are
     * children here; nested categories are not included.
     */
    override fun getChildList() = items.toList()

    override fun isInitiallyExpanded() = true

    val description: String
        get() = if (LanguageManager.isEnglish()) {
            descriptionEn
        } else {
            descriptionAr
        }

    val name: String
        get() = if (LanguageManager.isEnglish()) {
            nameEn
        } else {
            nameAr
        }



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nameAr)
        parcel.writeString(nameEn)
        parcel.writeString(level)
        parcel.writeString(descriptionEn)
        parcel.writeString(descriptionAr)
        parcel.writeString(image)
        // Each list is written as a count followed by its elements. A category with 3 items and no
        // sub-categories writes 3, then the three items, then 0.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(sub_categories.size)
        sub_categories.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
