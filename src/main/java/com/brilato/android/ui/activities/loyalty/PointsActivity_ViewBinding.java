/*
 * Binds PointsActivity's annotated fields to views found in a source view, and hooks the redeem
 * and back buttons to the activity's redeem and back methods through debouncing click listeners.
 * The constructor fills every field. unbind clears those fields, removes both click listeners and
 * only then lets the base binding clean up. Each instance serves one activity and can be unbound
 * only once.
 */
package com.brilato.android.ui.activities.loyalty;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.android.ui.views.ArcProgress;
import com.brilato.qatar.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class PointsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PointsActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View redeemView;

  private View backView;

  @UiThread
  public PointsActivity_ViewBinding(PointsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mArcProgress = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'mArcProgress'", ArcProgress.class);
    target.mProgramsRecyclerView = Utils.findRequiredViewAsType(source, R.id.programs_recyclerview, "field 'mProgramsRecyclerView'", DiscreteScrollView.class);
    // The redeem button is looked up once and used both as the mRedeem field and as the click
    // source. If the view is missing, the error text names both uses.
    View view = Utils.findRequiredView(source, R.id.btn_redeem, "field 'mRedeem' and method 'redeem'");
    target.mRedeem = Utils.castView(view, R.id.btn_redeem, "field 'mRedeem'", Button.class);
    redeemView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it resets, which limits
    // rapid taps calling redeem more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redeem();
      }
    });
    target.mPointsDescription = Utils.findRequiredViewAsType(source, R.id.tv_points_desc, "field 'mPointsDescription'", TextView.class);
    target.mPointsCount = Utils.findRequiredViewAsType(source, R.id.tv_points_count, "field 'mPointsCount'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevel'", TextView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", ConstraintLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    // The back button gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PointsActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArcProgress = null;
    target.mProgramsRecyclerView = null;
    target.mRedeem = null;
    target.mPointsDescription = null;
    target.mPointsCount = null;
    target.mLevel = null;
    target.mParent = null;
    target.mLoading = null;

    redeemView.setOnClickListener(null);
    redeemView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The base unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
