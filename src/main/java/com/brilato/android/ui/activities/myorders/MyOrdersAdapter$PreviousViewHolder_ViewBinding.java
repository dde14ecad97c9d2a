/*
 * Looks up each widget of a past-order row by resource id in the row view and stores it in the
 * matching PreviousViewHolder field, then unbind nulls them all. Unlike the active-order row, it
 * binds a reorder button and has no status or order id. unbind may run once per binding; a second
 * call throws.
 */
package com.brilato.android.ui.activities.myorders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class MyOrdersAdapter$PreviousViewHolder_ViewBinding implements Unbinder {
  private MyOrdersAdapter.PreviousViewHolder target;

  public MyOrdersAdapter$PreviousViewHolder_ViewBinding(MyOrdersAdapter.PreviousViewHolder target,
      View source) {
    this.target = target;

    // A missing id leaves its field null, while a view of the wrong type fails with the quoted
    // field name.
    target.restaurantNameTextView = Utils.findOptionalViewAsType(source, R.id.name_label, "field 'restaurantNameTextView'", TextView.class);
    target.orderTotalTextView = Utils.findOptionalViewAsType(source, R.id.order_total, "field 'orderTotalTextView'", TextView.class);
    target.orderDeliveryTimeTextView = Utils.findOptionalViewAsType(source, R.id.order_delivery_time, "field 'orderDeliveryTimeTextView'", TextView.class);
    target.btn_reorder = Utils.findOptionalViewAsType(source, R.id.btn_reorder, "field 'btn_reorder'", Button.class);
    target.main_layout = Utils.findOptionalViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyOrdersAdapter.PreviousViewHolder target = this.target;
    // Nulling target first lets a repeated unbind be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restaurantNameTextView = null;
    target.orderTotalTextView = null;
    target.orderDeliveryTimeTextView = null;
    target.btn_reorder = null;
    target.main_layout = null;
  }
}
