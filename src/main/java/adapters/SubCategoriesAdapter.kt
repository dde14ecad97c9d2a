/*
 * Lists a fixed list of categories and marks one as selected through the item view's selected
 * state. The selection lives only in selectedPosition: a tap stores the tapped row's current
 * position and rebinds every row, so the old row loses the state and the new one gains it.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.restaurantmenu.categories.SubCategoryViewHolder
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory
import com.brilato.qatar.R

/**
 * Horizontal strip of the sub-category screen's categories. The row at selectedPosition is shown
 * selected; a tap moves the selection there.
 */
class SubCategoriesAdapter(
    private val categories: List<MainCategory>,
    private val context: Context,
    private var selectedPosition: Int
) : RecyclerView.Adapter<SubCategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.subcat_item_layout, parent, false)
        return SubCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        holder.bind(categories[position])
        holder.itemView.isSelected = position == selectedPosition
        // adapterPosition is read when the tap happens rather than using the bound position, so
        // the row's current place is used.
        holder.itemView.setOnClickListener { select(holder.adapterPosition) }
    }

    private fun select(position: Int) {
        // NO_POSITION is returned when the row has been removed or the adapter is mid-update, and
        // the tap is then ignored.
        if (position == RecyclerView.NO_POSITION) return
        selectedPosition = position
        // All rows are rebound because both the previously selected row and the new one must
        // redraw.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size
}
