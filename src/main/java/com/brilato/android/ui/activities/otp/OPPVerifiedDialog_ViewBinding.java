/*
 * ButterKnife binding for the verified dialog: it assigns the confirm button and routes its clicks
 * to confirm() through a debouncing listener. On unbind it clears the field and detaches the click
 * listener.
 */
package com.brilato.android.ui.activities.otp;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class OPPVerifiedDialog_ViewBinding implements Unbinder {
  private OPPVerifiedDialog target;

  /**
   * Kept so unbind can remove the click listener after the target field is nulled.
   */
  private View confirmView;

  public OPPVerifiedDialog_ViewBinding(OPPVerifiedDialog target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without btn_confirm fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'confirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    OPPVerifiedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_confirm = null;

    // Detaching the listener stops a late click from calling into a dialog that is already
    // unbound.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
