/*
 * Lists vertical items as tappable tiles and tracks a single selected position. Selection always
 * goes through selectItem, whether it comes from a tile click bound in onBindViewHolder or from
 * selectVertical. selectItem notifies the listener, moves the isSelected flag from the old
 * position to the new one and redraws both rows, and it ignores items marked as coming soon.
 */
package app.vertical

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.data.local.VerticalLocal
import com.brilato.android.data.models.vertical.VerticalModel
import com.brilato.qatar.R

class VerticalAdapter(private val items: List<VerticalModel>?, private val listener: VerticalTabListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at item 0, so the first move clears item 0's flag.
     */
    private var selectedPosition = 0

    /**
     * Example: with selectedPosition 0, tapping item 2 clears items[0], sets items[2], rebinds
     * rows 0 and 2 and stores 2. Tapping the selected row again clears and then resets its own
     * flag, so that row stays selected.
     */
    private fun selectItem(item: VerticalModel, position: Int) {
        if (!item.isComing_soon) {
            listener?.onVerticalSelected(item, position)

            items?.get(selectedPosition)?.isSelected = false
            items?.get(position)?.isSelected = true
            notifyItemChanged(selectedPosition)
            notifyItemChanged(position)
            selectedPosition = position
        }
    }

    /**
     * A null argument selects the first entry. Otherwise every entry with a matching vertical_id
     * is selected in turn, so when ids repeat the last match wins.
     */
    fun selectVertical(item: VerticalLocal?) {
        if (item == null) {
            items?.get(0)?.let { selectItem(it, 0) }
        } else {
            items?.let {
                for ((index, value) in it.withIndex()) {
                    if (item.vertical_id == value.vertical_id) {
                        selectItem(value, index)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item: VerticalModel
        if (holder is VerticalViewHolder) {
            // The click lambda keeps the position captured at bind time.
            val adapterPosition = holder.adapterPosition
            item = items!![adapterPosition]
            holder.bind(item) { selectItem(item, adapterPosition) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vertical_rounded_corner_item_layout, parent, false)
        return VerticalViewHolder(view)
    }
}
