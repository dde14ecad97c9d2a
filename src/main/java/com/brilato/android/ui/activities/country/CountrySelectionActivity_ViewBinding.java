/*
 * ButterKnife binder for CountrySelectionActivity. Its constructor looks up each annotated view by
 * id into the activity's fields and wires the four click handlers, and unbind clears those fields
 * and listeners. The BaseActivity_ViewBinding constructor runs first, and its unbind runs last.
 */
package com.brilato.android.ui.activities.country;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.android.ui.views.CustomViewPager;
import com.brilato.qatar.R;

public class CountrySelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CountrySelectionActivity target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners; the two
   * language buttons have no activity field at all.
   */
  private View countrySpinnerView;

  private View hideCountriesView;

  private View englishButton;

  private View arabicButton;

  public CountrySelectionActivity_ViewBinding(CountrySelectionActivity target, View source) {
    super(target, source);
    this.target = target;

    target.intro_images_viewpager = Utils.findRequiredViewAsType(source, R.id.intro_images_viewpager, "field 'intro_images_viewpager'", CustomViewPager.class);
    target.country_selected_flag = Utils.findRequiredViewAsType(source, R.id.country_selected_flag, "field 'country_selected_flag'", ImageView.class);
    target.country_name = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'country_name'", TextView.class);
    // The spinner layout is both a field and a click target, so it is found once, cast for the
    // field and then given the listener.
    View view = Utils.findRequiredView(source, R.id.country_spinner_layout, "field 'country_spinner_layout' and method 'openSpinner'");
    target.country_spinner_layout = Utils.castView(view, R.id.country_spinner_layout, "field 'country_spinner_layout'", LinearLayout.class);
    countrySpinnerView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its queued
    // re-enable, so a quick double tap calls openSpinner only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSpinner();
      }
    });
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", ImageView.class);
    target.countries_recycler = Utils.findRequiredViewAsType(source, R.id.countries_recycler, "field 'countries_recycler'", RecyclerView.class);
    target.layout_shadow = Utils.findRequiredViewAsType(source, R.id.layout_shadow, "field 'layout_shadow'", LinearLayout.class);
    target.language_layout = Utils.findRequiredViewAsType(source, R.id.language_layout, "field 'language_layout'", LinearLayout.class);
    target.countries_loading = Utils.findRequiredViewAsType(source, R.id.countries_loading, "field 'countries_loading'", ProgressBar.class);
    // hide_countries needs no cast because its field is a plain View.
    view = Utils.findRequiredView(source, R.id.hide_countries, "field 'hide_countries' and method 'closeCountriesView'");
    target.hide_countries = view;
    hideCountriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCountriesView();
      }
    });
    // Required lookups throw if the id is absent from the source view, so both language buttons
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btn_english, "method 'openEnglishApp'");
    englishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEnglishApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_arabic, "method 'openArabicApp'");
    arabicButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openArabicApp();
      }
    });
  }

  @Override
  public void unbind() {
    CountrySelectionActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intro_images_viewpager = null;
    target.country_selected_flag = null;
    target.country_name = null;
    target.country_spinner_layout = null;
    target.arrow = null;
    target.shadow = null;
    target.countries_recycler = null;
    target.layout_shadow = null;
    target.language_layout = null;
    target.countries_loading = null;
    target.hide_countries = null;

    // The anonymous click handlers capture the activity, so removing them stops the views from
    // holding a reference back to it.
    countrySpinnerView.setOnClickListener(null);
    countrySpinnerView = null;
    hideCountriesView.setOnClickListener(null);
    hideCountriesView = null;
    englishButton.setOnClickListener(null);
    englishButton = null;
    arabicButton.setOnClickListener(null);
    arabicButton = null;

    // The parent's bindings are released after this class's own.
    super.unbind();
  }
}
