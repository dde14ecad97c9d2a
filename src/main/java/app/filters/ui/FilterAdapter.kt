/*
 * Shows a list of FilterItem rows through ListAdapter, which diffs each submitted list with
 * FilterItemDiffCallback. Each row inflates filter_item_layout into a FilterItemViewHolder, and
 * binding passes the item at the position to that holder.
 */
package app.filters.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.brilato.android.ui.activities.filters.data.model.FilterItem
import com.brilato.qatar.R
import filter.FilterItemListener
import filter2.FilterItemViewHolder
import q5.FilterItemDiffCallback

class FilterAdapter(
    private val context: Context,
    private val filterSelectedInterface: FilterItemListener
) : ListAdapter<FilterItem, FilterItemViewHolder>(FilterItemDiffCallback()) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FilterItemViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.filter_item_layout, viewGroup, false)
        // The holder gets the constructor's context and listener, while viewGroup.context is used
        // only to inflate the row.
        return FilterItemViewHolder(
                view,
                context,
                filterSelectedInterface
        )
    }

    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
