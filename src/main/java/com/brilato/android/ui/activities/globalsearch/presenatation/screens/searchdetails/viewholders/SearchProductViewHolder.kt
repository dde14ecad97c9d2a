package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.helpers.UiHelper

import com.brilato.android.ViewIds
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch
import com.brilato.qatar.R

import app.local.LocalDataStore

import s1.c_2

class SearchProductViewHolder(itemView: View, private val iSuggestionsSearch: ISuggestionsSearch) :
    RecyclerView.ViewHolder(itemView) {

    private fun checkPriceOnSelection(item: GSearchItem) {
        if (item.itemData.price == 0.0) {
            itemView.findViewById<TextView>(ViewIds.productPriceText)
                .text = itemView.context.getString(R.string.price_on_selection_one_line)
        }
    }

    private fun loadImage(item: GSearchItem) {
        c_2.t(itemView.context)
            .q(item.itemData.imageUrl)
            .T(R.drawable.item_placeholder)
            .u0(itemView.findViewById<ImageView>(ViewIds.productImage))
    }

    private fun setButtonActions(item: GSearchItem) {

        itemView.setOnClickListener {
            iSuggestionsSearch.openClickedItem(item)
            iSuggestionsSearch.logSearchResultClicked(item)
        }
    }

    private fun showInfo(item: GSearchItem) {
        itemView.findViewById<TextView>(ViewIds.productNameText).text = item.itemData.name
        itemView.findViewById<TextView>(ViewIds.productVendorText).text = item.itemData.vendorName
        itemView.findViewById<TextView>(ViewIds.productDescriptionText).text = item.itemData.description
        itemView.findViewById<TextView>(ViewIds.productPriceText).text =
            itemView.context.getString(
                R.string.item_price,
                UiHelper.formatDouble(item.itemData.price),
                LocalDataStore
                    .getCountry()
                    .getCur(
                        Preferences
                            .getInstance(itemView.context)
                            .language
                    )
            )
    }


    fun bind(product: GSearchItem) {
        showInfo(product)
        checkPriceOnSelection(product)
        loadImage(product)
        setButtonActions(product)
    }
}
