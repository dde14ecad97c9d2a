/*
 * Shows favourite entries in a RecyclerView list: ListAdapter diffs each submitted list with
 * FavouriteDiffCallback, and every row is inflated from item_favourite_vendor and bound by
 * FavouriteViewHolder with the shared listener.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.brilato.android.data.models.favouritesmodels.FavouriteModel
import com.brilato.android.ui.activities.favorites.favoritestabs.adapters.holders.FavouriteViewHolder
import com.brilato.android.ui.activities.favorites.favoritestabs.fragment.FavouritesActionListener
import com.brilato.qatar.R
import diffcallbacks.FavouriteDiffCallback

/**
 * The favourites tab list; every row reports to the given listener.
 */
class FavouritesAdapter(private val listener: FavouritesActionListener) :
    ListAdapter<FavouriteModel, FavouriteViewHolder>(FavouriteDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_favourite_vendor, parent, false)
        return FavouriteViewHolder(view)
    }

    override fun onBindViewHolder(holder: FavouriteViewHolder, position: Int) {
        // getItem reads the list last submitted; the position passed is the one at bind time and
        // can go stale after items move.
        holder.bind(listener, position, getItem(position))
    }
}
