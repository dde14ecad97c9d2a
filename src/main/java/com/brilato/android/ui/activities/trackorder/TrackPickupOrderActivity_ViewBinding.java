/*
 * Uses ButterKnife to wire two buttons on TrackPickupOrderActivity: one opens the order status
 * screen and the other goes back. Unlike the success-screen binding, it offers only the
 * constructor that takes an explicit source view. unbind removes both listeners and may run only
 * once.
 */
package com.brilato.android.ui.activities.trackorder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

public final class TrackPickupOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TrackPickupOrderActivity target;

  private View orderStatusButton;

  private View backButton;

  public TrackPickupOrderActivity_ViewBinding(TrackPickupOrderActivity target, View source) {
    super(target, source);
    this.target = target;
    View view;
    // findRequiredView throws if btn_sow_order is absent; the quoted text is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_sow_order, "method 'openOrderStatusActivity$99ecb4e69_6053_21_Dec_14_qatarRelease'");
    orderStatusButton = view;
    // Debounced, so a quick double tap opens the order status screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOrderStatusActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back$99ecb4e69_6053_21_Dec_14_qatarRelease'");
    backButton = view;
    // The back button gets its own debounced listener that calls target.back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if the bindings were already cleared, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching both listeners stops the buttons from keeping the activity alive after unbinding.
    orderStatusButton.setOnClickListener(null);
    orderStatusButton = null;
    backButton.setOnClickListener(null);
    backButton = null;

    super.unbind();
  }
}
