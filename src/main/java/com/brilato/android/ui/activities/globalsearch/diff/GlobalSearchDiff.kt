/*
 * Compares an old and a new list of global search items for RecyclerView updates. Note that the
 * constructor takes the new list first. Both identity and content checks compare only the
 * lower-cased item name, so "Milk" and "milk" count as the same, unchanged row. Changes in other
 * fields of an item trigger no rebind.
 */
package com.brilato.android.ui.activities.globalsearch.diff

import androidx.recyclerview.widget.DiffUtil
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem

class GlobalSearchDiff(
    private val newSearch: List<GSearchItem>,
    private val oldSearch: List<GSearchItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldSearch.size

    override fun getNewListSize() = newSearch.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldSearch[oldItemPosition].itemData.name.toLowerCase() == newSearch[newItemPosition].itemData.name.toLowerCase()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldSearch[oldItemPosition].itemData.name.toLowerCase() == newSearch[newItemPosition].itemData.name.toLowerCase()

    /**
     * Defers to the base callback, which returns null, so changed rows get a full rebind.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

}
