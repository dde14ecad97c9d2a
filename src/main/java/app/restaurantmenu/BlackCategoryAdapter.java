/*
 * Adapts a list of MainCategory groups to an expandable RecyclerView that mixes regular and
 * black-level rows. Each group's level string picks its header type (1 regular, 4 black), and each
 * child is typed as a sub-category row, a menu item or a black menu item. The create methods
 * inflate a layout for each type, and the bind methods cast holders and child objects by the same
 * type test, so getChildViewType and onCreateChildViewHolder must agree. Clicks on items and
 * sub-category rows go to the shared RestaurantMenuListener.
 */
package app.restaurantmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import app.menu.MenuItemViewHolder;
import app.restaurantmenu.black.BlackMenuItemViewHolder;
import viewholders2.MainCategoryViewHolder;
import app.restaurantmenu.categories.CategoryViewHolder;
import app.restaurantmenu.categories.SubCategoriesViewHolder;
import app.restaurantmenu.listener.RestaurantMenuListener;

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory;
import com.brilato.android.ui.activities.subscription.common.BlackCommon;
import com.brilato.qatar.R;

import java.util.ArrayList;
import java.util.List;

public class BlackCategoryAdapter extends ExpandableRecyclerAdapter<MainCategory,
        Object, ParentViewHolder, ChildViewHolder> {
    /**
     * Same list handed to the superclass; the view-type lookups index it directly by group
     * position, so it must hold the groups in display order.
     */
    private List<MainCategory> categories;
    private RestaurantMenuListener listener;

    private LayoutInflater inflater;
    /**
     * Kept only to pass to MainCategoryViewHolder for black headers.
     */
    private Context context;

    public BlackCategoryAdapter(RestaurantMenuListener listener, List<MainCategory> categories, Context context) {
        super(categories);
        this.categories = categories;
        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void onItemClicked(RestaurantDetailsMenuItem item, int position, View view) {
        listener.onItemClicked(item, position, view);
    }

    private void onBlackItemClicked(RestaurantDetailsMenuItem item, int position, View view) {
        listener.onItemClicked(item, position, view);
    }

    /**
     * Here position is the row's child index, used to pick the clicked sub-category's name from
     * the row's list; the listener gets the whole list plus that index.
     */
    private void onSubCategoryClicked(ArrayList<MainCategory> subCategories, int position, View view) {
        listener.onSubCategoryClicked(subCategories, subCategories.get(position).getName(), position);
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder holder, int flatPosition, MainCategory group) {


        // Both checks run independently, so a holder matching neither type is left unbound.
        if (holder instanceof MainCategoryViewHolder) {
            ((MainCategoryViewHolder) holder).bind(group);
        }

        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bind(group);
        }
    }

    // Child view types: 2 = sub-category row, 3 = menu item row, 5 = black-level menu item row
    @Override
    public int getChildViewType(int groupPosition, int childIndex) {
        // The sub-category test comes first, so in a group with sub-categories a non-item child is
        // type 2 even when the group is black-level; a black group with no sub-categories returns
        // 5 for every child.
        if (!categories.get(groupPosition).getSubCategories().isEmpty()
                && !(categories.get(groupPosition).getChildList().get(childIndex) instanceof RestaurantDetailsMenuItem)) {
            return 2;
        }
        // The null check before equals avoids a NullPointerException for groups without a level.
        if (categories.get(groupPosition).getLevel() != null && categories.get(groupPosition).getLevel().equals(BlackCommon.BLACK_LEVEL_NAME)) {
            return 5;
        }
        return 3;
    }

    // Group view types: 1 = regular category, 4 = black-level category
    @Override
    public int getParentViewType(int groupPosition) {

        if (categories.get(groupPosition).getLevel() != null && categories.get(groupPosition).getLevel().equals(BlackCommon.BLACK_LEVEL_NAME))
            return 4;
        else
            return 1;
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childIndex, Object childObject) {
        // The type is recomputed for each test; the cast below holds only because type 3 is
        // created as a MenuItemViewHolder in onCreateChildViewHolder.
        if (getChildViewType(groupPosition, childIndex) == 3) {
            RestaurantDetailsMenuItem item = (RestaurantDetailsMenuItem) childObject;
            ((MenuItemViewHolder) holder).bind(item);
            // The listener receives the group position, not the child index.
            holder.itemView.setOnClickListener(view -> onItemClicked(item, groupPosition, view));
        }
        if (getChildViewType(groupPosition, childIndex) == 5) {
            RestaurantDetailsMenuItem item = (RestaurantDetailsMenuItem) childObject;
            ((BlackMenuItemViewHolder) holder).bind(item);
            holder.itemView.setOnClickListener(view -> onBlackItemClicked(item, groupPosition, view));
        }
        if (getChildViewType(groupPosition, childIndex) == 2) {
            // For type 2 the child object is the group's list of sub-categories, not a single
            // item.
            ArrayList<MainCategory> subCategories = (ArrayList<MainCategory>) childObject;
            ((SubCategoriesViewHolder) holder).bind(subCategories, categories.get(groupPosition).getName());
            holder.itemView.setOnClickListener(view -> onSubCategoryClicked(subCategories, childIndex, view));

        }

    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.subcats_item_layout, parent, false);
            return new SubCategoriesViewHolder(view, listener);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_restaurant_menu_list_item, parent, false);
            return new MenuItemViewHolder(view, listener);
        } else if (viewType == 5) {
            View view = inflater.inflate(R.layout.black_item_layout, parent, false);
            return new BlackMenuItemViewHolder(view, listener);
        } else {
            View view = inflater.inflate(R.layout.black_item_layout, parent, false);
            return new BlackMenuItemViewHolder(view, listener);
        }

    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = inflater.inflate(R.layout.category_item_layout, parent, false);
            return new CategoryViewHolder(view, listener);

        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.black_category_item_layout, parent, false);
            return new MainCategoryViewHolder(view, listener, context);
        } else {
            View view = inflater.inflate(R.layout.black_category_item_layout, parent, false);
            return new MainCategoryViewHolder(view, listener, context);
        }
    }

    @Override
    public boolean isParentViewType(int viewType) {
        // Only 1 and 4 mark header rows; they must stay distinct from child types 2, 3 and 5, or
        // children would be taken for groups.
        if (viewType == 1 || viewType == 4) {
            return true;
        } else
            return false;
    }
}
