/*
 * Callback that CategoriesBenefitsAdapter gives to each category row's view holder.
 */
package com.brilato.android.ui.activities.subscription.blackbenefits.interfaces

import com.brilato.android.data.models.offlinebenefits.OfflineCategoriesItem

interface OnCategoryItemClickInterface {
    fun openClickedItem(offlineCategoriesItem: OfflineCategoriesItem)
}
