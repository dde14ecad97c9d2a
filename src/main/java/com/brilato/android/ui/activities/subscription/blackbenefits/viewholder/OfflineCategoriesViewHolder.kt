/*
 * Binds one offline benefit category to a list row: it shows the English name when the app
 * language is English and the Arabic name otherwise, and it passes a tap on the whole row to the
 * click interface along with that category item.
 */
package com.brilato.android.ui.activities.subscription.blackbenefits.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.locale.LanguageManager

import com.brilato.qatar.R
import com.brilato.android.data.models.offlinebenefits.OfflineCategoriesItem
import com.brilato.android.ui.activities.subscription.blackbenefits.interfaces.OnCategoryItemClickInterface

class OfflineCategoriesViewHolder(
    view: View,
    private val onCategoryItemClickInterface: OnCategoryItemClickInterface
) :
    RecyclerView.ViewHolder(view) {

    fun bindView(item: OfflineCategoriesItem) {
        if (LanguageManager.isEnglishLanguage())
            itemView.findViewById<TextView>(R.id.categoryName).text = item.nameEn
        else
            itemView.findViewById<TextView>(R.id.categoryName).text = item.nameAr

        // The listener is set again on every bind, so a recycled row drops its old item and
        // reports the one it now shows.
        itemView.setOnClickListener {
            onCategoryItemClickInterface.openClickedItem(item)
        }
    }
}
