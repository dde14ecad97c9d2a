/*
 * Searches a category tree depth first for a menu item by its id.
 */
package com.brilato.android.ui.activities.restaurantdetails

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.android.data.models.restaurantdetailsmodels.categories.ItemCategoryModel

object MenuItemFinder {

    /**
     * Used to find a [RestaurantDetailsMenuItem] from tree structure of [ItemCategoryModel]
     */
    fun find(list: List<ItemCategoryModel>?, itemId: String): RestaurantDetailsMenuItem? {
        // Each category's own items are checked before its subcategories, and only then the next
        // sibling. The first match wins, and a null list or no match gives null.
        list?.forEach {
            val item = it.items.find { it.id == itemId }
            if (item != null) return item
            val subItem = find(it.sub_categories, itemId)
            if (subItem != null) return subItem
        }
        return null
    }
}
