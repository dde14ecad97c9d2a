/*
 * Shows one product search result with its name, vendor, description, price with the country's
 * currency and image, and reports taps to ISuggestionsSearch. bind sets the normal price text
 * first and then lets checkPriceOnSelection replace it, so the zero-price message wins. Swapping
 * those two calls would lose that message.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.helpers.UiHelper

import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch
import com.brilato.qatar.R

import app.local.LocalDataStore

import com.bumptech.glide.Glide

class SearchProductViewHolder(itemView: View, private val iSuggestionsSearch: ISuggestionsSearch) :
    RecyclerView.ViewHolder(itemView) {

    private fun checkPriceOnSelection(item: GSearchItem) {
        // Only an exact price of 0.0 counts. Any other value, however small, keeps the formatted
        // price from showInfo.
        if (item.itemData.price == 0.0) {
            itemView.findViewById<TextView>(R.id.productPriceText)
                .text = itemView.context.getString(R.string.price_on_selection_one_line)
        }
    }

    private fun loadImage(item: GSearchItem) {
        // The placeholder drawable stays in the image view until the URL has loaded.
        Glide.with(itemView.context)
            .load(item.itemData.imageUrl)
            .placeholder(R.drawable.item_placeholder)
            .into(itemView.findViewById<ImageView>(R.id.productImage))
    }

    private fun setButtonActions(item: GSearchItem) {

        // Each bind replaces the listener, so a recycled holder reports only its current item. The
        // item is opened before the click is logged.
        itemView.setOnClickListener {
            iSuggestionsSearch.openClickedItem(item)
            iSuggestionsSearch.logSearchResultClicked(item)
        }
    }

    private fun showInfo(item: GSearchItem) {
        itemView.findViewById<TextView>(R.id.productNameText).text = item.itemData.name
        itemView.findViewById<TextView>(R.id.productVendorText).text = item.itemData.vendorName
        itemView.findViewById<TextView>(R.id.productDescriptionText).text = item.itemData.description
        // The price is formatted by UiHelper.formatDouble and paired with the currency that the
        // current country gives for the language saved in Preferences.
        itemView.findViewById<TextView>(R.id.productPriceText).text =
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
