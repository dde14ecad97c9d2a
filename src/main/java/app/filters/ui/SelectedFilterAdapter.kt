/*
 * Shows the chosen FilterItem entries, each in selected_filter_item_layout with a
 * FilterRemoveViewHolder that receives the FilterItemListener. ListAdapter diffs submitted lists
 * with FilterItemDiffCallback, and binding hands the item at the position to the holder.
 */
package app.filters.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.brilato.android.ui.activities.filters.data.model.FilterItem
import com.brilato.qatar.R
import filter.FilterItemListener
import filter2.FilterRemoveViewHolder
import q5.FilterItemDiffCallback

class SelectedFilterAdapter(
    private val filterSelectedInterface: FilterItemListener
) : ListAdapter<FilterItem, FilterRemoveViewHolder>(FilterItemDiffCallback()) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FilterRemoveViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view =
                inflater.inflate(R.layout.selected_filter_item_layout, viewGroup, false)
        return FilterRemoveViewHolder(view, filterSelectedInterface)
    }

    override fun onBindViewHolder(holder: FilterRemoveViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
