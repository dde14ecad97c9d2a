/*
 * Displays a mixed list of search suggestions in a RecyclerView and picks one of two row layouts
 * from each GSearchItem's type. Keyword and history items get KeyWordViewHolder rows, and every
 * other item gets a SearchSuggestionViewHolder row. Both holders receive the same
 * ISuggestionsSearch, so their clicks reach one handler. New data arrives only through
 * updateSearchValues, which diffs it against the held list, replaces that list and then dispatches
 * the granular changes.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.diff.GlobalSearchDiff
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.viewholders.KeyWordViewHolder
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.viewholders.SearchSuggestionViewHolder
import com.brilato.qatar.R

class SearchSuggestionsAdapter(private val iSuggestionsSearch: ISuggestionsSearch) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only updateSearchValues changes this list, so its size and positions are the ones the last
     * dispatched diff announced.
     */
    private val globalSearchItemModels = arrayListOf<GSearchItem>()

    override fun getItemCount(): Int = globalSearchItemModels.size

    override fun getItemViewType(position: Int): Int {
        val searchItemModel = globalSearchItemModels[position]
        // Type matching ignores case. "History" or "KEYWORD" map to 1, while "product", "vendor"
        // or any unknown type map to 0.
        return if (searchItemModel.type.equals(
                "keyword",
                true
            ) || searchItemModel.type.equals("history", true)
        ) KEYWORD_VIEW_TYPE
        else SEARCH_VENDOR_PRODUCT_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val searchItemModel = globalSearchItemModels[holder.adapterPosition]
        if (holder is KeyWordViewHolder) holder.bind(searchItemModel)
        if (holder is SearchSuggestionViewHolder) holder.bind(searchItemModel)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == KEYWORD_VIEW_TYPE) {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.recent_search_view_item_layout, viewGroup, false)
            KeyWordViewHolder(view, iSuggestionsSearch)
        } else {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.search_sugesstion_item_layout, viewGroup, false)
            SearchSuggestionViewHolder(view, iSuggestionsSearch)
        }
    }

    /**
     * The diff is calculated synchronously while the held list still has the old items. Only after
     * that are the items replaced, and the changes are dispatched last, so every rebind it
     * triggers reads the new data.
     */
    fun updateSearchValues(newSearchResults: List<GSearchItem>) {
        val diffCallback =
            GlobalSearchDiff(
                newSearchResults,
                globalSearchItemModels
            )
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        globalSearchItemModels.clear()
        globalSearchItemModels.addAll(newSearchResults)
        diffResult.dispatchUpdatesTo(this)
    }

    companion object {
        private const val KEYWORD_VIEW_TYPE = 1
        private const val SEARCH_VENDOR_PRODUCT_TYPE = 0

    }
}
