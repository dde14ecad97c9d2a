/*
 * Wires LoginActivity's views and click handlers. It finds each view by id in the root view,
 * stores it in the activity's fields, and routes clicks on forgot-password, sign-up and login to
 * the matching activity methods. Base-class bindings are made first and released last. unbind
 * nulls every field and removes the three listeners, and it may run only once.
 */
package com.brilato.android.ui.activities.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginActivity target;

    /**
     * Kept so that unbind can remove the click listeners it set on these views.
     */
    private View forgotPasswordView;
    private View signupView;
    private View loginView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The forgot-password view is both a field and a click target, so it is found once, cast
        // once, and the error message names both uses.
        view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPasswordTextView' and method 'forgotPassword'");
        target.forgotPasswordTextView = Utils.castView(view, R.id.forgot_password, "field 'forgotPasswordTextView'", TextView.class);
        forgotPasswordView = view;
        // Debouncing listener: a second click is dropped until the main thread has handled the
        // first, which limits double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.signup, "field 'signupTextView' and method 'signUp'");
        target.signupTextView = Utils.castView(view, R.id.signup, "field 'signupTextView'", TextView.class);
        signupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signUp();
            }
        });
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", EditText.class);
        target.email_layout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'email_layout'", TextInputLayout.class);
        target.password_layout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'password_layout'", TextInputLayout.class);
        target.loginScrollView = Utils.findRequiredViewAsType(source, R.id.login_scroll_view, "field 'loginScrollView'", NestedScrollView.class);
        // The login button is not stored on the activity; it is only wired to loginWithEmail.
        view = Utils.findRequiredView(source, R.id.login, "method 'loginWithEmail'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginWithEmail();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Throws on a second call because target has already been set to null.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgotPasswordTextView = null;
        target.signupTextView = null;
        target.emailEditText = null;
        target.passwordEditText = null;
        target.email_layout = null;
        target.password_layout = null;
        target.loginScrollView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        signupView.setOnClickListener(null);
        signupView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        // Parent bindings are released after this class's own.
        super.unbind();
    }
}
