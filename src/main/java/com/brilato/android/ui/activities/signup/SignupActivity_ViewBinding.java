/*
 * Finds each annotated view of SignupActivity in the given root, casts it to the field's type and
 * assigns it. A missing or wrongly typed view fails with the quoted field name. Two views also get
 * debounced click listeners: the terms text opens the terms page, and the sign-up button runs
 * validation. unbind may be called once. It nulls every field and removes both listeners so the
 * views no longer lead back to the activity.
 */
package com.brilato.android.ui.activities.signup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.signup.ccp.views.CountryCodePicker;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * There is no base binding to chain to, so this class implements Unbinder directly, and unbind has
 * no super call.
 */
public class SignupActivity_ViewBinding implements Unbinder {
	private SignupActivity target;

	private View termsConditionsView;
	private View signupView;

	public SignupActivity_ViewBinding(final SignupActivity target, View source) {
		this.target = target;

		View view;
		target.first_name = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'first_name'", EditText.class);
		target.last_name = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'last_name'", EditText.class);
		target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", EditText.class);
		target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
		target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", EditText.class);
		// The terms text is both a field and a click target. It is found once as a plain View,
		// then cast for the field and kept for listener removal.
		view = Utils.findRequiredView(source, R.id.tv_terms_conditions, "field 'tv_terms_conditions' and method 'openTermsAndConditions'");
		target.tv_terms_conditions = Utils.castView(view, R.id.tv_terms_conditions, "field 'tv_terms_conditions'", TextView.class);
		termsConditionsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.openTermsAndConditions();
			}
		});
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.firstNameLayout = Utils.findRequiredViewAsType(source, R.id.first_name_layout, "field 'firstNameLayout'", TextInputLayout.class);
		target.lastNameLayout = Utils.findRequiredViewAsType(source, R.id.last_name_layout, "field 'lastNameLayout'", TextInputLayout.class);
		target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
		target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", TextInputLayout.class);
		target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
		target.signupScrollView = Utils.findRequiredViewAsType(source, R.id.signup_scroll_view, "field 'signupScrollView'", NestedScrollView.class);
		target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
		// Only a method binds to the signup id, so no field receives this view. It is kept in
		// signupView solely so its listener can be cleared.
		view = Utils.findRequiredView(source, R.id.signup, "method 'signUpWithEmail'");
		signupView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.signUpWithEmail();
			}
		});
	}

	@Override
	public void unbind() {
		SignupActivity target = this.target;
		// Calling unbind a second time throws, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.first_name = null;
		target.last_name = null;
		target.emailEditText = null;
		target.phone = null;
		target.passwordEditText = null;
		target.tv_terms_conditions = null;
		target.toolbar = null;
		target.firstNameLayout = null;
		target.lastNameLayout = null;
		target.emailLayout = null;
		target.phoneLayout = null;
		target.passwordLayout = null;
		target.signupScrollView = null;
		target.countryCodePicker = null;

		// The listeners capture the constructor's final target. Leaving them set would keep the
		// activity reachable from these views after unbind.
		termsConditionsView.setOnClickListener(null);
		termsConditionsView = null;
		signupView.setOnClickListener(null);
		signupView = null;
	}
}
