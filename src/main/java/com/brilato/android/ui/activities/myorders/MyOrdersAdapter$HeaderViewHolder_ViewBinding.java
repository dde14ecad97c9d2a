/*
 * Fills the header field of a HeaderViewHolder with the title TextView found in the row view and
 * clears it on unbind; unbind works once per binding and throws if called again.
 */
package com.brilato.android.ui.activities.myorders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class MyOrdersAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MyOrdersAdapter.HeaderViewHolder target;

  public MyOrdersAdapter$HeaderViewHolder_ViewBinding(MyOrdersAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Stays null if the row has no such id.
    target.header = Utils.findOptionalViewAsType(source, R.id.tv_past_orders_title, "field 'header'", TextView.class);
  }

  @Override
  public void unbind() {
    MyOrdersAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
