/*
 * Connects ForgotPasswordActivity to its layout. The constructor fills the toolbar, email field
 * and email layout fields from the source view. It also wires the submit view's clicks to
 * submitForgotPassword. unbind undoes each step, then defers to the base binding, which handles
 * whatever views the base activity binds.
 */
package com.brilato.android.ui.activities.user;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class ForgotPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgotPasswordActivity target;

  private View submitView;

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    // The base binding runs first, so base-class views are bound before this class's views.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the field in the message, if the view is absent or of
    // another type. A layout without one of these ids therefore fails at bind time instead of
    // later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", EditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submitForgotPassword'");
    // Kept so unbind can remove the click listener from the same view.
    submitView = view;
    // Butter Knife's debouncing listener drops further clicks until the current one has been
    // handled, which limits double submissions from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitForgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.emailEditText = null;
    target.emailLayout = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    submitView.setOnClickListener(null);
    submitView = null;

    // Base bindings are released last, mirroring the constructor's order.
    super.unbind();
  }
}
