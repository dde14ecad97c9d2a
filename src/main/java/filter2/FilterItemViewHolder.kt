/*
 * Binds one selectable filter row by setting its name, wiring a click handler, and drawing the
 * checked or unchecked look from FilterItem.selected. A click does not change the look itself. It
 * only tells the FilterItemListener to select or deselect, so the row changes only when bind runs
 * again with an updated item. Views are looked up with findViewById on every call.
 */
package filter2

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helpers.FontUtils
import app.helpers.ResourceUtils
import com.brilato.android.ui.activities.filters.data.model.FilterItem
import com.brilato.qatar.R
import filter.FilterItemListener

class FilterItemViewHolder(
    itemView: View,
    private val context: Context,
    private val filterSelectedInterface: FilterItemListener
) : RecyclerView.ViewHolder(itemView) {
    fun bind(filterItem: FilterItem) {
        bindName(filterItem)
        setItemClickListener(filterItem)
        applySelectedState(filterItem)
    }

    /**
     * Both branches set the checkbox, background and typeface, so a recycled row never keeps the
     * previous item's look.
     */
    private fun applySelectedState(filterItem: FilterItem) {
        if (filterItem.selected) {
            showSelected()
        } else {
            showUnselected()
        }
    }

    private fun setItemClickListener(filterItem: FilterItem) {
        // selected is read through the captured item when the click happens, not when bind ran.
        itemView.findViewById<LinearLayout>(R.id.filterItemContainer).setOnClickListener(View.OnClickListener { v ->
            if (filterItem.selected) {
                filterSelectedInterface.onFilterDeselected(filterItem)
            } else {
                filterSelectedInterface.onFilterSelected(filterItem)
            }
        })
    }

    private fun showUnselected() {
        itemView.findViewById<CheckBox>(R.id.filterCheckBox).setChecked(false)
        itemView.findViewById<LinearLayout>(R.id.filterItemContainer).setBackgroundColor(ResourceUtils.getColor(R.color.screen_background_color))
        itemView.findViewById<TextView>(R.id.filterNameText).setTypeface(FontUtils.getLightFont(context))
    }

    /**
     * Selected rows are checked, with a white background and regular font; unselected rows use the
     * screen background colour and light font.
     */
    private fun showSelected() {
        itemView.findViewById<CheckBox>(R.id.filterCheckBox).setChecked(true)
        itemView.findViewById<LinearLayout>(R.id.filterItemContainer).setBackgroundColor(ResourceUtils.getColor(android.R.color.white))
        itemView.findViewById<TextView>(R.id.filterNameText)
            .setTypeface(FontUtils.getRegularFont(context))
    }

    private fun bindName(filterItem: FilterItem) {
        itemView.findViewById<TextView>(R.id.filterNameText).setText(filterItem.name)
    }
}
