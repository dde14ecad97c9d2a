/*
 * Binds HomeActivity's view fields and click handlers to the inflated layout and releases them on
 * unbind. Every lookup is required, so a missing id or a wrong view type fails construction at
 * once instead of leaving a null field. Four views also get click listeners that call activity
 * methods, and their raw views are kept so unbind can remove those listeners. unbind nulls every
 * field, then detaches the listeners, and may run only once.
 */
package com.brilato.android.ui.activities.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.filters.presentation.FiltersView;
import com.brilato.qatar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on this.
   */
  private HomeActivity target;

  /**
   * Raw views that carry click listeners, kept only so unbind can detach them.
   */
  private View tvAreaSelectedView;

  private View btnFiltersView;

  private View btnHomeSearchView;

  private View btnHideTutorialView;

  /**
   * The constructor does all the lookups, so source must already contain the full layout when it
   * runs.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException, naming the description string, when
    // the id is missing or the view has another type.
    target.restLoading = Utils.findRequiredViewAsType(source, R.id.restLoading, "field 'restLoading'", ProgressBar.class);
    target.restaurantRecyclerView = Utils.findRequiredViewAsType(source, R.id.restaurants, "field 'restaurantRecyclerView'", RecyclerView.class);
    target.filter_count_view = Utils.findRequiredViewAsType(source, R.id.filter_count_view, "field 'filter_count_view'", TextView.class);
    // A view with both a field and a click method is fetched untyped first and then cast for the
    // field, so the same object can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_area_selected, "field 'tv_area_selected' and method 'showSearchAreasDialog'");
    target.tv_area_selected = Utils.castView(view, R.id.tv_area_selected, "field 'tv_area_selected'", TextView.class);
    tvAreaSelectedView = view;
    // DebouncingOnClickListener runs doClick only while a shared flag is set. A click clears the
    // flag and a post to the main thread sets it again, so a second click on any such button
    // before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchAreasDialog();
      }
    });
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_filters, "field 'btn_filters' and method 'openOrHideFilters'");
    target.btn_filters = Utils.castView(view, R.id.btn_filters, "field 'btn_filters'", ImageButton.class);
    btnFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOrHideFilters();
      }
    });
    target.btn_clear_search = Utils.findRequiredViewAsType(source, R.id.btn_clear_search, "field 'btn_clear_search'", ImageButton.class);
    target.btn_show_areas = Utils.findRequiredViewAsType(source, R.id.btn_show_areas, "field 'btn_show_areas'", ImageView.class);
    target.btn_filters_temp = Utils.findRequiredViewAsType(source, R.id.btn_filters_temp, "field 'btn_filters_temp'", FrameLayout.class);
    target.selected_area_layout = Utils.findRequiredViewAsType(source, R.id.selected_area_layout, "field 'selected_area_layout'", LinearLayout.class);
    target.view_pager_tutorial = Utils.findRequiredViewAsType(source, R.id.view_pager_tutorial, "field 'view_pager_tutorial'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_home_search, "field 'btn_home_search' and method 'requestFocus'");
    target.btn_home_search = Utils.castView(view, R.id.btn_home_search, "field 'btn_home_search'", ImageView.class);
    btnHomeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFocus();
      }
    });
    target.update_layout = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'update_layout'", LinearLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", LinearLayout.class);
    target.empty_title = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'empty_title'", TextView.class);
    target.empty_icon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'empty_icon'", ImageView.class);
    target.empty_desc = Utils.findRequiredViewAsType(source, R.id.empty_desc, "field 'empty_desc'", TextView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.btnUpdateApp = Utils.findRequiredViewAsType(source, R.id.btnUpdateApp, "field 'btnUpdateApp'", Button.class);
    target.search_header_layout = Utils.findRequiredViewAsType(source, R.id.search_header_layout, "field 'search_header_layout'", CardView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.slide_verticals_recycler = Utils.findRequiredViewAsType(source, R.id.slideVerticalsRecycler, "field 'slide_verticals_recycler'", RecyclerView.class);
    target.slide_verticals_layout = Utils.findRequiredViewAsType(source, R.id.slide_verticals_layout, "field 'slide_verticals_layout'", LinearLayout.class);
    target.vertical_tab_layout = Utils.findRequiredViewAsType(source, R.id.vertical_tab_layout, "field 'vertical_tab_layout'", TabLayout.class);
    target.collapsing_layout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'collapsing_layout'", CollapsingToolbarLayout.class);
    target.slide_verticals_parent_layout = Utils.findRequiredViewAsType(source, R.id.slide_verticals_parent_layout, "field 'slide_verticals_parent_layout'", FrameLayout.class);
    target.searchAndVerticalsPanel = Utils.findRequiredViewAsType(source, R.id.searchAndVerticalsPanel, "field 'searchAndVerticalsPanel'", LinearLayout.class);
    target.filtersView = Utils.findRequiredViewAsType(source, R.id.filtersView, "field 'filtersView'", FiltersView.class);
    // This button has a click method but no field, so only the raw view is kept.
    view = Utils.findRequiredView(source, R.id.btn_hide_tutorial, "method 'hideTutorial'");
    btnHideTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideTutorial();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws rather than acting on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restLoading = null;
    target.restaurantRecyclerView = null;
    target.filter_count_view = null;
    target.tv_area_selected = null;
    target.drawer = null;
    target.edit_search = null;
    target.btn_filters = null;
    target.btn_clear_search = null;
    target.btn_show_areas = null;
    target.btn_filters_temp = null;
    target.selected_area_layout = null;
    target.view_pager_tutorial = null;
    target.btn_home_search = null;
    target.update_layout = null;
    target.empty_view = null;
    target.empty_title = null;
    target.empty_icon = null;
    target.empty_desc = null;
    target.navigationView = null;
    target.btnUpdateApp = null;
    target.search_header_layout = null;
    target.toolbar = null;
    target.app_bar = null;
    target.slide_verticals_recycler = null;
    target.slide_verticals_layout = null;
    target.vertical_tab_layout = null;
    target.collapsing_layout = null;
    target.slide_verticals_parent_layout = null;
    target.searchAndVerticalsPanel = null;
    target.filtersView = null;

    // Each anonymous listener captures the activity, so detaching them stops these views from
    // keeping it reachable.
    tvAreaSelectedView.setOnClickListener(null);
    tvAreaSelectedView = null;
    btnFiltersView.setOnClickListener(null);
    btnFiltersView = null;
    btnHomeSearchView.setOnClickListener(null);
    btnHomeSearchView = null;
    btnHideTutorialView.setOnClickListener(null);
    btnHideTutorialView = null;
  }
}
