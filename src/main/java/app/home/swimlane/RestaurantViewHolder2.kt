/*
 * Fills one restaurant card inside a horizontal swim lane and opens the restaurant's details when
 * the card is tapped. bind first sets the click listener, then the name, image and tag, then the
 * status-dependent time text and the delivery icon. A tap clears stored menu items and the reorder
 * and cart-finish flags. It then records the click origin and adapter position and lets the
 * HomeActivity select the restaurant. Last, it starts RestaurantDetailsActivityMVP with the
 * restaurant id and the activity's location address.
 */
package app.home.swimlane

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.local.LocalDataStore
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.home.RestaurantSummary
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.home.HomeEventHandler
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP
import com.brilato.qatar.R
import app.registry2.ComponentHolder
import com.bumptech.glide.Glide

class RestaurantViewHolder2 constructor(
    private var activity: HomeActivity,
    private val clickOrigin: String,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private fun resetOrderFlags() {
        LocalDataStore.clearMenuItems()
        Preferences.getInstance(activity).setReorderFlag(false, "")
        Preferences.getInstance(activity).setCartFinishFlag(false)
    }

    /**
     * Formats the eta into the average delivery time label and is used only for status 1.
     */
    private fun bindDeliveryTime(restaurant: RestaurantSummary) {
        val estimatedDeliveryTime = itemView.findViewById(R.id.deliveryTimeText) as TextView
        estimatedDeliveryTime.text =
            activity.getString(R.string.delivery_time_avg_full_label, restaurant.eta)
    }

    private fun bindPreOrderLabel(restaurant: RestaurantSummary) {
        val nearestDeliveryTime = itemView.findViewById(R.id.deliveryTimeText) as TextView
        nearestDeliveryTime.text = activity.getString(
            R.string.pre_order_label_without_new_line,
            restaurant.nearest_delivery_time
        )
    }

    /**
     * location_type 1 hides the delivery icon and any other value shows it, so a recycled card
     * always gets its visibility set again.
     */
    private fun bindLocationIcon(restaurant: RestaurantSummary) {
        if (restaurant.location_type == 1) {
            val deliveryBy = itemView.findViewById(R.id.deliveryIcon) as ImageView
            deliveryBy.visibility = View.GONE
        } else {
            val deliveryIcon = itemView.findViewById(R.id.deliveryIcon) as ImageView
            deliveryIcon.visibility = View.VISIBLE
        }
    }

    // Records the click origin and position before handing the restaurant to the activity
    private fun trackClick(restaurant: RestaurantSummary) {
        HomeEventHandler.setClickOrigin(clickOrigin)
        // adapterPosition is read when the click happens, not when the card was bound.
        ComponentHolder.onTrimLevel(adapterPosition)
        activity.selectRestaurant(restaurant)
    }

    private fun bindStatus(restaurant: RestaurantSummary) {
        bindLocationIcon(restaurant)
        // Status 1 shows the delivery ETA and status 2 the nearest pre-order time. Any other value
        // leaves deliveryTimeText as it was.
        if (restaurant.status == 1) {
            bindDeliveryTime(restaurant)
        } else if (restaurant.status == 2) {
            bindPreOrderLabel(restaurant)
        }
    }

    private fun openDetails(restaurant: RestaurantSummary) {
        val restaurantIntent = Intent(activity, RestaurantDetailsActivityMVP::class.java)
        putDetailsExtras(restaurantIntent, restaurant)
        activity.startActivity(restaurantIntent)
    }

    private fun onRestaurantClicked(restaurant: RestaurantSummary) {
        trackClick(restaurant)
        openDetails(restaurant)
    }

    private fun putDetailsExtras(restaurantIntent: Intent, restaurant: RestaurantSummary) {
        restaurantIntent.putExtra("extra_restaurant_id", restaurant.id)
        restaurantIntent.putExtra("MY_LOCATION_ADDRESS_INTENT", activity.myLocationAddress)
    }

    private fun setClickListener(restaurant: RestaurantSummary) {
        // The flag reset runs before the click is tracked and before the details activity is
        // started.
        itemView.setOnClickListener {
            resetOrderFlags()
            onRestaurantClicked(restaurant)
        }
    }

    /**
     * Glide loads with the activity passed to bind, while strings and navigation use the
     * constructor's activity. The placeholder shows until the image arrives.
     */
    private fun bindView(restaurant: RestaurantSummary, activity: HomeActivity) {
        val restaurantNameTv = itemView.findViewById<TextView>(R.id.restaurantName)
        restaurantNameTv.text = restaurant.name
        val restaurantImg = itemView.findViewById<ImageView>(R.id.restaurantImage)
        Glide.with(activity)
            .load(restaurant.image)
            .placeholder(R.drawable.restaurant_placeholder_img_3x)
            .into((restaurantImg))
        itemView.tag = restaurant
        itemView.isClickable = true
    }


    fun bind(restaurant: RestaurantSummary, activity: HomeActivity) {
        setClickListener(restaurant)
        bindView(restaurant, activity)
        bindStatus(restaurant)
    }

}
