/*
 * Binds the message TextView of PointsDialog and clears it again on unbind. A second unbind throws
 * because the first one nulls the target reference.
 */
package com.brilato.android.ui.activities.loyalty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class PointsDialog_ViewBinding implements Unbinder {
  private PointsDialog target;

  @UiThread
  public PointsDialog_ViewBinding(PointsDialog target, View source) {
    this.target = target;

    // If the layout has no tv_dialog_txt view, this throws with a message naming the field.
    target.mDialogText = Utils.findRequiredViewAsType(source, R.id.tv_dialog_txt, "field 'mDialogText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogText = null;
  }
}
