/*
 * Looks up each widget of an active-order row by resource id in the row's root view and stores it
 * in the matching field of an ActiveOrdersViewHolder; unbind later clears those fields. The
 * constructor does every lookup at once. unbind may succeed only once per binding, because it
 * nulls its own target reference and a second call throws.
 */
package com.brilato.android.ui.activities.myorders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class MyOrdersAdapter$ActiveOrdersViewHolder_ViewBinding implements Unbinder {
  private MyOrdersAdapter.ActiveOrdersViewHolder target;

  public MyOrdersAdapter$ActiveOrdersViewHolder_ViewBinding(
      MyOrdersAdapter.ActiveOrdersViewHolder target, View source) {
    this.target = target;

    // Optional lookup: a missing id leaves the field null instead of failing, while a view of the
    // wrong type fails with an error that quotes the field description.
    target.restaurantNameTextView = Utils.findOptionalViewAsType(source, R.id.name_label, "field 'restaurantNameTextView'", TextView.class);
    target.orderTotalTextView = Utils.findOptionalViewAsType(source, R.id.order_total, "field 'orderTotalTextView'", TextView.class);
    target.orderStatusTextView = Utils.findOptionalViewAsType(source, R.id.order_status, "field 'orderStatusTextView'", TextView.class);
    target.orderDeliveryTimeTextView = Utils.findOptionalViewAsType(source, R.id.order_delivery_time, "field 'orderDeliveryTimeTextView'", TextView.class);
    target.order_id = Utils.findOptionalViewAsType(source, R.id.order_id, "field 'order_id'", TextView.class);
    target.mainActionButton = Utils.findOptionalViewAsType(source, R.id.track_order, "field 'mainActionButton'", Button.class);
    target.main_layout = Utils.findOptionalViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyOrdersAdapter.ActiveOrdersViewHolder target = this.target;
    // Clearing target first makes a repeated unbind detectable, and nulling the holder's fields
    // drops its references to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restaurantNameTextView = null;
    target.orderTotalTextView = null;
    target.orderStatusTextView = null;
    target.orderDeliveryTimeTextView = null;
    target.order_id = null;
    target.mainActionButton = null;
    target.main_layout = null;
  }
}
