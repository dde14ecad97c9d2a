/*
 * Connects the order screen's fields to views in the inflated layout and wires its two buttons to
 * their click handlers. The constructor looks up each view by id and stores it on the activity. It
 * also keeps the two clickable views so that unbind can detach their listeners and then clear
 * every field it set.
 */
package com.brilato.android.ui.activities.myorders;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

public class MyOrdersActivityNew_ViewBinding extends BaseActivity_ViewBinding {
  private MyOrdersActivityNew target;

  private View browseRestaurantView;

  private View backView;

  /**
   * The base binding runs first, so the inherited fields are bound before this screen's own views.
   */
  public MyOrdersActivityNew_ViewBinding(final MyOrdersActivityNew target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Optional lookups leave a field null when the layout has no view with that id, rather than
    // failing.
    target.active_orders_recycler = Utils.findOptionalViewAsType(source, R.id.active_orders_recycler, "field 'active_orders_recycler'", RecyclerView.class);
    target.my_orders_loading = Utils.findOptionalViewAsType(source, R.id.my_orders_loading, "field 'my_orders_loading'", ProgressBar.class);
    target.empty_layout = Utils.findOptionalViewAsType(source, R.id.empty_layout, "field 'empty_layout'", FrameLayout.class);
    target.empty_view = Utils.findOptionalViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    target.empty_message = Utils.findOptionalViewAsType(source, R.id.empty_message, "field 'empty_message'", TextView.class);
    target.empty_image = Utils.findOptionalViewAsType(source, R.id.empty_image, "field 'empty_image'", ImageView.class);
    // The browse and back buttons are required, so a layout without them fails at bind time; each
    // clickable view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_browse_restaurant, "method 'closeOrders'");
    target.btn_browse_restaurant = Utils.castView(view, R.id.btn_browse_restaurant, "field 'btn_browse_restaurant'", Button.class);
    browseRestaurantView = view;
    // The debouncing listener drops taps that follow too closely on one another, so a quick double
    // tap calls closeOrders only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeOrders();
      }
    });
    target.swipe_refresh_orders = Utils.findOptionalViewAsType(source, R.id.swipe_refresh_orders, "field 'swipe_refresh_orders'", SwipeRefreshLayout.class);
    target.loading_more = Utils.findOptionalViewAsType(source, R.id.loading_more, "field 'loading_more'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyOrdersActivityNew target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.active_orders_recycler = null;
    target.my_orders_loading = null;
    target.empty_layout = null;
    target.empty_view = null;
    target.empty_message = null;
    target.empty_image = null;
    target.btn_browse_restaurant = null;
    target.swipe_refresh_orders = null;
    target.loading_more = null;

    // Listeners are removed so the views no longer hold references to the activity through the
    // click handlers.
    browseRestaurantView.setOnClickListener(null);
    browseRestaurantView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
