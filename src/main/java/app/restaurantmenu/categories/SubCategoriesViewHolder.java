package app.restaurantmenu.categories;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.restaurantmenu.SubCategoryAdapter;
import app.restaurantmenu.listener.RestaurantMenuListener;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory;
import com.brilato.qatar.R;

import java.util.ArrayList;

/**
 * Child row holding a category's sub-categories as one horizontal list.
 */
public class SubCategoriesViewHolder extends ChildViewHolder {

    private RecyclerView subCategoriesList;
    private RestaurantMenuListener listener;

    public SubCategoriesViewHolder(View itemView, RestaurantMenuListener listener) {
        super(itemView);
        subCategoriesList = itemView.findViewById(R.id.subCategoriesList);
        subCategoriesList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        this.listener = listener;
    }

    /**
     * title is the name of the category the list belongs to; the listener gets it on a tap.
     */
    public void bind(ArrayList<MainCategory> subCategories, String title) {
        subCategoriesList.setAdapter(new SubCategoryAdapter(subCategories, listener, title));
    }
}
