/*
 * Shows a low-usage alert row for the user's first subscription plan and passes update-plan taps
 * to the callback supplied by the list owner.
 */
package com.brilato.android.ui.activities.home.viewholders

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setVisible
import com.brilato.android.data.local.Preferences
import com.brilato.qatar.R

class ValidityViewHolder(itemView: View, private val onUpdatePlanUpdated: () -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    private fun onUpdateClicked(view: View) {
        onUpdatePlanUpdated()
    }

    fun bindValidity(visible: Boolean) {
        itemView.setVisible(visible)
        Preferences.getInstance(itemView.context).profile?.subscriptions?.subscriptionPlans?.first()
            ?.let { plan ->
                itemView.setVisible(plan.remainingUsagesForVertical() == 1)
                itemView.findViewById<TextView>(R.id.tv_validity_alert).text =
                    itemView.context.getString(
                        R.string.text_validity_delivery_alert,
                        plan.remainingUsagesForVertical().toString(),
                        plan.renewAt
                    )
            }
        // The listener is set on every bind and replaces the previous one on a recycled row.
        itemView.findViewById<Button>(R.id.btn_update_plan).setOnClickListener { onUpdateClicked(it) }
    }
}
