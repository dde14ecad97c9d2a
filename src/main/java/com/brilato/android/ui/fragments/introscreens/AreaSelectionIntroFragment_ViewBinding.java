/*
 * Binds AreaSelectionIntroFragment's hand pointer, area label and three pulse views from the
 * inflated root. unbind clears them again and allows only one call.
 */
package com.brilato.android.ui.fragments.introscreens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class AreaSelectionIntroFragment_ViewBinding implements Unbinder {
  private AreaSelectionIntroFragment target;

  public AreaSelectionIntroFragment_ViewBinding(AreaSelectionIntroFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing, and typed lookups also throw
    // when the view is of another type.
    target.hand_pointer = Utils.findRequiredViewAsType(source, R.id.hand_pointer, "field 'hand_pointer'", ImageView.class);
    target.intro_area_label = Utils.findRequiredViewAsType(source, R.id.intro_area_label, "field 'intro_area_label'", TextView.class);
    // The pulse views are bound as plain View, since pulseView only animates scale.
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_3 = Utils.findRequiredView(source, R.id.view_3, "field 'view_3'");
  }

  @Override
  public void unbind() {
    AreaSelectionIntroFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is destroyed.
    target.hand_pointer = null;
    target.intro_area_label = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
  }
}
