/*
 * Binds a product or vendor search-result row: the name, a "search in" vendor line, a
 * type-dependent header and background, a Glide-loaded image, and two click targets wired to
 * ISuggestionsSearch. bind writes the texts first, so decideInResult afterward only changes
 * visibility, header text and colour. Listeners are replaced on every bind, so clicks on a
 * recycled row act on the current item.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.viewholders

import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch
import com.brilato.qatar.R
import app.local.LocalDataStore

class SearchSuggestionViewHolder(itemView: View, private val iSuggestionsSearch: ISuggestionsSearch) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Vendor rows show the vertical title and hide the vendor title; product rows do the reverse.
     * Other types leave these views as the previous bind set them. Vendor rows set a grey
     * background and product rows clear it.
     */
    private fun decideInResult(item: GSearchItem) {
        if (item.type.equals("vendor", true)) {
            itemView.findViewById<TextView>(R.id.verticalTitle).visibility = View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.wrapper).setBackgroundColor(Color.parseColor("#FCFCFC"))
            // The vertical name comes from the shared LocalDataStore and is localised with the
            // language stored in Preferences, so every vendor row shows the same header.
            itemView.findViewById<TextView>(R.id.verticalTitle).text = LocalDataStore.getVertical()
                .getName(Preferences.getInstance(itemView.context).language)
            itemView.findViewById<TextView>(R.id.searchVendorTitle).visibility = View.GONE
        }
        if (item.type.equals("product", true)) {
            itemView.findViewById<TextView>(R.id.verticalTitle).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.wrapper).setBackgroundColor(Color.TRANSPARENT)
            itemView.findViewById<TextView>(R.id.searchVendorTitle).visibility = View.VISIBLE
        }
    }

    private fun loadImage(item: GSearchItem) {
        // The placeholder shows while the image loads. Binding a recycled row starts a new request
        // into the same ImageView, which replaces the request made for the previous item.
        Glide.with(itemView.context)
            .load(item.itemData.imageUrl)
            .placeholder(R.drawable.item_placeholder)
            .into(itemView.findViewById<ImageView>(R.id.searchImage))
    }

    private fun setButtonActions(item: GSearchItem) {
        itemView.findViewById<ImageButton>(R.id.suggestSearchWord)
            .setOnClickListener { iSuggestionsSearch.suggestSearchWord(item.itemData.name) }
        // Tapping the row opens the item itself and then logs the click, while only the separate
        // button feeds the name back as a search word.
        itemView.setOnClickListener {
            iSuggestionsSearch.openClickedItem(item)
            iSuggestionsSearch.logSearchResultClicked(item)
        }
    }

    private fun showInfo(item: GSearchItem) {
        itemView.findViewById<TextView>(R.id.searchTitle).text = item.itemData.name
        // The vendor line is formatted for every type, including vendor rows where decideInResult
        // then hides it.
        itemView.findViewById<TextView>(R.id.searchVendorTitle).text =
            itemView.context.getString(R.string.search_in_format, item.itemData.vendorName)
    }

    fun bind(searchItemModel: GSearchItem) {
        showInfo(searchItemModel)
        decideInResult(searchItemModel)
        loadImage(searchItemModel)
        setButtonActions(searchItemModel)
    }

}
