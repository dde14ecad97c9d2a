/*
 * Binds a row for an active filter, showing its name and deselecting it through FilterItemListener
 * when the remove button is pressed.
 */
package filter2

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilato.qatar.R
import com.brilato.android.ui.activities.filters.data.model.FilterItem
import filter.FilterItemListener

class FilterRemoveViewHolder(
    itemView: View,
    private val filterSelectedInterface: FilterItemListener
) : RecyclerView.ViewHolder(itemView) {
    fun bind(filterItem: FilterItem) {
        itemView.findViewById<TextView>(R.id.filterNameText).setText(filterItem.name)
        val ib: ImageButton = itemView.findViewById<ImageButton>(R.id.removeFilterButton)
        // The tag holds the position as of this bind and is not refreshed if items move without a
        // rebind.
        ib.tag = adapterPosition
        ib.setOnClickListener(View.OnClickListener { filterSelectedInterface.onFilterDeselected(filterItem) })
    }
}
