/*
 * Binds one horizontal row of product search results inside the search details list. The
 * constructor gives the inner products recycler a horizontal layout manager once. Each bind then
 * fills the header count, installs a new SearchProductsAdapter over the group's items, clears the
 * recycler background and wires the see-all button to ISuggestionsSearch. Taps on single products
 * are left to the inner adapter, which gets the same ISuggestionsSearch.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.viewholders

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchContent
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.adapters.SearchProductsAdapter
import com.brilato.qatar.R

import androidx.core.content.ContextCompat

class ProductsGroupViewHolder(
    private val iSuggestionsSearch: ISuggestionsSearch,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Runs once for each holder, so the layout manager is in place before bind attaches any
     * adapter, and a recycled holder keeps it.
     */
    init {
        initRecycler()
    }

    private fun initRecycler() {
        val mLayoutManager = LinearLayoutManager(itemView.context)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        itemView.findViewById<RecyclerView>(R.id.productsRecycler).layoutManager = mLayoutManager
    }

    private fun setItemCount(content: GSearchContent) {
        // The count comes from the first item's count field, not from the list size: a group of
        // five items whose first item reports 40 shows 40. With no items the text view is not
        // touched.
        if (content.items.isEmpty().not())
            itemView.findViewById<TextView>(R.id.resultsCountText)
                .text = itemView.context
            .getString(
                R.string.search_products_label,
                content.searchQuery,
                content.items[0].count.toString()
            )
    }

    private fun setSeeAllAction() {
        // Setting the listener again on each bind replaces the earlier one rather than adding a
        // second.
        itemView.findViewById<Button>(R.id.seeAllButton).setOnClickListener {
            iSuggestionsSearch.seeAll()
        }
    }

    private fun setTransparentBackGround() {
        itemView.findViewById<RecyclerView>(R.id.productsRecycler).setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                android.R.color.transparent
            )
        )
    }

    private fun showItems(list: List<GSearchItem>) {
        val adapter = SearchProductsAdapter(list, iSuggestionsSearch)
        itemView.findViewById<RecyclerView>(R.id.productsRecycler).adapter = adapter
    }

    fun bind(productsGroup: GSearchContent) {
        setItemCount(productsGroup)
        showItems(productsGroup.items)
        setTransparentBackGround()
        setSeeAllAction()
    }
}
