/*
 * Assigns the activity's toolbar and option list fields from views found in the given root, and
 * routes back-button clicks to goBack. unbind undoes this in order: it clears this class's fields,
 * removes the listener, then lets the base binding clear its own.
 */
package com.brilato.android.ui.activities.settings;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

public class TermsPrivacyActivity_ViewBinding extends BaseActivity_ViewBinding {
	private TermsPrivacyActivity target;

	private View backButtonView;

	public TermsPrivacyActivity_ViewBinding(final TermsPrivacyActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.options, "field 'listView'", ListView.class);
		view = Utils.findRequiredView(source, R.id.btn_back, "method 'goBack'");
		backButtonView = view;
		// The debouncing listener ignores repeat clicks that arrive before the previous one has
		// been handled, so one gesture calls goBack once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.goBack();
			}
		});
	}

	@Override
	public void unbind() {
		TermsPrivacyActivity target = this.target;
		// A second unbind call fails here, because the first call already nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.listView = null;

		backButtonView.setOnClickListener(null);
		backButtonView = null;

		super.unbind();
	}
}
