/*
 * Fills an offline offer row with the offer's title, tagline and description, and loads the offer
 * image into the row's ImageView with Glide. The item_placeholder drawable is shown while the
 * image loads and stays when the load fails.
 */
package com.brilato.android.ui.activities.subscription.blackbenefits.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brilato.android.data.models.offlinebenefits.offlineoffers.OfflineOffersItem
import com.brilato.qatar.R
import com.facebook.FacebookSdk

class OfflineOffersViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindView(item: OfflineOffersItem) {
        itemView.findViewById<TextView>(R.id.offerTitle).text = item.title
        itemView.findViewById<TextView>(R.id.offerTagline).text = item.tagline
        itemView.findViewById<TextView>(R.id.offerDescription).text = item.description

        val requestOptions = RequestOptions().placeholder(R.drawable.item_placeholder)
            .error(R.drawable.item_placeholder)
        // The Glide request uses the application context from the Facebook SDK, not the row's
        // view, so Glide does not tie the load to any activity's lifecycle.
        Glide.with(FacebookSdk.getApplicationContext())
            .load(item.image)
            .apply(requestOptions)
            .into(itemView.findViewById<ImageView>(R.id.offerImage))
    }
}
