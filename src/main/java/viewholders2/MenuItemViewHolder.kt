/*
 * Fills one menu-item row with the name, the description, either the price or a price-on-selection
 * label, the image, an optional long-prep-time label, and a click listener that reports the item
 * and its position. bindText sets the description text before bindDescription decides its
 * visibility. Each step sets visibility in every branch except a null description, so a recycled
 * row keeps the visibility its previous description had.
 */
package viewholders2

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.gavinliu.android.lib.shapedimageview.ShapedImageView
import com.bumptech.glide.Glide
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.qatar.R
import app.helpers.UiHelper
import app.local.LocalDataStore
import app.restaurantmenu.listener.RestaurantMenuListener
import com.bignerdranch.expandablerecyclerview.ChildViewHolder

class MenuItemViewHolder(view: View, private val adapterCallBackInterface: RestaurantMenuListener) :
    ChildViewHolder<RestaurantDetailsMenuItem>(view) {

    /**
     * Hides the description when it is blank after trimming and shows it again when it is not. A
     * null description leaves visibility unchanged.
     */
    private fun bindDescription(menuItem: RestaurantDetailsMenuItem) {
        menuItem.description?.let { description ->
            if (TextUtils.isEmpty(description.trim())) {
                // INVISIBLE keeps the view's space in the layout, unlike GONE. A description of "
                // " trims to empty and is hidden.
                itemView.findViewById<TextView>(R.id.itemDescription).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.itemDescription).visibility = View.VISIBLE
            }
        }
    }

    private fun bindPrepTime(menuItem: RestaurantDetailsMenuItem) {
        // When extraTime is set, prepTime is formatted into long_time_cooking_label; otherwise the
        // label is hidden but keeps its space.
        if (menuItem.extraTime) {
            itemView.findViewById<TextView>(R.id.itemPrepTime).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.itemPrepTime).text = CarriageApplication.context.getString(
                R.string.long_time_cooking_label,
                menuItem.prepTime
            )
        } else {
            itemView.findViewById<TextView>(R.id.itemPrepTime).visibility = View.INVISIBLE
        }

    }

    private fun bindPrice(menuItem: RestaurantDetailsMenuItem) {
        // The comparison is exact. Any nonzero price, including a negative one, shows the
        // formatted amount, and exactly 0.0 shows the price-on-selection text instead.
        if (menuItem.price != 0.0) {
            itemView.findViewById<TextView>(R.id.itemPrice).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.itemPriceOnSelection).visibility = View.INVISIBLE
            // item_price receives the formatted amount first and the currency second. The currency
            // comes from the stored country for the current app language.
            itemView.findViewById<TextView>(R.id.itemPrice).text = String.format(
                CarriageApplication.context.getString(R.string.item_price), UiHelper.formatDouble(menuItem.price) + "",
                LocalDataStore.getCountry().getCur(Preferences.getInstance(CarriageApplication.context).language))
        } else {
            // Both price views are toggled together so that only one of them shows.
            itemView.findViewById<TextView>(R.id.itemPriceOnSelection).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.itemPrice).visibility = View.INVISIBLE
            itemView.findViewById<TextView>(R.id.itemPriceOnSelection).text =
                CarriageApplication.context.getString(R.string.price_on_selection_special_inst)
        }

    }

    private fun bindImage(menuItem: RestaurantDetailsMenuItem) {
        // The placeholder shows in itemImage while the image loads.
        Glide.with(itemView.context)
            .load(menuItem.image)
            .placeholder(R.drawable.item_placeholder)
            .into(itemView.findViewById<ShapedImageView>(R.id.itemImage))
    }

    private fun bindClick(menuItem: RestaurantDetailsMenuItem) {
        // Each bind replaces the previous listener, so a click always refers to the item bound
        // last.
        itemView.setOnClickListener { view -> onItemClicked(menuItem, view) }
    }

    private fun onItemClicked(menuItem: RestaurantDetailsMenuItem, view: View) {
        // adapterPosition is read at click time, not at bind time, and RecyclerView gives -1
        // (NO_POSITION) once the holder is no longer bound to a position.
        adapterCallBackInterface.onItemClicked(menuItem, adapterPosition, view)
    }

    private fun bindText(menuItem: RestaurantDetailsMenuItem) {
        itemView.findViewById<TextView>(R.id.itemName).text = menuItem.name
        // The item id on the row's tag can be read by anything handed the view, such as the click
        // callback.
        itemView.tag = menuItem.id
        itemView.findViewById<TextView>(R.id.itemDescription).text = menuItem.description
    }

    fun bind(menuItem: RestaurantDetailsMenuItem) {
        bindText(menuItem)
        bindDescription(menuItem)
        bindPrice(menuItem)
        bindImage(menuItem)
        bindPrepTime(menuItem)
        bindClick(menuItem)
    }
}
