/*
 * Lets the up-sale view ask its host to reload or to show item options.
 */
package com.brilato.android.ui.activities.upsale.presenation.ui.interfaces

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem

interface UpSaleRefreshCallBack {
    fun refresh()
    fun showSpecialInstructions(menuItem: RestaurantDetailsMenuItem)
}
