/*
 * Renders the cart rows from a mutable list of Realm cart entries and writes quantity changes
 * straight back to Realm. Each button press edits the entry in a write transaction on the default
 * Realm, closes that Realm, redraws every row and calls refreshCartInfo, so the context must be a
 * CartActivity.
 */
package com.brilato.android.ui.activities.cart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helpers.UiHelper
import app.local.LocalDataStore
import com.brilato.android.data.local.MenuItemEntityRealm
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.qatar.R
import io.realm.Realm

/**
 * The cart lines: name, quantity, line price (unit price times quantity) and special text; plus and
 * minus change the line's quantity in the cart store (0 removes it), then the cart screen refreshes.
 */
class CartListAdapter(
    private val context: Context,
    private val items: MutableList<MenuItemEntityRealm>,
    private val restaurant: RestaurantsHomeModel
) : RecyclerView.Adapter<CartListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvItemName: TextView = view.findViewById(R.id.tvItemName)
        val tvItemQuantity: TextView = view.findViewById(R.id.tvItemQuantity)
        val tvItemPrice: TextView = view.findViewById(R.id.tvItemPrice)
        val tvItemSpecialText: TextView = view.findViewById(R.id.tvItemSpecialText)
        val btnPlus: View = view.findViewById(R.id.btnPlus)
        val btnMinus: View = view.findViewById(R.id.btnMinus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cart_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvItemName.text = item.name
        holder.tvItemQuantity.text = item.quantity.toString()
        // The line price is quantity times the parsed unit price, and a null or unparseable price
        // counts as 0.0. For example, price "1.250" and quantity 3 give 3.75 before formatting,
        // shown with the stored country's currency in the app language.
        holder.tvItemPrice.text = context.getString(
            R.string.item_price,
            UiHelper.formatDouble(item.quantity * (item.price?.toDoubleOrNull() ?: 0.0)),
            LocalDataStore.getCountry().getCur(Preferences.getInstance(context).language)
        )
        holder.tvItemSpecialText.text = item.specialText
        holder.tvItemSpecialText.visibility = if (item.specialText.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listeners capture the entry itself, not the position, so the entry changed is the
        // one shown even after rows shift.
        holder.btnPlus.setOnClickListener { changeQuantity(item, 1) }
        holder.btnMinus.setOnClickListener { changeQuantity(item, -1) }
    }

    private fun changeQuantity(item: MenuItemEntityRealm, change: Int) {
        val realm = Realm.getDefaultInstance()
        // Realm allows changes to a managed object only inside a write transaction.
        realm.beginTransaction()
        item.quantity = item.quantity + change
        // Only an exact 0 removes the line. It leaves the adapter list before deleteFromRealm,
        // after which the object can no longer be read.
        if (item.quantity == 0) {
            items.remove(item)
            item.deleteFromRealm()
        }
        realm.commitTransaction()
        realm.close()
        notifyDataSetChanged()
        (context as CartActivity).refreshCartInfo()
    }

    override fun getItemCount(): Int = items.size
}
