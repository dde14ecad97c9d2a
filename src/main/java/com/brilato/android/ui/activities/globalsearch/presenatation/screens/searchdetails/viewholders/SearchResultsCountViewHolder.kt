/*
 * Shows the results header for a search by filling restaurants_result_label with the current
 * vertical's name, in the user's saved language, and with the query. The holder keeps no state, so
 * each bind rewrites the whole text.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.viewholders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brilato.android.data.local.Preferences
import com.brilato.qatar.R

import app.local.LocalDataStore

class SearchResultsCountViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(query: String) {
        itemView.findViewById<TextView>(R.id.resultsCountText)
            .text = itemView.context
            .getString(
                R.string.restaurants_result_label,
                LocalDataStore
                    .getVertical()
                    .getName(
                        Preferences
                            .getInstance(itemView.context)
                            .language
                    ),
                query
            )
    }
}
