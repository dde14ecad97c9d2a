/*
 * Connects PaymentSuccessActivity's annotated fields to views looked up in the inflated layout,
 * and routes taps on the track-order button to openMyOrdersPage. The constructor must run after
 * the layout is in place, because each required lookup throws when its id is missing or has the
 * wrong type. unbind undoes every assignment and may run only once.
 */
package com.brilato.android.ui.activities.paymentsuccess;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.android.ui.activities.crowns.presentation.views.CrownConfirmationView;
import com.brilato.qatar.R;

public class PaymentSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private PaymentSuccessActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View viewTrackOrder;

  public PaymentSuccessActivity_ViewBinding(final PaymentSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the description string names the field in that message.
    target.success_check_save_cred = Utils.findRequiredViewAsType(source, R.id.success_check_save_cred, "field 'success_check_save_cred'", CheckBox.class);
    target.success_constrain = Utils.findRequiredViewAsType(source, R.id.success_constrain, "field 'success_constrain'", ConstraintLayout.class);
    // One lookup serves both the button field and the click method, so the description names both.
    View view = Utils.findRequiredView(source, R.id.success_btn_track_order, "field 'success_btn_track_order' and method 'openMyOrdersPage'");
    target.success_btn_track_order = Utils.castView(view, R.id.success_btn_track_order, "field 'success_btn_track_order'", Button.class);
    viewTrackOrder = view;
    // The debouncing listener ignores a second tap that arrives before its re-enable runs on the
    // main thread. This keeps a double tap from launching the orders screens twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMyOrdersPage();
      }
    });
    target.crownConfirmationView = Utils.findRequiredViewAsType(source, R.id.viewCrownConfirmation, "field 'crownConfirmationView'", CrownConfirmationView.class);
  }

  @Override
  public void unbind() {
    PaymentSuccessActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.success_check_save_cred = null;
    target.success_constrain = null;
    target.success_btn_track_order = null;
    target.crownConfirmationView = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // button.
    viewTrackOrder.setOnClickListener(null);
    viewTrackOrder = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
