/*
 * Binds the reset password screen's views onto the activity's fields and routes taps on the reset
 * button to resetPassword; unbind undoes both steps.
 */
package com.brilato.android.ui.activities.resetpassword;

import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class ResetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResetPasswordActivity target;

  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  private View viewResetPassword;

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every lookup here is required, so a layout that lacks one of these IDs, or holds a view of
    // another type under it, fails at this point instead of leaving a null field.
    target.new_password_layout = Utils.findRequiredViewAsType(source, R.id.new_password_layout, "field 'new_password_layout'", TextInputLayout.class);
    target.new_password = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'new_password'", EditText.class);
    target.confirm_password_layout = Utils.findRequiredViewAsType(source, R.id.confirm_password_layout, "field 'confirm_password_layout'", TextInputLayout.class);
    target.confirm_password = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirm_password'", EditText.class);
    target.reset_scroll_view = Utils.findRequiredViewAsType(source, R.id.reset_scroll_view, "field 'reset_scroll_view'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.reset_password, "method 'resetPassword'");
    viewResetPassword = view;
    // The debouncing listener ignores a tap that arrives right after another, so a quick double
    // tap does not call resetPassword twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // The target is cleared on the next line, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.new_password_layout = null;
    target.new_password = null;
    target.confirm_password_layout = null;
    target.confirm_password = null;
    target.reset_scroll_view = null;

    // Removing the listener stops the button from calling into the activity after unbind.
    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;

    super.unbind();
  }
}
