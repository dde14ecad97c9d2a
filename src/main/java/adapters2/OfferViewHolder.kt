/*
 * Binds an ItemOffer's restaurant to a row: image, name, tagline, a click handler on the offer
 * frame, and an indicator image. A null offer leaves the row untouched.
 */
package adapters2

import adapters.DefaultItemAdapter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImage
import app.extensions.setTextOrHide
import app.extensions.setVisible
import com.brilato.qatar.R
import items.ItemOffer

class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(offer: ItemOffer?, onClick: DefaultItemAdapter.OnDefaultClickListener) {
        offer?.let {

            itemView.findViewById<ImageView>(R.id.imageOffer).loadImage(offer.restaurant.image)

            itemView.findViewById<TextView>(R.id.textTitle).setTextOrHide(offer.restaurant.name)

            itemView.findViewById<TextView>(R.id.textSubTitle).setTextOrHide(offer.restaurant.tagline)

            // The listener is replaced on every bind, so a recycled row reports the offer it
            // currently shows, not one bound earlier.
            itemView.findViewById<FrameLayout>(R.id.frameOffer).setOnClickListener { invokeOnClick(onClick, offer, it) }

            // The indicator shows for any location_type other than 1 and hides for 1.
            itemView.findViewById<ImageView>(R.id.imgTwoTiers).setVisible(offer.restaurant.location_type != 1)
        }
    }

    private fun invokeOnClick(onClick: DefaultItemAdapter.OnDefaultClickListener, offer: ItemOffer, view: View) {
        onClick.onClick(offer)
    }
}
