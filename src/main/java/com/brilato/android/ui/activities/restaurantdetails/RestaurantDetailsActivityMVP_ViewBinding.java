/*
 * Assigns the restaurant details screen's views to fields of RestaurantDetailsActivityMVP after
 * the superclass binding runs, and nulls those same fields again in unbind. Six views are required
 * and nineteen are optional, so the activity must handle any optional field being null when its
 * layout lacks that ID. No listeners are set here, so unbinding only clears references.
 */
package com.brilato.android.ui.activities.restaurantdetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.android.ui.activities.crowns.presentation.views.ButtonPrice;
import com.brilato.android.ui.activities.crowns.presentation.views.CrownRestaurantInActionView;
import com.brilato.android.ui.activities.crowns.presentation.views.CrownRestaurantView;
import com.brilato.android.ui.views.offers.OfferDetailsView;
import com.brilato.qatar.R;
import com.google.android.material.appbar.AppBarLayout;

public class RestaurantDetailsActivityMVP_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private RestaurantDetailsActivityMVP target;

  public RestaurantDetailsActivityMVP_ViewBinding(RestaurantDetailsActivityMVP target,
      View source) {
    // The superclass constructor runs first with the same target and root view.
    super(target, source);

    this.target = target;

    // Optional lookups return null instead of throwing when the ID is absent, so each of these
    // fields may be null for a layout that lacks it.
    target.restDetailsProgress = Utils.findOptionalViewAsType(source, R.id.restDetailsProgress, "field 'restDetailsProgress'", ContentLoadingProgressBar.class);
    // Field names do not always match their IDs: here R.id.backdrop fills backDrop, and the same
    // holds for restaurant_menu, most_selling_layout, actionGoToOrder, viewCrownRestaurant,
    // order_linear and viewOfferDetails.
    target.backDrop = Utils.findOptionalViewAsType(source, R.id.backdrop, "field 'backDrop'", ImageView.class);
    // Unlike its neighbours this lookup is required: construction throws if actionGoToOrder is
    // missing or is not a ButtonPrice.
    target.buttonPrice = Utils.findRequiredViewAsType(source, R.id.actionGoToOrder, "field 'buttonPrice'", ButtonPrice.class);
    target.tv_tagline = Utils.findOptionalViewAsType(source, R.id.tv_tagline, "field 'tv_tagline'", TextView.class);
    target.restaurant_name = Utils.findOptionalViewAsType(source, R.id.restaurant_name, "field 'restaurant_name'", TextView.class);
    target.restaurantMenuRecyclerView = Utils.findOptionalViewAsType(source, R.id.restaurant_menu, "field 'restaurantMenuRecyclerView'", RecyclerView.class);
    target.app_bar = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.delivery_fee = Utils.findOptionalViewAsType(source, R.id.delivery_fee, "field 'delivery_fee'", TextView.class);
    target.minimum_order = Utils.findOptionalViewAsType(source, R.id.minimum_order, "field 'minimum_order'", TextView.class);
    // two_tier_layout is an optional container, so code that shows or hides it needs a null check.
    target.two_tier_layout = Utils.findOptionalViewAsType(source, R.id.two_tier_layout, "field 'two_tier_layout'", FrameLayout.class);
    target.fab = Utils.findOptionalViewAsType(source, R.id.fab, "field 'fab'", ImageButton.class);
    target.disclaimer_layout = Utils.findOptionalViewAsType(source, R.id.disclaimer_layout, "field 'disclaimer_layout'", LinearLayout.class);
    target.disclaimer_show = Utils.findOptionalViewAsType(source, R.id.disclaimer_show, "field 'disclaimer_show'", TextView.class);
    target.tax_notes_tv = Utils.findOptionalViewAsType(source, R.id.tax_notes_tv, "field 'tax_notes_tv'", TextView.class);
    target.shop_name = Utils.findOptionalViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    target.mostSellingCount = Utils.findOptionalViewAsType(source, R.id.mostSellingCount, "field 'mostSellingCount'", TextView.class);
    target.shopByCat = Utils.findOptionalViewAsType(source, R.id.shopByCat, "field 'shopByCat'", TextView.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mostSellingRecycler = Utils.findOptionalViewAsType(source, R.id.mostSellingRecycler, "field 'mostSellingRecycler'", RecyclerView.class);
    target.mostSellingLayout = Utils.findOptionalViewAsType(source, R.id.most_selling_layout, "field 'mostSellingLayout'", ConstraintLayout.class);
    // From here on every lookup is required, so these five views, including both crown views and
    // the offer details view, must exist with these exact types in any layout this activity uses.
    target.crownRestaurantView = Utils.findRequiredViewAsType(source, R.id.viewCrownRestaurant, "field 'crownRestaurantView'", CrownRestaurantView.class);
    target.crownRestaurantInActionView = Utils.findRequiredViewAsType(source, R.id.viewCrownRestaurantInAction, "field 'crownRestaurantInActionView'", CrownRestaurantInActionView.class);
    target.orderAction = Utils.findRequiredViewAsType(source, R.id.order_linear, "field 'orderAction'", LinearLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", LinearLayout.class);
    target.offerDetailsView = Utils.findRequiredViewAsType(source, R.id.viewOfferDetails, "field 'offerDetailsView'", OfferDetailsView.class);
  }

  @Override
  public void unbind() {
    RestaurantDetailsActivityMVP target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any second unbind call fail the check above.
    this.target = null;

    // Every field set in the constructor is nulled, required and optional alike, so the activity
    // holds no views after unbind.
    target.restDetailsProgress = null;
    target.backDrop = null;
    target.buttonPrice = null;
    target.tv_tagline = null;
    target.restaurant_name = null;
    target.restaurantMenuRecyclerView = null;
    target.app_bar = null;
    target.delivery_fee = null;
    target.minimum_order = null;
    target.two_tier_layout = null;
    target.fab = null;
    target.disclaimer_layout = null;
    target.disclaimer_show = null;
    target.tax_notes_tv = null;
    target.shop_name = null;
    target.mostSellingCount = null;
    target.shopByCat = null;
    target.toolbar = null;
    target.mostSellingRecycler = null;
    target.mostSellingLayout = null;
    target.crownRestaurantView = null;
    target.crownRestaurantInActionView = null;
    target.orderAction = null;
    target.btnBack = null;
    target.offerDetailsView = null;

    // The superclass unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
