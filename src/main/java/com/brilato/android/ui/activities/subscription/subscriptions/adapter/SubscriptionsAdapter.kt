/*
 * Shows subscription plans in a ListAdapter diffed with SubscriptionCallback and tracks at most
 * one selected row by position. Each bound holder gets a wrapper listener that forwards a tap to
 * the external onSubscribeSelectedListener and then moves the selection. changeSelection also
 * notifies that listener and redraws every row. onSubscribeSelectedListener must be assigned
 * before any row binds or the selection changes, since it is lateinit.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.brilato.android.ui.activities.subscription.subscriptions.adapter.callbacks.SubscriptionCallback
import com.brilato.android.ui.activities.subscription.subscriptions.adapter.holder.SubscriptionsViewHolder
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.qatar.R
import javax.inject.Inject

class SubscriptionsAdapter @Inject constructor(
    subscriptionCallback: SubscriptionCallback
) : ListAdapter<SubscriptionPlan, SubscriptionsViewHolder>(subscriptionCallback) {

    /**
     * -1 means nothing is selected, so no row binds as selected and getSelectedItem has no valid
     * position until changeSelection runs.
     */
    private var selectedPosition = -1

    lateinit var onSubscribeSelectedListener: OnSubscribeSelectedListener

    /**
     * Ids equal positions, so they stay stable only while the list order holds.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: SubscriptionsViewHolder, position: Int) {
        holder.bind(getItem(position), position == selectedPosition, onSubscribeSelectedListener())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SubscriptionsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_subscription, parent, false)
        )

    private fun onSubscribeSelectedListener() = object : OnSubscribeSelectedListener {
        override fun onSubscribeSelected(position: Int, subscriptionPlan: SubscriptionPlan) {
            onSubscribeSelectedListener.onSubscribeSelected(position, subscriptionPlan)
            changeSelection(position)
        }
    }

    fun changeSelection(position: Int) {
        selectedPosition = position
        onSubscribeSelectedListener.onSubscribeSelected(position, getItem(position))
        // Refreshes the whole list so the previously selected row is also redrawn as unselected.
        notifyDataSetChanged()
    }

    fun getSelectedItem() = getItem(selectedPosition)


    interface OnSubscribeSelectedListener {
        fun onSubscribeSelected(position: Int, subscriptionPlan: SubscriptionPlan)
    }
}
