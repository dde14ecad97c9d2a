/*
 * ButterKnife binding for the code dialog: it looks up every required view by id and assigns it to
 * the matching field. It also routes clicks on the resend button and the back icon, through
 * debouncing listeners, to resendCode and closeDialog. Unbind nulls all fields and detaches both
 * click listeners, and throws if it runs a second time.
 */
package com.brilato.android.ui.activities.otp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class OTPDialog_ViewBinding implements Unbinder {
  private OTPDialog target;

  private View resendView;

  private View backView;

  public OTPDialog_ViewBinding(OTPDialog target, View source) {
    this.target = target;

    View view;
    // The resend button is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btn_resend' and method 'resendCode'");
    target.btn_resend = Utils.castView(view, R.id.btn_resend, "field 'btn_resend'", Button.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendCode();
      }
    });
    // Each required lookup fails at bind time if the layout lacks the id or holds a different view
    // type.
    target.otp = Utils.findRequiredViewAsType(source, R.id.otp, "field 'otp'", EditText.class);
    target.tv_counter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tv_counter'", TextView.class);
    target.otp_loading = Utils.findRequiredViewAsType(source, R.id.otp_loading, "field 'otp_loading'", ProgressBar.class);
    target.otp_layout = Utils.findRequiredViewAsType(source, R.id.otp_layout, "field 'otp_layout'", TextInputLayout.class);
    target.otp_phone_label = Utils.findRequiredViewAsType(source, R.id.otp_phone_label, "field 'otp_phone_label'", TextView.class);
    target.otp_not_yet_received = Utils.findRequiredViewAsType(source, R.id.otp_not_yet_received, "field 'otp_not_yet_received'", TextView.class);
    target.textError = Utils.findRequiredViewAsType(source, R.id.textError, "field 'textError'", TextView.class);
    target.otpExpire = Utils.findRequiredViewAsType(source, R.id.otp_expire, "field 'otpExpire'", TextView.class);
    // The back icon has no field; it is looked up only to attach the close click.
    view = Utils.findRequiredView(source, R.id.iv_dialog_back, "method 'closeDialog'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    OTPDialog target = this.target;
    // Dropping the target first means a repeated unbind is caught here rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_resend = null;
    target.otp = null;
    target.tv_counter = null;
    target.otp_loading = null;
    target.otp_layout = null;
    target.otp_phone_label = null;
    target.otp_not_yet_received = null;
    target.textError = null;
    target.otpExpire = null;

    // Detaching listeners stops a debounced click from reaching the dialog after its views are
    // cleared.
    resendView.setOnClickListener(null);
    resendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
