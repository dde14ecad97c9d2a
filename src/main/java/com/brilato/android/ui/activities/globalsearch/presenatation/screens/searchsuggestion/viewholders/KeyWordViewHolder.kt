/*
 * Binds a keyword or history suggestion row. It shows the item's name, shows the icon only for
 * history items, and wires the row and its suggestSearchWord icon to ISuggestionsSearch with that
 * name. Every bind resets the icon visibility and replaces both listeners, so a recycled row
 * carries nothing over from its previous item.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilato.qatar.R
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch

class KeyWordViewHolder(itemView: View, private val iSuggestionsSearch: ISuggestionsSearch) :
    RecyclerView.ViewHolder(itemView) {

    private fun checkRecent(item: GSearchItem) {
        // INVISIBLE rather than GONE keeps the icon's space on keyword rows.
        if (item.type.equals("history", true)) itemView.findViewById<ImageView>(R.id.searchImage).visibility =
            View.VISIBLE else itemView.findViewById<ImageView>(R.id.searchImage).visibility = View.INVISIBLE
    }

    private fun setButtonActions(item: GSearchItem) {
        itemView.setOnClickListener {
            iSuggestionsSearch.openSearchDetails(item.itemData.name)
            iSuggestionsSearch.logSearchResultClicked(item)
        }
        itemView.findViewById<ImageView>(R.id.suggestSearchWord)
            .setOnClickListener { iSuggestionsSearch.suggestSearchWord(item.itemData.name) }
    }

    fun bind(gSearchItem: GSearchItem) {
        itemView.findViewById<TextView>(R.id.searchTitle).text = gSearchItem.itemData.name
        checkRecent(gSearchItem)
        setButtonActions(gSearchItem)
    }
}
