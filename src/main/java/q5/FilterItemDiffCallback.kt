/*
 * Tells DiffUtil how to compare FilterItem entries: same item by id, same content by equality.
 */
package q5

import androidx.recyclerview.widget.DiffUtil
import com.brilato.android.ui.activities.filters.data.model.FilterItem

class FilterItemDiffCallback : DiffUtil.ItemCallback<FilterItem>() {
    override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
        return oldItem.id == newItem.id
    }
    override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
        // Uses FilterItem's equals, so a same-id item with any differing value is rebound.
        return oldItem == newItem
    }
}
