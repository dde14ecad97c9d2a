/*
 * Binds ChooseDeliveryLocationActivity's fields to its layout views, wires the back button to
 * back(), and clears both on unbind. The back button is required, and its lookup fails if the view
 * is absent. The toolbar, collapsing toolbar, tabs, app bar and view pager are optional lookups
 * and are left null when the layout lacks them. unbind may be called only once.
 */
package com.brilato.android.ui.activities.choosedeliverylocation;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class ChooseDeliveryLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseDeliveryLocationActivity activity;

  private View btnBackView;

  public ChooseDeliveryLocationActivity_ViewBinding(final ChooseDeliveryLocationActivity activity,
      View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    // Required lookup: a layout without btn_back fails here. The cast on the next line also fills
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    activity.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so back() is not
    // run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.back();
      }
    });
    // These optional lookups return null instead of failing. The activity uses toolbar, tabs and
    // viewpager directly, so it throws if its layout lacks them.
    activity.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.toolbar_layout = Utils.findOptionalViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
    activity.tabs = Utils.findOptionalViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    activity.app_bar = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    activity.viewpager = Utils.findOptionalViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChooseDeliveryLocationActivity activity = this.activity;
    // A second call throws, because the first one cleared the activity reference.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.btn_back = null;
    activity.toolbar = null;
    activity.toolbar_layout = null;
    activity.tabs = null;
    activity.app_bar = null;
    activity.viewpager = null;

    // The listener is removed through the kept reference, since the activity's field has already
    // been set to null.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    super.unbind();
  }
}
