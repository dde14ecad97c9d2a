/*
 * Binds one plan description row: it shows the English or Arabic text for the current language,
 * strikes the text through when the description is not applicable, and shows a check or close icon
 * to match.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.adapter.holder

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.extensions.setTextOrHide

import app.locale.LanguageManager

import com.brilato.qatar.R.id.imageStatus
import com.brilato.qatar.R.id.textTitle
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.qatar.R

import androidx.core.content.ContextCompat

class SubscriptionDescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(description: SubscriptionPlan.Description) {
        // The language is checked on every bind, so a language change appears only when the row is
        // bound again.
        itemView.findViewById<TextView>(textTitle)
            .setTextOrHide(if (LanguageManager.isEnglishLanguage()) description.descriptionEn else description.descriptionAr)
        // Strike through descriptions that the plan does not include
        if (!description.applicable) itemView.findViewById<TextView>(
            textTitle
        ).paintFlags =
            itemView.findViewById<TextView>(textTitle).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else itemView.findViewById<TextView>(textTitle).paintFlags =
            itemView.findViewById<TextView>(textTitle).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

        // The icon reads the same applicable flag as the strike-through, so the icon and the text
        // styling always agree.
        itemView.findViewById<ImageView>(imageStatus)
            .setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    if (description.applicable) R.drawable.ic_subscription_check else R.drawable.ic_subscription_close
                )
            )
    }
}
