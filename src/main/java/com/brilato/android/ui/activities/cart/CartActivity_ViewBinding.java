/*
 * Looks up the place-order button in the source view, failing if it is missing, and forwards its
 * clicks to CartActivity.placeOrder through a debouncing listener that ignores rapid repeat
 * clicks.
 */
package com.brilato.android.ui.activities.cart;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

/**
 * Binds CartActivity's @OnClick(R.id.btnPlaceOrder) handler, as ButterKnife's processor would, and
 * removes it in unbind.
 */
public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  private View placeOrderView;

  public CartActivity_ViewBinding(final CartActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.btnPlaceOrder, "method 'placeOrder'");
    placeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.placeOrder(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    placeOrderView.setOnClickListener(null);
    placeOrderView = null;
  }
}
