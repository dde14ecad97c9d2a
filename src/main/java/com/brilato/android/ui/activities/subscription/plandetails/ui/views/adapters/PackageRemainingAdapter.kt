/*
 * Feeds a fixed list of subscription usages to a RecyclerView, one item_package_remaining row per
 * entry, with the binding done by PackageRemainingViewHolder. The list is held as given and the
 * adapter has no method to change it.
 */
package com.brilato.android.ui.activities.subscription.plandetails.ui.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.data.models.userresponsesmodels.SubscriptionUsage
import com.brilato.qatar.R

class PackageRemainingAdapter(val items: List<SubscriptionUsage>) : RecyclerView.Adapter<PackageRemainingViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PackageRemainingViewHolder, position: Int) {
        holder.bind(items[holder.adapterPosition])
    }

    /**
     * Rows are inflated without attaching, because the RecyclerView adds them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageRemainingViewHolder =
            PackageRemainingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_package_remaining, parent, false))
}
