/*
 * Wraps a cart menu item's custom action view. It finds the count badge and the cart image once at
 * construction and offers show, hide and click operations on them. The item must already have an
 * action view that contains cart_size and imgCart.
 */
package ui.cart

import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import com.brilato.qatar.R
import app.extensions.hide
import app.extensions.show

class CartMenuItemHolder(private val menuItem: MenuItem) {
    /**
     * The lookups run in the constructor, so creating the holder before the action view is set
     * fails immediately.
     */
    private val cartSizeView = menuItem.actionView.findViewById<TextView>(R.id.cart_size)
    private val cartImageView = menuItem.actionView.findViewById<ImageView>(R.id.imgCart)

    fun hideCartSize() {
        cartSizeView.hide()
    }

    fun clearCartBackground() {
        cartImageView.background = null
    }

    fun setCartSize(size: Int) {
        // A count of 3 shows the badge with "3"; zero or any negative count hides it.
        if (size > 0) {
            cartSizeView.show()
            cartSizeView.text = size.toString()
        } else {
            cartSizeView.hide()
        }
    }

    fun setOnClick(clickAction: () -> Unit) {
        menuItem.actionView.setOnClickListener { clickAction.invoke() }
    }
}
