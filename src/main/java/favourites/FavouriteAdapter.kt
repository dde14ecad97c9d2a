/*
 * RecyclerView adapter for favourite models. ListAdapter works out list changes with
 * FavouriteDiffCallback, and each row is bound through a FavouriteViewHolder that receives the
 * item, its position and the vendor click listener.
 */
package favourites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.data.models.favouritesmodels.FavouriteModel
import com.brilato.qatar.R
import diffcallbacks.FavouriteDiffCallback
import listeners.VendorClickListener
import viewholders.FavouriteViewHolder

class FavouriteAdapter(private val vendorClickListener: VendorClickListener) :
    ListAdapter<FavouriteModel, FavouriteViewHolder>(FavouriteDiffCallback()) {
    override fun onBindViewHolder(holder: FavouriteViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FavouriteViewHolder {
        // The row is inflated with no parent, so the layout's root size is lost. The next line
        // sets it again as full width (-1) and wrapped height (-2).
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_favorite, null)
        itemView.layoutParams = RecyclerView.LayoutParams(-1, -2)

        return FavouriteViewHolder(itemView, vendorClickListener)
    }
}
