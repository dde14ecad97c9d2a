/*
 * Shows a mixed home list of untyped items in a RecyclerView. getItemViewType maps each item's
 * class to a code from 0 to 4, and onCreateViewHolder inflates the matching layout and holder for
 * that code. onBindViewHolder checks the holder's class and casts the item at the holder's
 * position to the model it expects. setContent replaces the whole list and redraws it, and
 * onUpgradePlanClicked must be set before a Boolean item's holder is created.
 */
package app.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.data.models.home.RestaurantSummary
import com.brilato.android.data.models.home.TopMessagesModel
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.android.data.models.subscription.BlackModel
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.home.viewholders.RestaurantViewHolder
import com.brilato.android.ui.activities.home.viewholders.TopMessagesViewHolder
import com.brilato.android.ui.activities.home.viewholders.SubscriptionViewHolder
import com.brilato.android.ui.activities.home.viewholders.ValidityViewHolder
import com.brilato.qatar.R
import app.swimlane.SwimLaneListing
import app.home.swimlane.SwimLaneViewHolder

class HomeAdapter(private val activity: HomeActivity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
   /**
    * This lateinit field is read only when a type-4 ValidityViewHolder is created, and it throws
    * if it is unset at that moment.
    */
   lateinit var onUpgradePlanClicked: () -> Unit

    private var items: List<Any> = arrayListOf()
    fun setContent(adapterContent: List<Any>) {
        // The given list is kept by reference, and notifyDataSetChanged rebinds every row.
        this.items = adapterContent
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(parentHolder: RecyclerView.ViewHolder, i: Int) {
        if (parentHolder is TopMessagesViewHolder) {
            // Items are read at adapterPosition rather than i. The cast holds only while the
            // item's class matches the holder chosen by getItemViewType.
            val model = items[parentHolder.adapterPosition] as TopMessagesModel
            parentHolder.bind(model.topMessages)
        }
        if (parentHolder is SwimLaneViewHolder) {
            val model = items[parentHolder.adapterPosition] as SwimLaneListing
            parentHolder.bind(model)
        }
        if(parentHolder is SubscriptionViewHolder){
            val model = items[parentHolder.adapterPosition] as BlackModel
            parentHolder.bind(model)
        }
        if(parentHolder is ValidityViewHolder){
            // The holder is bound with true whatever value the Boolean item holds.
            parentHolder.bindValidity(true)
        }
        if(parentHolder is RestaurantViewHolder){
            val model = items[parentHolder.adapterPosition] as RestaurantSummary
            parentHolder.bind(model)
        }



    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Codes map to holders as follows: 0 to SubscriptionViewHolder, 1 to
        // TopMessagesViewHolder, 2 to RestaurantViewHolder, 3 to SwimLaneViewHolder and 4 to
        // ValidityViewHolder. Any other code falls back to a TopMessagesViewHolder.
        return when (i) {
            0 -> {
                val view =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.do_not_pay_side_menu_layout, viewGroup, false)
                return SubscriptionViewHolder(view)
            }
            1 -> {
                val view =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.top_messages_layout, viewGroup, false)
                return TopMessagesViewHolder(activity, view)
            }
            2 -> {
                val view =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.item_restaurant_list, viewGroup, false)
                return RestaurantViewHolder(activity, view)
            }
            3 -> {
                val view =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.restaurant_horizontal_recyclerview, viewGroup, false)
                return SwimLaneViewHolder(activity, view)
            }
            4 -> {
                val view =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.item_black_alert_home, viewGroup, false)
                // The validity row receives the upgrade callback stored in onUpgradePlanClicked.
                return ValidityViewHolder(view, onUpgradePlanClicked)
            }
            else -> {
                val view =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.top_messages_layout, viewGroup, false)
                return TopMessagesViewHolder(activity, view)
            }
        }
    }

    override fun getItemViewType(i: Int): Int {
        // Checks run in order: TopMessagesModel, BlackModel, SwimLaneListing, Boolean. Any other
        // item, including RestaurantsHomeModel, gets 2. For example, a RestaurantSummary passes
        // every check, gets 2, and is then bound by RestaurantViewHolder as a RestaurantSummary.
        if (items[i] is TopMessagesModel)
            return 1
        return if (items[i] is BlackModel)
            0
        else {
            if (items[i] is SwimLaneListing)
                3
            else {
                if (items[i] is Boolean) {
                    4
                } else {
                    if (items[i] is RestaurantsHomeModel)
                        2
                    else
                        2
                }
            }
        }
    }
}
