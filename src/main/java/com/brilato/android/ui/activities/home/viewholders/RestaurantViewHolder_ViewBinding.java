/*
 * Finds the ten row views of a RestaurantViewHolder by id, casts each one to the holder field's
 * type and assigns it. unbind() later nulls the same ten fields. No listeners are attached here;
 * the holder sets its own click listener in bind().
 */
package com.brilato.android.ui.activities.home.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.android.ui.views.offers.OfferView;
import com.brilato.qatar.R;

public class RestaurantViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the binding as already released.
   */
  private RestaurantViewHolder target;

  /**
   * Every view here is required. A missing id or a view of another class throws
   * IllegalStateException, and fields assigned before the failure stay set.
   */
  public RestaurantViewHolder_ViewBinding(RestaurantViewHolder target, View source) {
    this.target = target;

    target.restaurantImageView = Utils.findRequiredViewAsType(source, R.id.restaurant_image, "field 'restaurantImageView'", ImageView.class);
    target.two_tier_icon = Utils.findRequiredViewAsType(source, R.id.two_tier_icon, "field 'two_tier_icon'", ImageView.class);
    target.restaurantNameTextView = Utils.findRequiredViewAsType(source, R.id.restaurant_name, "field 'restaurantNameTextView'", TextView.class);
    target.restaurantDescTextView = Utils.findRequiredViewAsType(source, R.id.restaurant_desc, "field 'restaurantDescTextView'", TextView.class);
    target.restaurantDeliveryTimeTextView = Utils.findRequiredViewAsType(source, R.id.delivery_time_tv, "field 'restaurantDeliveryTimeTextView'", TextView.class);
    target.preOrderTextView = Utils.findRequiredViewAsType(source, R.id.pre_order_tv, "field 'preOrderTextView'", TextView.class);
    target.closedLinearLayout = Utils.findRequiredViewAsType(source, R.id.closed, "field 'closedLinearLayout'", LinearLayout.class);
    target.two_tier_layout = Utils.findRequiredViewAsType(source, R.id.two_tier_layout, "field 'two_tier_layout'", LinearLayout.class);
    target.restBadge = Utils.findRequiredViewAsType(source, R.id.iv_rest_badge, "field 'restBadge'", ImageView.class);
    target.offerView = Utils.findRequiredViewAsType(source, R.id.viewOffer, "field 'offerView'", OfferView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null. Since no listeners
   * were set here, only the holder's fields are cleared.
   */
  @Override
  public void unbind() {
    RestaurantViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restaurantImageView = null;
    target.two_tier_icon = null;
    target.restaurantNameTextView = null;
    target.restaurantDescTextView = null;
    target.restaurantDeliveryTimeTextView = null;
    target.preOrderTextView = null;
    target.closedLinearLayout = null;
    target.two_tier_layout = null;
    target.restBadge = null;
    target.offerView = null;
  }
}
