/*
 * A sealed state type whose only case holds the loaded list of main categories.
 */
package com.brilato.android.ui.activities.restaurantdetails

import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory

sealed class CategoriesState {
    data class CategoriesHolder(val data: ArrayList<MainCategory>) : CategoriesState()
}
