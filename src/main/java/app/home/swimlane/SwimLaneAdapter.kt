/*
 * Turns a fixed list of RestaurantSummary items into restaurant cards for one swim lane. The list
 * is never changed, so the item count stays the list's size. Every holder is a
 * RestaurantViewHolder2 built with the lane's click origin.
 */
package app.home.swimlane

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.data.models.home.RestaurantSummary
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.qatar.R

class SwimLaneAdapter(
    private val activity: HomeActivity,
    private val swimLanesItems: List<RestaurantSummary>,
    private val clickOrigin: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return swimLanesItems.size
    }

    override fun onBindViewHolder(parentHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates RestaurantViewHolder2, whatever
        // the viewType.
        val holder = parentHolder as RestaurantViewHolder2
        holder.bind(swimLanesItems[holder.adapterPosition], activity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_suggest_restaurant,
            parent, false
        )
        return RestaurantViewHolder2(activity, clickOrigin, view)
    }
}
