/*
 * A DiffUtil callback for favourite vertical rows: id equality finds the matching row, and full
 * equals() decides whether it needs rebinding.
 */
package diffcallbacks

import androidx.recyclerview.widget.DiffUtil
import com.brilato.android.data.models.favouritesmodels.FavoriteVerticalModel

class VerticalDiffCallback : DiffUtil.ItemCallback<FavoriteVerticalModel>() {
    /**
     * Matching vertical ids mark the same row.
     */
    override fun areItemsTheSame(oldItem: FavoriteVerticalModel, newItem: FavoriteVerticalModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: FavoriteVerticalModel, newItem: FavoriteVerticalModel): Boolean {
        // Any difference that equals() sees, with matching ids, is reported as a change to the
        // same row.
        return oldItem == newItem
    }
}
