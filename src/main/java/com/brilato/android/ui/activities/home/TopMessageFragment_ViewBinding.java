/*
 * Binds the fragment's dismiss button, title and description to the inflated layout, wires the
 * button to dismissMessage, and undoes this on unbind. Lookups are required, so a missing id or a
 * wrong type throws during construction.
 */
package com.brilato.android.ui.activities.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class TopMessageFragment_ViewBinding implements Unbinder {
  private TopMessageFragment target;

  private View btnDismissView;

  public TopMessageFragment_ViewBinding(final TopMessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "field 'btn_dismiss' and method 'dismissMessage'");
    target.btn_dismiss = Utils.castView(view, R.id.btn_dismiss, "field 'btn_dismiss'", Button.class);
    // The raw view is kept so unbind can detach the listener, which holds a reference to the
    // fragment.
    btnDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissMessage();
      }
    });
    target.top_message_title = Utils.findRequiredViewAsType(source, R.id.top_message_title, "field 'top_message_title'", TextView.class);
    target.top_message_desc = Utils.findRequiredViewAsType(source, R.id.top_message_desc, "field 'top_message_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    TopMessageFragment target = this.target;
    // A binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_dismiss = null;
    target.top_message_title = null;
    target.top_message_desc = null;

    btnDismissView.setOnClickListener(null);
    btnDismissView = null;
  }
}
