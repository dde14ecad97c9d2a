/*
 * A DiffUtil callback for favourite rows: equal ids mean the same row, then equals() decides
 * whether that row must be rebound.
 */
package diffcallbacks

import androidx.recyclerview.widget.DiffUtil
import com.brilato.android.data.models.favouritesmodels.FavouriteModel

class FavouriteDiffCallback : DiffUtil.ItemCallback<FavouriteModel>() {
    /**
     * Matching vendor ids mark the same row.
     */
    override fun areItemsTheSame(oldItem: FavouriteModel, newItem: FavouriteModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: FavouriteModel, newItem: FavouriteModel): Boolean {
        // Equal ids with unequal contents count as a change rather than a removal plus an
        // insertion.
        return oldItem == newItem
    }
}
