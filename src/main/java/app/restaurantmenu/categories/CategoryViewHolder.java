/*
 * Finds the name view once in the constructor and sets its text from a MainCategory on each bind.
 * Because the holder keeps no reference to the category, the adapter must call bind every time the
 * row is reused. Otherwise the row keeps the previous category's name.
 */
package app.restaurantmenu.categories;

import android.view.View;
import android.widget.TextView;

import app.restaurantmenu.listener.RestaurantMenuListener;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory;
import com.brilato.qatar.R;

/**
 * Group row of the menu: the category name. A tap expands or collapses the category.
 */
public class CategoryViewHolder extends ParentViewHolder {

    private TextView nameView;
    private RestaurantMenuListener listener;

    public CategoryViewHolder(View itemView, RestaurantMenuListener listener) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tvCategoryName);
        this.listener = listener;
    }

    public void bind(MainCategory category) {
        // Sets the name as the category gives it. A null name leaves the TextView empty.
        nameView.setText(category.getName());
    }
}
