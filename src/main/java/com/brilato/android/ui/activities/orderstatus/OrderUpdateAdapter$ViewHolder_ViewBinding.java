/*
 * ButterKnife binding that fills the two optional text fields of an order update row from its
 * inflated view and clears them on unbind.
 */
package com.brilato.android.ui.activities.orderstatus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class OrderUpdateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderUpdateAdapter.ViewHolder target;

  public OrderUpdateAdapter$ViewHolder_ViewBinding(OrderUpdateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookup: if the layout lacks the id, the field is left null rather than failing.
    target.tvOrderUpdateComment = Utils.findOptionalViewAsType(source, R.id.tvOrderUpdateComment, "field 'tvOrderUpdateComment'", TextView.class);
    target.tvCommentUpdateValue = Utils.findOptionalViewAsType(source, R.id.tvCommentUpdateValue, "field 'tvCommentUpdateValue'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderUpdateAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderUpdateComment = null;
    target.tvCommentUpdateValue = null;
  }
}
