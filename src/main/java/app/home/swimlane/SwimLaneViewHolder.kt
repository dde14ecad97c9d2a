/*
 * Shows one swim lane as a title over a horizontal list of restaurant cards. The layout manager is
 * set once, when the holder is created. Each bind builds a new SwimLaneAdapter from the lane's
 * items and a click origin chosen by lane type.
 */
package app.home.swimlane

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.swimlane.SwimLaneListing
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.qatar.R

class SwimLaneViewHolder(
    private val activity: HomeActivity,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    init {
        setupRecycler()
    }

    // Click origin reported for restaurants opened from this lane
    private fun resolveSource(swimLane: SwimLaneListing): String = when (swimLane) {
        is SwimLaneListing.RecommendationsListing -> "swimlane"
        is SwimLaneListing.PremiumListing -> "swimlane_cpc"
    }

    /**
     * The title depends only on the lane type: recommendations get the top-picks text and premium
     * lanes the cool-restaurants text.
     */
    private fun bindTitle(swimLane: SwimLaneListing) {
        when (swimLane) {
            is SwimLaneListing.RecommendationsListing -> {
                itemView.findViewById<TextView>(R.id.swimLaneTitle).text =
                    itemView.context.getText(R.string.our_top_picks_for_you)
            }
            is SwimLaneListing.PremiumListing -> {
                itemView.findViewById<TextView>(R.id.swimLaneTitle).text =
                    itemView.context.getText(R.string.cool_restaurants)
            }
        }
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        itemView.findViewById<RecyclerView>(R.id.swimLaneRecycler)
            .layoutManager = layoutManager
    }

    fun bind(swimLane: SwimLaneListing) {
        // A null items list becomes an empty one, so the lane shows no cards. The recommendations
        // lane reports "swimlane" as its origin and the premium lane reports "swimlane_cpc".
        val adapter = SwimLaneAdapter(
            activity,
            swimLane.items ?: emptyList(),
            resolveSource(swimLane)
        )
        itemView.findViewById<RecyclerView>(R.id.swimLaneRecycler).adapter =
            adapter
        bindTitle(swimLane)
    }
}
