/*
 * A RecyclerView adapter that keeps its own product list, inflates one row layout per holder and
 * gives each holder the listener so row taps reach it. updateUpSaleItems swaps the whole list and
 * redraws every row. All rows share one view type.
 */
package com.brilato.android.ui.activities.upsale.presenation.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.ui.activities.upsale.data.models.Product
import com.brilato.android.ui.activities.upsale.presenation.ui.interfaces.UpSaleItemListener
import com.brilato.android.ui.activities.upsale.presenation.ui.viewholder.UpSaleItemViewHolder
import com.brilato.qatar.R

class UpSaleItemsAdapter(
    private val items: MutableList<Product>,
    private val upSaleItemListener: UpSaleItemListener
) : RecyclerView.Adapter<UpSaleItemViewHolder>() {

    companion object {
        const val NORMAL_ITEM = 0
    }

    override fun getItemCount(): Int = items.size

    /**
     * Clears the list, then adds all new items. An empty input leaves zero rows.
     */
    fun updateUpSaleItems(newItems: List<Product>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: UpSaleItemViewHolder, position: Int) {
        // Looks up the product by the holder's adapter position rather than the position argument.
        holder.bindView(items[holder.adapterPosition])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UpSaleItemViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.upsale_item_layout, parent, false)
        return UpSaleItemViewHolder(view, upSaleItemListener)
    }

    /**
     * Every row returns the single type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return NORMAL_ITEM
    }

}
