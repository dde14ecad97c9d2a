/*
 * Tells RecyclerView's DiffUtil how two Product lists differ. A row's identity is its product id,
 * content equality compares the string forms, and no partial payload is supplied.
 */
package com.brilato.android.ui.activities.upsale.diff

import androidx.recyclerview.widget.DiffUtil
import com.brilato.android.ui.activities.upsale.data.models.Product

class ProductDiffUtil(private val oldItems: List<Product>, private val newItems: List<Product>) :
    DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldProduct: Product = oldItems[oldItemPosition]
        val newProduct: Product = newItems[newItemPosition]
        // Rows with the same id count as the same row, so a product that changes position is
        // reported as a move rather than a removal plus an insertion.
        return oldProduct.id == newProduct.id
    }

    // Products count as unchanged when their string forms match
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return old.toString() == new.toString()
    }

    /**
     * Defers to DiffUtil.Callback, which returns null, so every changed row is fully rebound.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
        super.getChangePayload(oldItemPosition, newItemPosition)

    override fun getNewListSize(): Int = newItems.size
    override fun getOldListSize(): Int = oldItems.size
}
