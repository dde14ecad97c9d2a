/*
 * Shows a fixed list of GSearchItem products in a RecyclerView, with one SearchProductViewHolder
 * per item. Every row inflates the same layout, and each holder receives the shared
 * ISuggestionsSearch. The list is taken at construction and is not changed here, so the item count
 * is always its size.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.viewholders.SearchProductViewHolder
import com.brilato.qatar.R

class SearchProductsAdapter(
    private val products: List<GSearchItem>,
    private val iSuggestionsSearch: ISuggestionsSearch
) : RecyclerView.Adapter<SearchProductViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SearchProductViewHolder {
        return SearchProductViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.search_product_item_layout, viewGroup,
                false
            ), iSuggestionsSearch
        )
    }

    override fun onBindViewHolder(holder: SearchProductViewHolder, position: Int) {
        holder.bind(products[holder.adapterPosition])
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
