package app.restaurantmenu.listener;

import android.view.View;

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory;

import java.util.List;

/**
 * Callbacks of the menu lists: a tapped item, or a tapped sub-category with its whole list, the
 * title it is shown under and its index in that list.
 */
public interface RestaurantMenuListener {

    void onItemClicked(RestaurantDetailsMenuItem item, int position, View view);

    void onSubCategoryClicked(List<MainCategory> subCategories, String categoryName, int position);
}
