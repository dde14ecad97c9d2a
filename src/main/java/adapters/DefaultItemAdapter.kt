/*
 * Shows ItemOffer rows in a RecyclerView and hands each row's clicks to one shared
 * OnDefaultClickListener. submitList swaps in a full copy of the given list and redraws every row,
 * with no diffing.
 */
package adapters

import adapters2.OfferViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilato.qatar.R
import items.ItemOffer

class DefaultItemAdapter : RecyclerView.Adapter<OfferViewHolder>() {

    private val items = ArrayList<ItemOffer>()
    /**
     * Must be set before the first bind, or Kotlin throws UninitializedPropertyAccessException
     * from onBindViewHolder.
     */
    lateinit var onDefaultClick: OnDefaultClickListener

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        holder.bind(items[holder.adapterPosition], onDefaultClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_default, parent, false)
        return OfferViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    fun submitList(items: List<ItemOffer>) {
        // Clearing first means an empty input leaves no rows. notifyDataSetChanged then rebinds
        // every visible row.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }


    interface OnDefaultClickListener {
        fun onClick(item: ItemOffer)
    }
}
