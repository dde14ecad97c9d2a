/*
 * Tells DiffUtil how to compare SubscriptionPlan items: two plans are the same item when their ids
 * match, and a matching item is rebound only when the plans are not equal.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.adapter.callbacks

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan

import javax.inject.Inject

class SubscriptionCallback @Inject constructor() :
    DiffUtil.ItemCallback<SubscriptionPlan>() {
    override fun areItemsTheSame(oldItem: SubscriptionPlan, newItem: SubscriptionPlan): Boolean =
        oldItem.id == newItem.id

    /**
     * Content comparison relies on SubscriptionPlan's own equals; the lint warning about this
     * comparison is suppressed.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: SubscriptionPlan, newItem: SubscriptionPlan): Boolean =
        oldItem == newItem
}
