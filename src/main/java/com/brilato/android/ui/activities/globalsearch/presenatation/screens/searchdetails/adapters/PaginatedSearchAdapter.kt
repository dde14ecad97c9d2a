/*
 * Displays paged search results of mixed types in a RecyclerView, picking the row kind from each
 * item's runtime type. GSearchContent items become a products-group row, String items become a
 * results-count row, and anything else becomes a restaurant row bound as a GSearchItem.
 * getItemViewType maps an item to one of three private constants, onCreateViewHolder inflates the
 * layout and holder for that constant, and onBindViewHolder casts the holder and the item back by
 * the same mapping, so all three must stay in step. The shared ISuggestionsSearch is passed to the
 * products-group and restaurant holders.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchContent
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.viewholders.ProductsGroupViewHolder
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.viewholders.SearchRestaurantViewHolder
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.viewholders.SearchResultsCountViewHolder
import com.brilato.qatar.R

data class PaginatedSearchAdapter(
    private val iSuggestionsSearch: ISuggestionsSearch
) : PagedListAdapter<Any, RecyclerView.ViewHolder>(diffUtil) {
    companion object {
        private const val PRODUCTS_VIEW_TYPE = 0
        private const val RESTAURANTS_VIEW_TYPE = 1
        private const val RESTAURANTS_COUNT_VIEW_TYPE = 2
        /**
         * Two items count as the same row when their toString() results are equal, and as
         * unchanged when equals() holds. A change to an item's string form therefore makes
         * DiffUtil treat the row as removed and re-added rather than updated.
         */
        val diffUtil = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem.toString() == newItem.toString()
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    /**
     * Any item that is neither GSearchContent nor String falls to the restaurant type, and so does
     * a null item.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position) is GSearchContent -> {
                PRODUCTS_VIEW_TYPE
            }
            getItem(position) is String -> {
                RESTAURANTS_COUNT_VIEW_TYPE
            }
            else -> {
                RESTAURANTS_VIEW_TYPE
            }
        }
    }

    /**
     * Any viewType other than the products and restaurant constants gets the count holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PRODUCTS_VIEW_TYPE -> ProductsGroupViewHolder(
                iSuggestionsSearch,
                LayoutInflater.from(viewGroup.context)
                    .inflate(
                        R.layout.search_parent_view_item_layout, viewGroup, false
                    )
            )
            RESTAURANTS_VIEW_TYPE -> SearchRestaurantViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(
                        R.layout.search_restaurant_item_layout, viewGroup, false
                    ), iSuggestionsSearch
            )
            else -> SearchResultsCountViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(
                        R.layout.search_result_restaurants_count_viewholder,
                        viewGroup, false
                    )
            )
}
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder made for that view type,
     * and casts the item to the type that getItemViewType tested.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(getItemViewType(position) == PRODUCTS_VIEW_TYPE){
            (holder as ProductsGroupViewHolder).bind(getItem(position) as GSearchContent)
        }
        if(getItemViewType(position) == RESTAURANTS_COUNT_VIEW_TYPE){
            (holder as SearchResultsCountViewHolder).bind(getItem(position) as String)
        }
        if(getItemViewType(position) == RESTAURANTS_VIEW_TYPE){
            (holder as SearchRestaurantViewHolder).bind(getItem(position) as GSearchItem)
        }
    }
}
