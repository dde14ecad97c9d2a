/*
 * Binds TwoTierIntroFragment's hand pointer and three pulse views from the root view. unbind nulls
 * them and allows only one call.
 */
package com.brilato.android.ui.fragments.introscreens;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class TwoTierIntroFragment_ViewBinding implements Unbinder {
  private TwoTierIntroFragment target;

  public TwoTierIntroFragment_ViewBinding(TwoTierIntroFragment target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, when the id is missing. The typed lookup also
    // throws for a view that is not an ImageView.
    target.hand_pointer = Utils.findRequiredViewAsType(source, R.id.hand_pointer, "field 'hand_pointer'", ImageView.class);
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_3 = Utils.findRequiredView(source, R.id.view_3, "field 'view_3'");
  }

  @Override
  public void unbind() {
    TwoTierIntroFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's hold on destroyed views.
    target.hand_pointer = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
  }
}
