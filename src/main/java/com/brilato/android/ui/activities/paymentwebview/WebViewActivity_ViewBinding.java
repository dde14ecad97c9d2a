/*
 * Connects WebViewActivity's annotated fields to the web view, title, progress bar and toolbar in
 * the inflated layout, and routes taps on the back button to goBack. Every lookup is required and
 * throws when its id is absent, so the layout must contain all five ids. unbind nulls the fields
 * and detaches the listener, and may run only once.
 */
package com.brilato.android.ui.activities.paymentwebview;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  /**
   * Only the back button is kept, since it is the only view given a listener that unbind must
   * remove.
   */
  private View viewBack;

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.title_show = Utils.findRequiredViewAsType(source, R.id.title_show, "field 'title_show'", TextView.class);
    target.smoothProgressBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'smoothProgressBar'", SmoothProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // No field receives this button; it is used only for its click.
    View view = Utils.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Clearing twice throws, which exposes a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.title_show = null;
    target.smoothProgressBar = null;
    target.toolbar = null;

    // Detaching the listener drops the button's reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }
}
