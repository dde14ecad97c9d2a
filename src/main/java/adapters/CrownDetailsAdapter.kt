/*
 * Shows a list of ItemDetails rows through RecyclerView's ListAdapter. Each row's view comes from
 * item_crown_details and is passed through setMatchParentWidth before the ItemDetailsViewHolder is
 * built. Items are bound by position from the current list. A shared DiffUtil callback decides
 * which rows changed when a new list is submitted, so unchanged rows are not rebound.
 */
package adapters

import adapters2.ItemDetailsViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.extensions.setMatchParentWidth
import com.brilato.qatar.R
import items.ItemDetails

class CrownDetailsAdapter : ListAdapter<ItemDetails, ItemDetailsViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: ItemDetailsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemDetailsViewHolder {
        // The layout is inflated with no parent, so its root layout params come from
        // setMatchParentWidth instead of from the RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_crown_details, null)
            .setMatchParentWidth()
        return ItemDetailsViewHolder(view)
    }

    companion object {
        /**
         * Two items count as the same row when their ids match. That row is only rebound when
         * ItemDetails.equals reports a difference.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ItemDetails>() {
            override fun areItemsTheSame(oldItem: ItemDetails, newItem: ItemDetails): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ItemDetails, newItem: ItemDetails): Boolean {
                return oldItem == newItem
            }
        }
    }
}
