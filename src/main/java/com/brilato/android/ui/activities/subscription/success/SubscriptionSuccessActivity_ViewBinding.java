/*
 * Connects SubscriptionSuccessActivity to its layout through ButterKnife: it fills the description
 * TextView and routes clicks on the get-started button to sendSuccess. unbind reverses this and
 * may run only once.
 */
package com.brilato.android.ui.activities.subscription.success;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

public class SubscriptionSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubscriptionSuccessActivity target;

  private View getStartedButton;

  public SubscriptionSuccessActivity_ViewBinding(SubscriptionSuccessActivity target) {
    // Looks up views from the window's decor view, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionSuccessActivity_ViewBinding(final SubscriptionSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if success_desc is missing, so a broken layout fails at bind time.
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.success_desc, "field 'textDescription'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_get_started, "method 'sendSuccess'");
    getStartedButton = view;
    // A debouncing listener drops rapid repeat taps, keeping sendSuccess from running twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSuccess();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionSuccessActivity target = this.target;
    // A second unbind fails fast because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDescription = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // activity.
    getStartedButton.setOnClickListener(null);
    getStartedButton = null;

    super.unbind();
  }
}
