package app.restaurantmenu.black;

import android.view.View;

import app.menu.MenuItemViewHolder;
import app.restaurantmenu.listener.RestaurantMenuListener;

/**
 * Menu item row of a Black (subscription) category; black_item_layout has the same views as the
 * regular row, so it binds the same way.
 */
public class BlackMenuItemViewHolder extends MenuItemViewHolder {

    public BlackMenuItemViewHolder(View itemView, RestaurantMenuListener listener) {
        super(itemView, listener);
    }
}
