/*
 * Adapts MainCategory groups to an expandable RecyclerView with one header type and two child
 * types: menu item rows and sub-category rows. The child type decides both which holder is
 * inflated and how the child object is cast when binding. setCategories replaces the groups in
 * place and refreshes the library's parent list, and item clicks go to the RestaurantMenuListener
 * with the group position.
 */
package app.restaurantmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import app.menu.MenuItemViewHolder;
import app.restaurantmenu.categories.CategoryViewHolder;
import app.restaurantmenu.categories.SubCategoriesViewHolder;
import app.restaurantmenu.listener.RestaurantMenuListener;

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory;
import com.brilato.qatar.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends ExpandableRecyclerAdapter<MainCategory,
        Object, CategoryViewHolder, ChildViewHolder> {
    /**
     * Also the list given to the superclass; setCategories changes it in place rather than
     * replacing the reference.
     */
    private List<MainCategory> categories;
    private RestaurantMenuListener listener;

    private LayoutInflater inflater;

    public CategoryAdapter(RestaurantMenuListener listener, List<MainCategory> categories, Context context) {
        super(categories);
        this.categories = categories;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    private void onItemClicked(RestaurantDetailsMenuItem item, int position, View view) {
        listener.onItemClicked(item, position, view);
    }

    @Override
    public void onBindParentViewHolder(CategoryViewHolder holder, int flatPosition, MainCategory group) {
        holder.bind(group);
    }

    @Override
    public CategoryViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.category_item_layout, parent, false);
        return new CategoryViewHolder(view, listener);
    }

    public void setCategories(List<MainCategory> categories) {
        // Clears before copying, so the argument must be a different list from this one, or the
        // result is empty.
        this.categories.clear();
        this.categories.addAll(categories);
        // The true flag asks the library to keep which groups were expanded across the refresh.
        setParentList(this.categories, true);
    }

    // Child view types: 3 = menu item row, 2 = sub-category row
    @Override
    public int getChildViewType(int groupPosition, int childIndex) {
        // A group with no sub-categories returns 3 without looking at its children; otherwise each
        // child is typed by whether it is a RestaurantDetailsMenuItem.
        if (categories.get(groupPosition).getSubCategories().isEmpty()) {
            return 3;
        }
        Object childObject = categories.get(groupPosition).getChildList().get(childIndex);
        if (childObject instanceof RestaurantDetailsMenuItem) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childIndex, Object childObject) {
        if (getChildViewType(groupPosition, childIndex) == 3) {
            RestaurantDetailsMenuItem item = (RestaurantDetailsMenuItem) childObject;
            ((MenuItemViewHolder) holder).bind(item);
            holder.itemView.setOnClickListener(view -> onItemClicked(item, groupPosition, view));

        } else {
            ArrayList<MainCategory> subCategories = (ArrayList<MainCategory>) childObject;
            ((SubCategoriesViewHolder)holder).bind(subCategories, categories.get(groupPosition).getName());
        }

    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_restaurant_menu_list_item, parent, false);
            return new MenuItemViewHolder(view, listener);
        } else {
            View view = inflater.inflate(R.layout.subcats_item_layout, parent, false);
            return new SubCategoriesViewHolder(view, listener);
        }
    }

    @Override
    public int getParentViewType(int groupPosition) {
        // Every group uses the same header layout, so isParentViewType needs to accept only 1.
        return 1;
    }

    @Override
    public boolean isParentViewType(int viewType) {
        if (viewType == 1) {
            return true;
        }
        return false;
    }
}
