/*
 * Shows a restaurant's categories and menu items in two vertical lists and forwards their events.
 * newInstance packs the data into arguments. onViewCreated builds a SubCatItemsPresenter from
 * those arguments, attaches this fragment and fills both lists from the presenter's fields.
 * Tapping a menu item opens ItemOptionsActivity, and swiping one sends its id to the presenter. A
 * sub-category tap caches the sub-categories and opens a new SubCatDetailsActivity. ButterKnife
 * binds the two lists in onCreateView and clears them in onDestroyView.
 */
package com.brilato.android.ui.activities.subcatsdetails.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.restaurantmenu.CategoryAdapter;
import app.restaurantmenu.MenuItemAdapter;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory;
import swipe.SwipeActions;
import com.brilato.android.ui.activities.itemoptions.ItemOptionsActivity;
import com.brilato.android.ui.activities.restaurantdetails.CategoriesCache;
import com.brilato.android.ui.activities.restaurantdetails.CategoriesState;
import com.brilato.android.ui.activities.subcatsdetails.SubCatDetailsActivity;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import app.restaurantmenu.listener.RestaurantMenuListener;

public class SubCatItemsFragment extends Fragment
        implements RestaurantMenuListener, SubCatItemsView {

    @BindView(R.id.sub_cats_item_recycler)
    RecyclerView subCatsItemRecycler;
    @BindView(R.id.featureItemsRecycler)
    RecyclerView featureItemsRecycler;

    private MenuItemAdapter itemsAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * Recreated on each onViewCreated, so it lives only as long as the current view.
     */
    private SubCatItemsPresenter presenter;
    private Unbinder unbinder;

    private void onItemIdSelected(String id) {
        presenter.onItemClicked(id);
    }

    /**
     * Precondition: both lists must be ArrayLists of Parcelable elements, or the casts throw
     * ClassCastException; the keys must match the ones SubCatItemsPresenter reads.
     */
    public static Fragment newInstance(List<MainCategory> categories, List<RestaurantDetailsMenuItem> menuItems, RestaurantsHomeModel restaurant) {
        final Bundle args = new Bundle();
        args.putParcelableArrayList("MAIN_CATEGORY", (ArrayList<? extends Parcelable>) categories);
        args.putParcelableArrayList("MENU_ITEM", (ArrayList<? extends Parcelable>) menuItems);
        args.putParcelable("REST", restaurant);
        Fragment fragment = new SubCatItemsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindLists() {
        // Reads the presenter's package-private fields, so initPresenter must create the presenter
        // first.
        setupCategoryItems(presenter.mainCategories);
        setupFeatureItems(presenter.menuItems);
    }

    private void setupFeatureItems(List<RestaurantDetailsMenuItem> menuItems) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        featureItemsRecycler.setLayoutManager(linearLayoutManager);
        featureItemsRecycler.setItemAnimator(new DefaultItemAnimator());

        itemsAdapter = new MenuItemAdapter(menuItems, this, null);
        featureItemsRecycler.setAdapter(itemsAdapter);

        // Only the items list gets swipe handling; the category list has none.
        bindRecyclerAdapter(featureItemsRecycler, itemsAdapter);
    }

    private void setupCategoryItems(List<MainCategory> categories) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        subCatsItemRecycler.setLayoutManager(linearLayoutManager);
        subCatsItemRecycler.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts from an empty list and receives the categories through setCategories.
        categoryAdapter = new CategoryAdapter(this, new ArrayList<>(), getActivity());
        subCatsItemRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setCategories(categories);
    }

    private void initPresenter() {
        // Needs the arguments set by newInstance; a fragment not built through it has no arguments
        // for the presenter to read.
        presenter = new SubCatItemsPresenter(getArguments(), getActivity());
        presenter.attachView(this);
        bindLists();
    }

    void bindRecyclerAdapter(RecyclerView recyclerView, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // The swipe callback passes an item id to the presenter, which either adds the item to the
        // cart or opens its options.
        SwipeActions.INSTANCE.attachSwipeHelper(recyclerView, adapter, getActivity(), id -> onItemIdSelected(id));
    }

    @Override
    public void onItemClicked(RestaurantDetailsMenuItem item, int position, View view) {
        // The item's own name is passed as the category name.
        openItemOptions(item, item.getName());
    }

    @Override
    public void openItemOptions(RestaurantDetailsMenuItem item, String categoryName) {
        Intent intent = new Intent(getActivity(), ItemOptionsActivity.class);
        // The item's extra key is its class's simple name; the receiving activity must read the
        // same keys.
        intent.putExtra(RestaurantDetailsMenuItem.class.getSimpleName(), item);
        intent.putExtra("RESTAURANT", presenter.restaurant);
        intent.putExtra("CATEGORY_NAME_INTENT", categoryName);
        startActivity(intent);
    }

    /**
     * Precondition: the host activity is a SubCatDetailsActivity, or the cast throws
     * ClassCastException. The presenter calls this after changing the cart.
     */
    @Override
    public void refreshDetails() {
        ((SubCatDetailsActivity) getActivity()).refreshCartInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_cat_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super nulls both list fields; the next onCreateView binds them again.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound lists exist when bindLists fills them.
        initPresenter();
    }

    /**
     * Only the sub-category list is used. It goes through CategoriesCache under "cats" rather than
     * in the intent, and it must be an ArrayList for the cast.
     */
    @Override
    public void onSubCategoryClicked(List<MainCategory> subCategories, String categoryName, int sizeOfFirstLevel) {
        Intent intent = new Intent(FacebookSdk.getApplicationContext(), SubCatDetailsActivity.class);
        CategoriesCache.INSTANCE.put("cats", new CategoriesState.CategoriesHolder((ArrayList<MainCategory>) subCategories));
        startActivity(intent);
    }
}
