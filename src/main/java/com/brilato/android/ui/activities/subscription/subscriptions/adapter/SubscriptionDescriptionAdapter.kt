/*
 * Binds a plan's description entries into item_subscription_description rows, one row per entry.
 * Nothing here notifies the RecyclerView when list is reassigned, so callers that replace it must
 * notify the adapter themselves.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.ui.activities.subscription.subscriptions.adapter.holder.SubscriptionDescriptionViewHolder
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.qatar.R

class SubscriptionDescriptionAdapter(
    var list: List<SubscriptionPlan.Description>
) : RecyclerView.Adapter<SubscriptionDescriptionViewHolder>() {

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: SubscriptionDescriptionViewHolder, position: Int) {
        // Reads the item at the holder's adapterPosition rather than at the position argument.
        holder.bind(list[holder.adapterPosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SubscriptionDescriptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_description, parent, false)
        )
}
