/*
 * RecyclerView adapter for a list of verticals, diffed with VerticalDiffCallback. Each bind hands
 * the view holder its row position and the selected position, so the holder decides how the
 * selected row looks.
 */
package favourites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.data.models.favouritesmodels.FavoriteVerticalModel
import com.brilato.qatar.R
import diffcallbacks.VerticalDiffCallback
import listeners.VerticalSelectionListener
import viewholders.VerticalViewHolder

class VerticalSelectionAdapter(private val verticalSelectionListener: VerticalSelectionListener) :
    ListAdapter<FavoriteVerticalModel, VerticalViewHolder>(VerticalDiffCallback()) {
    /**
     * Index of the selected row, starting at the first row.
     */
    private var selectedPosition = 0
    override fun onBindViewHolder(holder: VerticalViewHolder, position: Int) {
        holder.bind(getItem(position), position, selectedPosition)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VerticalViewHolder {
        return VerticalViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_selection, null).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
                )
            },
            verticalSelectionListener
        )
    }

    /**
     * This only stores the index and rebinds nothing. Rows already on screen keep their old look
     * until the adapter is notified or they are bound again.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
