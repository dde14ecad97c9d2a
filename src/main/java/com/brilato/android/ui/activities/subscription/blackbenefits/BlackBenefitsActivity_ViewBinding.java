/*
 * ButterKnife binding for BlackBenefitsActivity. It runs the base activity's binding first, then
 * attaches the back click, and unbind undoes this in reverse order before delegating to the base.
 */
package com.brilato.android.ui.activities.subscription.blackbenefits;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

/**
 * Wires ivBack to the target's setBackAction. The view is required, so binding fails if the id is
 * missing.
 */
public final class BlackBenefitsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BlackBenefitsActivity target;

  private View backButton;

  public BlackBenefitsActivity_ViewBinding(BlackBenefitsActivity target, View source) {
    super(target, source);
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.ivBack, "method 'setBackAction'");
    backButton = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a burst of taps calls setBackAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackAction();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled by the first unbind, so a second call throws instead of detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener captures the activity, so it is removed before the view reference is dropped.
    backButton.setOnClickListener(null);
    backButton = null;

    super.unbind();
  }
}
