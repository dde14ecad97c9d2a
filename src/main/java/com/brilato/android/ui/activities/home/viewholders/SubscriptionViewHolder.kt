/*
 * Binds the subscription promo row in the home list. bind fills the starting-price text, makes the
 * subscription layout visible and attaches click handlers. Both the subscribe button and the whole
 * row open SubscriptionsActivity with the same flags. The price line depends on the current
 * country and language, both read when the row is bound.
 */
package com.brilato.android.ui.activities.home.viewholders

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setTextOrHide
import app.local.LocalDataStore
import app.locale.LanguageManager
import com.brilato.android.data.models.subscription.BlackModel
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsActivity
import com.brilato.qatar.R

class SubscriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private fun bindPrice(model: BlackModel) {
        // The text view is changed only when a plan exists; otherwise it keeps whatever it held
        // before.
        model.subscriptionPlan?.let {
            itemView.findViewById<TextView>(R.id.tv_unlimited_deliveries)
                .setTextOrHide(
                    String.format(
                        itemView.context.getString(R.string.text_subscription_starting_from),
                        it.price,
                        LocalDataStore.getCountry().getCur(LanguageManager.getLanguage()),
                        if (LanguageManager.isEnglish()) it.cycleEn else it.cycleAr
                    )
                )
        }
    }

    private fun onSubscribeClicked(view: View) {
        itemView.context.startActivity(Intent(itemView.context, SubscriptionsActivity::class.java)
            .apply {
                // NEW_TASK lets the start work from the item's context; CLEAR_TOP brings an
                // existing SubscriptionsActivity forward by removing the activities above it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
    }

    private fun onItemClicked(view: View) {
        itemView.context.startActivity(Intent(itemView.context, SubscriptionsActivity::class.java)
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })

    }

    fun bind(blackModel: BlackModel) {
        bindPrice(blackModel)
        with(itemView) {
            // Set on every bind, so the layout is visible whatever state it had in XML or from an
            // earlier bind.
            findViewById<ConstraintLayout>(R.id.layout_subscription).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_subscribe).setOnClickListener {
                onSubscribeClicked(
                    it
                )
            }
            setOnClickListener { onItemClicked(it) }
        }
    }

}
