/*
 * Connects AreaLandingActivity's annotated fields and click methods to views in its layout, and
 * releases them again. The constructor finds each view, casts it to the field's type and installs
 * a DebouncingOnClickListener. That listener forwards to openRestaurants, openAreaSelection or
 * deliverToAfferentLocation. unbind reverses each step.
 */
package com.brilato.android.ui.activities.arealanding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

public class AreaLandingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AreaLandingActivity target;

  /**
   * Kept only so unbind can remove the listeners later.
   */
  private View findRestaurantsView;

  private View areaLayoutView;

  private View deliverToView;

  public AreaLandingActivity_ViewBinding(final AreaLandingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id throws IllegalStateException with the given description, so a removed or
    // renamed view fails as soon as binding runs.
    target.selected_area = Utils.findRequiredViewAsType(source, R.id.selected_area, "field 'selected_area'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_find_restaurants, "field 'btn_find_restaurants' and method 'openRestaurants'");
    target.btn_find_restaurants = Utils.castView(view, R.id.btn_find_restaurants, "field 'btn_find_restaurants'", Button.class);
    findRestaurantsView = view;
    // The debouncing listener ignores taps that come in quick succession, so a double tap starts
    // one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRestaurants();
      }
    });
    target.city_arrow = Utils.findRequiredViewAsType(source, R.id.city_arrow, "field 'city_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.area_layout, "field 'area_layout' and method 'openAreaSelection'");
    target.area_layout = Utils.castView(view, R.id.area_layout, "field 'area_layout'", LinearLayout.class);
    areaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAreaSelection();
      }
    });
    // This button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_deliver_to, "method 'deliverToAfferentLocation'");
    deliverToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliverToAfferentLocation();
      }
    });
  }

  @Override
  public void unbind() {
    AreaLandingActivity target = this.target;
    // A second unbind throws. Nulling target first marks the binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selected_area = null;
    target.btn_find_restaurants = null;
    target.city_arrow = null;
    target.area_layout = null;

    // Removing the listeners stops the views from holding references to the activity.
    findRestaurantsView.setOnClickListener(null);
    findRestaurantsView = null;
    areaLayoutView.setOnClickListener(null);
    areaLayoutView = null;
    deliverToView.setOnClickListener(null);
    deliverToView = null;

    super.unbind();
  }
}
