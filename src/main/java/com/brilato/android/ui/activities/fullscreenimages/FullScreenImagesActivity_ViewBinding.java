/*
 * Binds the pager, the indicator and the back button of FullScreenImagesActivity, and routes
 * back-button clicks to goBack. BaseActivity's own bindings are handled by the superclass, which
 * is bound first and unbound last.
 */
package com.brilato.android.ui.activities.fullscreenimages;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;
import com.rd.PageIndicatorView;

public class FullScreenImagesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullScreenImagesActivity target;

  /**
   * Keeps the raw button view so unbind can detach its click listener.
   */
  private View backButtonView;

  public FullScreenImagesActivity_ViewBinding(FullScreenImagesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.images_viewpager = Utils.findRequiredViewAsType(source, R.id.images_viewpager, "field 'images_viewpager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    // The button is found as a plain View and then cast, so the same reference can hold the
    // listener; a missing id or wrong type throws.
    View view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'goBack'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    backButtonView = view;
    // The debouncing listener ignores repeat taps that arrive just after one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    FullScreenImagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.images_viewpager = null;
    target.pageIndicatorView = null;
    target.btn_back = null;

    // Detaching the listener drops its reference to the target activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // Base bindings are cleared last, mirroring the constructor order.
    super.unbind();
  }
}
