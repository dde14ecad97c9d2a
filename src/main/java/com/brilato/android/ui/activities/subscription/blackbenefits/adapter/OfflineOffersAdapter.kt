/*
 * Shows offline offers in a RecyclerView, one black_benefits_item row per offer, each bound by
 * OfflineOffersViewHolder. The rows come from offersItems, which only submitList sets, so
 * submitList must run before the RecyclerView asks for a count.
 */
package com.brilato.android.ui.activities.subscription.blackbenefits.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brilato.android.data.models.offlinebenefits.offlineoffers.OfflineOffersItem
import com.brilato.android.ui.activities.subscription.blackbenefits.viewholder.OfflineOffersViewHolder
import com.brilato.qatar.R

class OfflineOffersAdapter(val items: List<OfflineOffersItem>,
                           val context: Context) : RecyclerView.Adapter<OfflineOffersViewHolder>() {

    lateinit var offersItems: List<OfflineOffersItem>

    override fun getItemCount(): Int {
        return offersItems.size
    }

    fun submitList(items: List<OfflineOffersItem>){
        // Keeps a reference to the caller's list rather than a copy, so later changes to that list
        // appear only after another notify call.
        this.offersItems = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OfflineOffersViewHolder, position: Int) {
        holder.bindView(offersItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineOffersViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.black_benefits_item, parent, false)
        return OfflineOffersViewHolder(view)
    }
}
