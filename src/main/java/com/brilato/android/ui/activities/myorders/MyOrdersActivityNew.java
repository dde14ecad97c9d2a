/*
 * Shows the user's active and past orders in one paginated list and sends a reorder on to the cart
 * or to checkout. The list is built in initViews, a presenter is created in onCreate, and every
 * onResume asks it for the first page again. The presenter reports back through the MyOrdersView
 * callbacks, and showOrders merges each page into the adapter, which owns both order lists.
 * Scrolling to the end asks for the next page, guarded by isLoadingMore. After each page,
 * showEmptyView switches between the list and the empty layout according to the adapter's
 * contents.
 */
package com.brilato.android.ui.activities.myorders;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.helpers.UiHelper;

import app.local.CarriageRepository;
import app.local.LocalDataStore;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.myordersmodels.MyOrdersResponse;
import com.brilato.android.data.models.reordermodels.ReOrderResponse;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.cart.CartActivity;
import com.brilato.android.ui.activities.checkout.CheckoutActivity;
import com.brilato.android.ui.views.DividerDecoration.DividerBuilder;
import com.brilato.qatar.R;

import java.util.ArrayList;

import com.bumptech.glide.request.target.CustomTarget;

public class MyOrdersActivityNew extends BaseActivity implements MyOrdersView {

    @BindView(R.id.active_orders_recycler)
    RecyclerView active_orders_recycler;

    @OnClick(R.id.btn_back)
    void goBack() {
        onBackPressed();
    }

    public MyOrdersPresenter getPresenter() {
        return presenter;
    }

    /**
     * Set when the scroll listener asks for another page and cleared only in showOrders, so
     * reaching the end again while a page is pending sends no second request.
     */
    private boolean isLoadingMore;
    @BindView(R.id.loading_more)
    ProgressBar loading_more;

    @BindView(R.id.empty_image)
    ImageView empty_image;

    @BindView(R.id.btn_browse_restaurant)
    Button btn_browse_restaurant;

    @OnClick(R.id.btn_browse_restaurant)
    void closeOrders() {
        onBackPressed();
    }

    private MyOrdersAdapter adapter;

    /**
     * Refreshed on every scroll event and read only inside the scroll listener in initViews.
     */
    private int lastVisibleItem, totalItemCount;

    @BindView(R.id.swipe_refresh_orders)
    SwipeRefreshLayout swipe_refresh_orders;

    /**
     * Swipe-to-refresh handler: it restarts at page one, so showOrders will clear the past orders
     * before adding the new page.
     */
    private void refreshOrders() {
        presenter.reloadFirstPage();
    }

    @BindView(R.id.empty_layout)
    FrameLayout empty_layout;

    @BindView(R.id.empty_view)
    TextView empty_view;
    @BindView(R.id.empty_message)
    TextView empty_message;

    @BindView(R.id.my_orders_loading)
    ProgressBar my_orders_loading;

    /**
     * Assigned in onCreate after initViews; the listeners installed there read this field only
     * when they fire, by which time it is set.
     */
    MyOrdersPresenter presenter;

    @Override
    public int setLayoutID() {
        return R.layout.activity_my_orders_activity_new;
    }

    void loadOrders() {
        presenter.reloadFirstPage();
    }

    /**
     * Copies the response's delivery areas onto its restaurant before passing it on, and records
     * the reorder under presenter.orderId with the cart-finish flag reset. CheckoutActivity then
     * gets the delivery address, restaurant and pickup flag.
     */
    void openCheckout(ReOrderResponse reOrderResponse) {
        reOrderResponse.getRestaurant().setAvailableDeliveryAreas(reOrderResponse.getAvailableDeliveryAreas());
        Preferences.getInstance(getApplicationContext()).setReorderFlag(true, presenter.orderId);
        Preferences.getInstance(getApplicationContext()).setCartFinishFlag(false);
        Intent intent = new Intent(this, CheckoutActivity.class);
        intent.putExtra("SELECTED_ADDRESS", reOrderResponse.getDelivery_to());
        intent.putExtra("RESTAURANT", reOrderResponse.getRestaurant());
        intent.putExtra("pickup_order", reOrderResponse.isPickup());
        startActivity(intent);
    }

    /**
     * Sets the same preferences as openCheckout, but starts CartActivity with the restaurant and
     * the order id instead of an address and pickup flag.
     */
    void openCart(ReOrderResponse reOrderResponse) {
        reOrderResponse.getRestaurant().setAvailableDeliveryAreas(reOrderResponse.getAvailableDeliveryAreas());
        Preferences.getInstance(getApplicationContext()).setReorderFlag(true, presenter.orderId);
        Preferences.getInstance(getApplicationContext()).setCartFinishFlag(false);
        Intent intent = new Intent(this, CartActivity.class);
        intent.putExtra("RESTAURANT", reOrderResponse.getRestaurant());
        intent.putExtra("60022", presenter.orderId);
        startActivity(intent);
    }

    /**
     * Sets up the rating prompt: it needs 5 days since install and 5 launches, with a 1-day
     * reminder interval and a later button. onCreate always passes true.
     */
    public void showIntroGuide(boolean firstTime) {
        if (firstTime) {
            hotchemi.android.rate.AppRate.with(this)
                    .setInstallDays(5)
                    .setRemindInterval(1)
                    .setLaunchTimes(5)
                    .setShowLaterButton(true)
                    .setDebug(false)
                    .setOnClickButtonListener(new hotchemi.android.rate.OnClickButtonListener() {
                        @Override
                        public void onClickButton(int index) {
                        }
                    })
                    .monitor();
            // Shows the dialog only once the monitored install-day and launch-count conditions are
            // met; otherwise it does nothing.
            hotchemi.android.rate.AppRate.showRateDialogIfMeetsConditions(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendScreenOpenedEventToTagManager("userPastOrdersScreen", "user_account");
        initViews();
        // Created after initViews, so the views and adapter exist before the presenter can call
        // back into them.
        presenter = new MyOrdersPresenter(CarriageRepository.getInstance(), this);
        presenter.attachView(this);

        showIntroGuide(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a presenter that was never created because onCreate did not get that far.
        if (null != presenter)
            presenter.detachView();
    }

    void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        active_orders_recycler.setLayoutManager(layoutManager);
        active_orders_recycler.setItemAnimator(new DefaultItemAnimator());
        active_orders_recycler.addItemDecoration(new DividerBuilder(this)
                .setColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.screen_background_color))
                .setHeight(getResources().getDimensionPixelSize(R.dimen.one_dp_divider_height_one)).build());
        // Starts with two empty lists; showOrders fills them later through the adapter's own
        // setters.
        adapter = new MyOrdersAdapter(this, new ArrayList<>(), new ArrayList<>());
        active_orders_recycler.setAdapter(adapter);
        swipe_refresh_orders.setOnRefreshListener(this::refreshOrders);
        active_orders_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Request the next page once the end of the list is reached
                if (!isLoadingMore && totalItemCount <= (lastVisibleItem + 1)
                        && adapter.getHasMore()) {
                    presenter.loadNextPage();
                    isLoadingMore = true;
                }
            }
        });

        // Uses the restaurant label when no vertical is stored or its id is "1", and the shops
        // label otherwise. showEmptyView later overwrites this text with the vertical's own browse
        // text.
        String CategoryText = LocalDataStore.getVertical() != null &&
                !LocalDataStore.getVertical().getVertical_id().equals("1") ?
                getString(R.string.browse_shops) : getString(R.string.browse_restaurant);
        btn_browse_restaurant.setText(CategoryText);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The full-screen spinner is hidden once hideProgress has run, so later resumes show the
        // swipe indicator instead. Each resume reloads the first page.
        if (my_orders_loading.getVisibility() == View.GONE) {
            swipe_refresh_orders.setRefreshing(true);
        }
        loadOrders();
    }

    @Override
    public void showMessageDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(true)
                .show();
    }

    @Override
    public void showToast(String message) {
        showProgress(message);
    }

    public void showEmptyView() {
        // Loads the vertical's no-orders icon as a bitmap. On failure Glide hands the error
        // drawable, here the bundled no-order icon, to onLoadFailed, which shows it.
        com.bumptech.glide.Glide.with(getApplicationContext())
                .asBitmap()
                .load(LocalDataStore.getVertical().getNo_orders_icon())
                .error(R.drawable.ic_no_order_icon)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                        empty_image.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        empty_image.setImageBitmap(resource);
                    }
                });
        // Message and button text come from the vertical in the saved language, replacing the
        // label set in initViews.
        empty_message.setText(LocalDataStore.getVertical().getNoOrdersMsg(Preferences.getInstance(getApplicationContext()).getLanguage()));
        btn_browse_restaurant.setText(LocalDataStore.getVertical().getBrowseText(Preferences.getInstance(getApplicationContext()).getLanguage()));
        // The empty layout shows only when both active and past lists are empty; otherwise the
        // list is shown and the browse button hidden.
        if (adapter.getActiveOrders().isEmpty() && adapter.getPastOrders().isEmpty()) {
            active_orders_recycler.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
            btn_browse_restaurant.setVisibility(View.VISIBLE);
        } else {
            active_orders_recycler.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
            btn_browse_restaurant.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String error) {
        UiHelper.showDialog(this, "", error, false, getString(R.string.ok));
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        swipe_refresh_orders.setRefreshing(false);
        my_orders_loading.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        swipe_refresh_orders.setRefreshing(true);
    }

    @Override
    public void showOrders(MyOrdersResponse myOrdersResponse) {
        isLoadingMore = false;
        // A first page starts over: it drops the old past orders and assumes more pages exist
        // until the adapter learns otherwise.
        if (presenter.getPage() == 1) {
            adapter.getPastOrders().clear();
            adapter.notifyDataSetChanged();
            adapter.setHasMore(true);
        }
        // Active orders are replaced on each page, while past orders are appended, so later pages
        // only extend the past section.
        adapter.setActiveOrders(myOrdersResponse.getOrders().getActive_orders());
        adapter.addPastOrders(myOrdersResponse.getOrders().getPrevious_orders());
        showEmptyView();
    }

    @Override
    public void showEmptyOrders() {
        showError(getString(R.string.can_not_reorder));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void showReorderSuccess(ReOrderResponse reOrderResponse) {
        // Go straight to checkout only when a delivery area is known and, for delivery, the minimum charge is met
        if (reOrderResponse.getRestaurant().getLocation_type() != 1) {
            // Uses the second value of the stored cart totals as the subtotal. Example: a minimum
            // charge of 50 with a subtotal of 40 goes to the cart; 60 with an area id goes to
            // checkout.
            double subTotal = LocalDataStore.getCartTotals().second;
            if (subTotal >= reOrderResponse.getRestaurant().getMin_charge()) {
                if (!reOrderResponse.getDelivery_to().getArea_id().isEmpty()) {
                    openCheckout(reOrderResponse);
                } else
                    openCart(reOrderResponse);
            } else {
                openCart(reOrderResponse);
            }
        } else {
            // When location type is 1, the minimum charge is not checked; only a non-empty area id
            // leads to checkout.
            if (!reOrderResponse.getDelivery_to().getArea_id().isEmpty()) {
                openCheckout(reOrderResponse);
            } else
                openCart(reOrderResponse);
        }
    }

    @Override
    public void onReorderResult(ReOrderResponse reOrderResponse, String message) {
        // The dialog cannot be dismissed by tapping outside it. Yes continues with the same
        // routing as a full reorder, and no leaves the screen as it is.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.item_not_available))
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showReorderSuccess(reOrderResponse);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .show();
    }
}
