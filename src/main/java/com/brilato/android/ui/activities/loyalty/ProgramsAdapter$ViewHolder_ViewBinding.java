/*
 * Binds the four views of one carousel card into a ProgramsAdapter.ViewHolder: level label, stage
 * points, credit text and background container. The lookup throws if the item layout lacks any of
 * them. unbind nulls them again, and a second unbind throws because the target reference is
 * already cleared.
 */
package com.brilato.android.ui.activities.loyalty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class ProgramsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProgramsAdapter.ViewHolder target;

  @UiThread
  public ProgramsAdapter$ViewHolder_ViewBinding(ProgramsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'level'", TextView.class);
    target.tv_stage_points = Utils.findRequiredViewAsType(source, R.id.tv_stage_points, "field 'tv_stage_points'", TextView.class);
    target.credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'credit'", TextView.class);
    // This container is the view whose background the adapter swaps to mark achieved, current and
    // unreached stages.
    target.points_parent = Utils.findRequiredViewAsType(source, R.id.points_parent, "field 'points_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.level = null;
    target.tv_stage_points = null;
    target.credit = null;
    target.points_parent = null;
  }
}
