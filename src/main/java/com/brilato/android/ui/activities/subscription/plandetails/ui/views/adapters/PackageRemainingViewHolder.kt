/*
 * Binds one subscription usage to a row. Limited usages show the remaining count, the total limit
 * and a progress bar. Unlimited usages show only an unlimited icon. The category label is
 * localized in both cases.
 */
package com.brilato.android.ui.activities.subscription.plandetails.ui.views.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.setTextOrHide
import app.extensions.show
import app.locale.LanguageManager
import com.brilato.android.data.models.userresponsesmodels.SubscriptionUsage
import com.brilato.qatar.R
import kotlinx.android.synthetic.main.item_package_remaining.view.*

class PackageRemainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: SubscriptionUsage) {
        // Limited rows hide the icon completely, while unlimited rows make the counters and bar
        // invisible. Invisible views still take up their space.
        if (!item.unlimited) {
            // Both counts are truncated to integers for display.
            itemView.textCountUsage.text = "${item.remainder.toInt()}"
            itemView.textTotalCount.text = itemView.context.getString(R.string.text_remain_usege, "${item.ordersLimit.toInt()}")
            itemView.textCountUsage.show()
            itemView.textTotalCount.show()
            itemView.progress.show()
            itemView.imageUnlimited.hide()
        } else {
            itemView.imageUnlimited.show()
            itemView.textCountUsage.makeInvisible()
            itemView.textTotalCount.makeInvisible()
            itemView.progress.makeInvisible()
        }
        // The bar is set to the remaining share of the limit as a percentage. It runs for
        // unlimited rows too, where the bar is invisible.
        itemView.progress.progress = ((item.remainder/item.ordersLimit) * 100).toInt()
        itemView.textCategories.setTextOrHide(if (LanguageManager.isEnglishLanguage()) item.subtitleEn else item.subtitleAr)
    }
}
