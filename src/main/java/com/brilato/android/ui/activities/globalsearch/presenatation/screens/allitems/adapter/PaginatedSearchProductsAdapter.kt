/*
 * Shows paged search results as grid cells. Each cell is a SearchProductViewHolder that gets the
 * iSuggestionsSearch listener. When a new PagedList is submitted, the Paging library uses diffUtil
 * to work out which rows changed.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.viewholders.SearchProductViewHolder
import com.brilato.qatar.R

class PaginatedSearchProductsAdapter constructor(private val iSuggestionsSearch: ISuggestionsSearch) : PagedListAdapter<Any, SearchProductViewHolder>(diffUtil) {

    override fun onBindViewHolder(holder: SearchProductViewHolder, position: Int) {
        // Reads the item at the position passed in.
        val data = getItem(position)

        // getItem returns null for a slot that is not loaded yet, and such rows are left unbound.
        // Any non-null item must be a GSearchItem, or the cast throws.
        data?.let {
            holder.bind(it as GSearchItem)
        }
    }

    companion object {
        /**
         * One callback is shared by every adapter instance. DiffUtil calls areItemsTheSame first,
         * and compares contents only for pairs it reports as the same item.
         */
        val diffUtil = object :
            DiffUtil.ItemCallback<Any>() {
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }

            // Items are identified by their string form
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem.toString() == newItem.toString()
            }

        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SearchProductViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing viewGroup
        // still lets the layout params from the XML be resolved.
        return SearchProductViewHolder(LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.search_product_item_grid_layout, viewGroup, false), iSuggestionsSearch)
    }


}
