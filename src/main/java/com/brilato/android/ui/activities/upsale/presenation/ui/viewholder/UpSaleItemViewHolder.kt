/*
 * Binds one upsale Product into a recycler row, showing its name, an image with a placeholder, a
 * price line and the add-to-cart button. bindView fills the visible fields first and then wires
 * the click. showPrice chooses between a formatted currency price and a "price on selection"
 * label. That same choice also sets the price colour and the button label. A click passes only the
 * product id to the UpSaleItemListener.
 */
package com.brilato.android.ui.activities.upsale.presenation.ui.viewholder

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.extensions.loadImageWithPlaceholder
import app.helpers.UiHelper
import app.local.LocalDataStore

import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.upsale.data.models.Product
import com.brilato.android.ui.activities.upsale.presenation.ui.interfaces.UpSaleItemListener
import com.brilato.qatar.R

import de.hdodenhof.circleimageview.CircleImageView

class UpSaleItemViewHolder(private val view: View, private val upSaleItemListener: UpSaleItemListener) : RecyclerView.ViewHolder(view) {

    fun bindView(saleItem: Product) {
        showItemInfo(saleItem)
        setAddItemTOCartAction(saleItem)
    }

    private fun setAddItemTOCartAction(product: Product) {
        // A new listener is set on every bind and replaces the old one, so a recycled row reports
        // the id of the product it now shows.
        itemView.findViewById<Button>(R.id.addToCartButton).setOnClickListener {
            upSaleItemListener.addItemToCart(product.id)
        }
    }

    private fun showItemInfo(product: Product) {
        view.findViewById<TextView>(R.id.txtItemName).text = product.name
        itemView.findViewById<CircleImageView>(R.id.itemImage).loadImageWithPlaceholder(product.image_url,
                R.drawable.restaurant_placeholder_img_3x)
        showPrice(product)
    }

    private fun showPrice(product: Product) {
        // Only a strictly positive price counts as a real price. For example, 0.0 or -1.0 takes
        // the price-on-selection branch.
        if (product.price > 0) {
            showNormalPrice(product)
        } else {
            showPriceOnSelection()
        }
    }

    private fun showPriceOnSelection() {
        itemView.findViewById<TextView>(R.id.txtItemPrice).text = itemView.context.getString(R.string.price_on_selection_special_inst)
        // Both branches set the text, the colour and the button label, so a recycled row never
        // keeps the previous product's styling.
        itemView.findViewById<TextView>(R.id.txtItemPrice).setTextColor(ContextCompat.getColor(itemView.context,R.color.colorPrimary))
        itemView.findViewById<Button>(R.id.addToCartButton).text = itemView.context.getString(R.string.upsale_customise_btn)
    }

    private fun showNormalPrice(product: Product) {
        // The item_price format receives the country currency for the stored language and the
        // price as formatted by UiHelper.formatDouble.
        itemView.findViewById<TextView>(R.id.txtItemPrice).text = String.format(itemView.context.getString(R.string.item_price),
            LocalDataStore.getCountry()
                    .getCur(Preferences.getInstance(itemView.context).getLanguage()),
                UiHelper.formatDouble(product.price))
        itemView.findViewById<TextView>(R.id.txtItemPrice).setTextColor(ContextCompat.getColor(itemView.context,R.color.brand_gray))
        itemView.findViewById<Button>(R.id.addToCartButton).text = itemView.context.getString(R.string.upsale_add)

    }


}
