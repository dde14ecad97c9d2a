/*
 * Shows one restaurant search result and toggles its badges. bind fills the name, description and
 * delivery time, loads the image and wires the tap to ISuggestionsSearch. It then sets the
 * self-pickup, newly-added and isTowTier indicators from the item's attributes and data. Each
 * indicator is set to VISIBLE or GONE on every bind, because holders are recycled and a badge left
 * from an earlier restaurant would otherwise stay on screen.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brilato.android.ui.activities.globalsearch.data.models.Attribute
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.data.models.isTowTier
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch
import com.brilato.qatar.R

import com.bumptech.glide.Glide

class SearchRestaurantViewHolder(itemView: View, private val iSuggestionsSearch: ISuggestionsSearch) :
    RecyclerView.ViewHolder(itemView) {

    private fun checkNewlyAdded(item: GSearchItem) {
        // The label appears only when an attribute name equals one of the two strings in
        // checkNewlyAddedStatus exactly. A difference in case or spacing does not match.
        if (checkNewlyAddedStatus(item.itemData.attributes)) {
            itemView.findViewById<TextView>(R.id.newlyAddedText).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.newlyAddedText).visibility = View.GONE
        }
    }

    // Matches the attribute name in English or Arabic.
    private fun checkNewlyAddedStatus(attributes: List<Attribute>?): Boolean {
        // A null attribute list counts as not newly added, so the label is hidden. An empty list
        // gives the same result.
        if (attributes != null) {

            var newlyAdded = attributes.map { att -> att.name }
                .contains("New Restaurants")
            newlyAdded = newlyAdded || attributes.map { att -> att.name }
                .contains("المطاعم الجديدة")
            return newlyAdded
        } else {
            return false
        }

    }

    private fun checkPickUpStatus(item: GSearchItem) {
        if (checkSelfPick(item.itemData.attributes)) {
            itemView.findViewById<TextView>(R.id.selfPickupText).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.selfPickupText).visibility = View.GONE
        }
    }

    // Matches the attribute name in English or Arabic.
    private fun checkSelfPick(attributes: List<Attribute>?): Boolean {
        // Null attributes mean no self-pickup. A restaurant whose attribute names are, for
        // example, ["Self Pickup", "Offers"] already returns true from the first contains check.
        if (attributes != null) {

            var newlyAdded = attributes.map { att -> att.name }.contains("Self Pickup")
            newlyAdded = newlyAdded || attributes.map { att -> att.name }
                .contains("استلام شخصي للطلب")
            return newlyAdded
        } else {
            return false
        }

    }

    private fun checkTowTier(item: GSearchItem) {
        // The badge's visibility follows the isTowTier extension on the item data.
        if (item.itemData.isTowTier()) {
            itemView.findViewById<ImageView>(R.id.towTierImage).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.towTierImage).visibility = View.GONE
        }
    }

    // Times that already end with a minutes unit are shown as they are.
    private fun handleDeliveryTime(deliveryTime: String?) {
        // A null time clears the text, so a recycled view shows nothing stale. A value such as "30
        // mins" is shown as it is, while "30-45" has no unit and is passed as the argument of
        // g_search_est_time.
        if (deliveryTime != null)
            if (deliveryTime.endsWith("mins") || deliveryTime.endsWith("دقيقة")) {
                itemView.findViewById<TextView>(R.id.deliveryTimeText).text = deliveryTime
            } else {
                itemView.findViewById<TextView>(R.id.deliveryTimeText).text = itemView.context
                    .getString(R.string.g_search_est_time, deliveryTime)
            }
        else
            itemView.findViewById<TextView>(R.id.deliveryTimeText).text = ""
    }

    private fun loadImage(item: GSearchItem) {
        Glide.with(itemView.context)
            .load(item.itemData.imageUrl)
            .placeholder(R.drawable.item_placeholder)
            .into(itemView.findViewById<ImageView>(R.id.restaurantImage))
    }

    private fun setButtonActions(item: GSearchItem) {

        // The item is opened before the click is logged, and each bind replaces the listener.
        itemView.setOnClickListener {
            iSuggestionsSearch.openClickedItem(item)
            iSuggestionsSearch.logSearchResultClicked(item)
        }
    }

    private fun showInfo(item: GSearchItem) {
        itemView.findViewById<TextView>(R.id.restaurantNameText).text = item.itemData.name
        itemView.findViewById<TextView>(R.id.restaurantDescriptionText).text =
            item.itemData.description
        handleDeliveryTime(item.itemData.deliveryTime)
    }


    fun bind(restaurant: GSearchItem) {
        showInfo(restaurant)
        loadImage(restaurant)
        setButtonActions(restaurant)
        checkPickUpStatus(restaurant)
        checkNewlyAdded(restaurant)
        checkTowTier(restaurant)
    }
}
