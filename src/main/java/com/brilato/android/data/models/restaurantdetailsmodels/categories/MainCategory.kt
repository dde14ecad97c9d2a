/*
 * Builds a tree node for categories in which every field may be null, holding nested MainCategory
 * nodes and menu items, and parcels it so that nulls survive the round trip. Each list is written
 * as a presence flag (0 for null, 1 otherwise), then a size, then each element's own flag followed
 * by the element when it is present. createFromParcel reads the same flags in the same order, so
 * the two methods must change together. getChildList puts the items first and wraps the
 * sub-categories for TreeParent, and nodes start collapsed.
 */
package com.brilato.android.data.models.restaurantdetailsmodels.categories

import android.os.Parcel
import android.os.Parcelable
import app.tree.TreeParent
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem

class MainCategory(var name: String?,
                   var level: String?,
                   var subCategories: List<MainCategory?>?,
                   var items: List<RestaurantDetailsMenuItem?>?,
                   var description: String?,
                   var image: String?) : TreeParent<Any>, Parcelable {

    override fun isInitiallyExpanded(): Boolean {
        return false
    }

    companion object CREATOR : Parcelable.Creator<MainCategory> {
        override fun createFromParcel(parcel: Parcel): MainCategory {
            // A 0 flag yields a null list without reading a size. Otherwise the size n drives n
            // element reads, and an element flag of 0 yields a null entry, so a list [a, null] is
            // read as 1, 2, 1, a, 0.
            return MainCategory(parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        parcel.readInt().let { List(it) { if (parcel.readInt() == 0) null else MainCategory.createFromParcel(parcel)}}.toCollection(arrayListOf()) as ArrayList<MainCategory?>
                    },
                    if (parcel.readInt() == 0) null else {
                        parcel.readInt().let { List(it) { if (parcel.readInt() == 0) null else RestaurantDetailsMenuItem.CREATOR.createFromParcel(parcel)}}.toCollection(arrayListOf()) as ArrayList<RestaurantDetailsMenuItem?>
                    },  parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MainCategory?> {
            return arrayOfNulls(size)
        }
    }

    // Items first, then the sub-categories added together as one nested list
    override fun getChildList() = ArrayList<Any>().apply {
        addAll(items?.filterNotNull() ?: emptyList())
        // With 2 items and 3 sub-categories there are three children: the two items, then one list
        // holding the three sub-categories. Null entries are dropped, and a null or empty
        // sub-category list adds nothing.
        if (!subCategories.isNullOrEmpty()) add(ArrayList(subCategories?.filterNotNull() ?: emptyList()))
    }.toList()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(level)

        // The presence flag lets the reader tell null apart from empty: null writes only 0, while
        // an empty list writes 1 and then a size of 0.
        if (subCategories == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(subCategories!!.size)
            subCategories!!.forEach {
                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        if (items == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(items!!.size)
            items!!.forEach {

                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }

            }
        }
        // The description and image come after both lists, which matches the last two readString
        // calls in createFromParcel.
        parcel.writeString(description)
        parcel.writeString(image)
    }
}
