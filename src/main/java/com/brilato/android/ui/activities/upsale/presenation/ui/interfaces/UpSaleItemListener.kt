/*
 * Receives a row's add-to-cart tap with the product's id.
 */
package com.brilato.android.ui.activities.upsale.presenation.ui.interfaces

interface UpSaleItemListener {
    fun addItemToCart(itemId: String)
}
