package filter2

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.ViewIds
import com.brilato.android.ui.activities.filters.data.model.FilterItem
import filter.FilterItemListener

class FilterRemoveViewHolder(
    itemView: View,
    private val filterSelectedInterface: FilterItemListener
) : RecyclerView.ViewHolder(itemView) {
    fun bind(filterItem: FilterItem) {
        itemView.findViewById<TextView>(ViewIds.filterNameText).setText(filterItem.name)
        val ib: ImageButton = itemView.findViewById<ImageButton>(ViewIds.removeFilterButton)
        // Tag holds the adapter position as of this bind; it can be NO_POSITION.
        ib.tag = adapterPosition
        // Only reports deselection; the row is not removed here.
        ib.setOnClickListener(View.OnClickListener { filterSelectedInterface.onFilterDeselected(filterItem) })
    }
}
