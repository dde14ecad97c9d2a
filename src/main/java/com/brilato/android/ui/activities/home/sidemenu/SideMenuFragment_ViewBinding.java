/*
 * Wires the side menu fragment's views and click handlers to a SideMenuFragment through
 * ButterKnife's Utils helpers. The constructor looks up each id in the source view and casts the
 * view to the type the fragment field expects. It stores the view on the fragment and, for a
 * clickable item, attaches a DebouncingOnClickListener that calls one fragment method. Clickable
 * views are also kept in private fields here so that unbind() can detach their listeners later.
 * unbind() can succeed only once per instance; after it, the fragment's bound fields are null and
 * no item still calls back into the fragment.
 */
package com.brilato.android.ui.activities.home.sidemenu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SideMenuFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null first, and that null is what makes a second
   * unbind() call throw.
   */
  private SideMenuFragment target;

  /**
   * Each of these View fields holds one clickable view, kept so unbind() can remove its listener
   * and drop the reference. Three of them, the about, news feed and get-it-now items, have no
   * field on the fragment and exist only here.
   */
  private View navMyProfileView;

  private View loginCreateAccountView;

  private View btnChangeCountryView;

  private View requiredUpdateView;

  private View navMyOrdersView;

  private View navMyAddressView;

  private View navSettingsView;

  private View navFaqView;

  private View navContactUsView;

  private View navLogoutView;

  private View navMyPointsView;

  private View navMyFavoritesView;

  private View subscriptionLayoutView;

  private View manageBlackLayoutView;

  private View navAboutView;

  private View newsFeedView;

  private View getItNowView;

  /**
   * Lookups run in a fixed order. A required id missing from source, or a view of the wrong class,
   * throws an IllegalStateException whose message includes the description string. Fields assigned
   * before the failure stay set on the fragment, and no binding object is returned.
   */
  public SideMenuFragment_ViewBinding(final SideMenuFragment target, View source) {
    this.target = target;

    // Reused for every clickable item: it holds the found view between the lookup, the cast onto
    // the fragment field and the listener setup.
    View view;
    // Optional lookups return null instead of throwing when the id is absent from this layout. So
    // profile_layout, user_name, email_show and user_actions_layout can be null, and fragment code
    // must check them before use.
    target.profile_layout = Utils.findOptionalViewAsType(source, R.id.profile_layout, "field 'profile_layout'", LinearLayout.class);
    target.user_name = Utils.findOptionalViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.email_show = Utils.findOptionalViewAsType(source, R.id.email_show, "field 'email_show'", TextView.class);
    // This text appears only in the error raised when nav_my_profile is missing, and it names the
    // handler that needed the view.
    view = Utils.findRequiredView(source, R.id.nav_my_profile, "method 'openMyProfile'");
    target.nav_my_profile = Utils.castView(view, R.id.nav_my_profile, "field 'nav_my_profile'", ImageButton.class);
    navMyProfileView = view;
    // A DebouncingOnClickListener drops a click that arrives before an earlier click has been
    // re-enabled on the main thread. So a double tap, or taps on two menu items in the same frame,
    // runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMyProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_create_account, "method 'createAccount'");
    target.login_create_account = Utils.castView(view, R.id.login_create_account, "field 'login_create_account'", Button.class);
    loginCreateAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createAccount();
      }
    });
    // The country flag and name are required, so a layout without them fails binding. They are
    // display-only and get no listener.
    target.country_selected_flag = Utils.findRequiredViewAsType(source, R.id.country_selected_flag, "field 'country_selected_flag'", ImageView.class);
    target.selected_country_name = Utils.findRequiredViewAsType(source, R.id.selected_country_name, "field 'selected_country_name'", TextView.class);
    // btn_change_country is both stored on the fragment as a TextView and clickable, so the
    // description names both uses in any missing-id error.
    view = Utils.findRequiredView(source, R.id.btn_change_country, "field 'btn_change_country' and method 'showCountryPopUp'");
    target.btn_change_country = Utils.castView(view, R.id.btn_change_country, "field 'btn_change_country'", TextView.class);
    btnChangeCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCountryPopUp();
      }
    });
    target.user_actions_layout = Utils.findOptionalViewAsType(source, R.id.user_actions_layout, "field 'user_actions_layout'", LinearLayout.class);
    // The id iv_required_update is bound to the field requiredUpdateMyOrders and the
    // requiredUpdate handler. Because the field name and the id differ, search by id when tracing
    // this view.
    view = Utils.findRequiredView(source, R.id.iv_required_update, "field 'requiredUpdateMyOrders' and method 'requiredUpdate'");
    target.requiredUpdateMyOrders = Utils.castView(view, R.id.iv_required_update, "field 'requiredUpdateMyOrders'", TextView.class);
    requiredUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requiredUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_my_orders, "method 'openMyOrders'");
    target.nav_my_orders = Utils.castView(view, R.id.nav_my_orders, "field 'nav_my_orders'", TextView.class);
    navMyOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMyOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_my_address, "method 'openMyAddresses'");
    target.nav_my_address = Utils.castView(view, R.id.nav_my_address, "field 'nav_my_address'", TextView.class);
    navMyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMyAddresses();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_settings, "method 'OpenSettings'");
    target.nav_settings = Utils.castView(view, R.id.nav_settings, "field 'nav_settings'", TextView.class);
    navSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OpenSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_faq, "method 'OpenFAQ'");
    target.nav_faq = Utils.castView(view, R.id.nav_faq, "field 'nav_faq'", TextView.class);
    navFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OpenFAQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_cntcus, "method 'OpenContactUs'");
    target.nav_cntcus = Utils.castView(view, R.id.nav_cntcus, "field 'nav_cntcus'", TextView.class);
    navContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OpenContactUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_logout, "method 'logout'");
    target.nav_logout = Utils.castView(view, R.id.nav_logout, "field 'nav_logout'", TextView.class);
    navLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_my_points, "field 'navMyPoints' and method 'my_points'");
    target.navMyPoints = Utils.castView(view, R.id.nav_my_points, "field 'navMyPoints'", TextView.class);
    navMyPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.my_points();
      }
    });
    // notify is display-only: it is required and cast to CircleImageView, but it gets no listener.
    target.notify = Utils.findRequiredViewAsType(source, R.id.notify, "field 'notify'", CircleImageView.class);
    // Unlike the other handlers, openMyFavorites receives the clicked view v, which is the
    // nav_my_favorites view itself.
    view = Utils.findRequiredView(source, R.id.nav_my_favorites, "field 'navMyFavorites' and method 'openMyFavorites'");
    target.navMyFavorites = Utils.castView(view, R.id.nav_my_favorites, "field 'navMyFavorites'", TextView.class);
    navMyFavoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMyFavorites(v);
      }
    });
    // Both plan layouts are ConstraintLayouts that are bound as fields and made clickable as a
    // whole. Any tap inside them that no child consumes reaches the handler.
    view = Utils.findRequiredView(source, R.id.subscription_layout, "field 'subscription_layout' and method 'openSubscriptionsParent'");
    target.subscription_layout = Utils.castView(view, R.id.subscription_layout, "field 'subscription_layout'", ConstraintLayout.class);
    subscriptionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSubscriptionsParent();
      }
    });
    target.tv_unlimited_deliveries = Utils.findRequiredViewAsType(source, R.id.tv_unlimited_deliveries, "field 'tv_unlimited_deliveries'", TextView.class);
    view = Utils.findRequiredView(source, R.id.manage_black_layout, "field 'manage_black_layout' and method 'openPlanDetailsParent'");
    target.manage_black_layout = Utils.castView(view, R.id.manage_black_layout, "field 'manage_black_layout'", ConstraintLayout.class);
    manageBlackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPlanDetailsParent();
      }
    });
    // These four views are required and display-only and receive no listener, so unbind() only
    // nulls their fields.
    target.manage_subscription = Utils.findRequiredViewAsType(source, R.id.manage_subscription, "field 'manage_subscription'", TextView.class);
    target.textPlan = Utils.findRequiredViewAsType(source, R.id.textPlan, "field 'textPlan'", TextView.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.textVersion, "field 'textVersion'", TextView.class);
    target.countryBack = Utils.findRequiredViewAsType(source, R.id.countryBack, "field 'countryBack'", LinearLayout.class);
    // The last three clickable views are never stored on the fragment. The only references to them
    // are navAboutView, newsFeedView and getItNowView here.
    view = Utils.findRequiredView(source, R.id.nav_about, "method 'openAboutCarriage'");
    navAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openAboutCarriage();
      }
    });
    view = Utils.findRequiredView(source, R.id.nv_notification, "method 'openNewsFeed'");
    newsFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openNewsFeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_it_now, "method 'openSubscriptions'");
    getItNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSubscriptions();
      }
    });
  }

  /**
   * Calling unbind() a second time throws IllegalStateException, because the first call already
   * cleared target. After it returns, any fragment code that reads these fields sees null.
   */
  @Override
  public void unbind() {
    // A local copy is kept because this.target is cleared before the fields are nulled. Clearing
    // it first means the binding stays marked as cleared even if a later step in this method
    // throws.
    SideMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound. Optional ones that were never found
    // were already null.
    target.profile_layout = null;
    target.user_name = null;
    target.email_show = null;
    target.nav_my_profile = null;
    target.login_create_account = null;
    target.country_selected_flag = null;
    target.selected_country_name = null;
    target.btn_change_country = null;
    target.user_actions_layout = null;
    target.requiredUpdateMyOrders = null;
    target.nav_my_orders = null;
    target.nav_my_address = null;
    target.nav_settings = null;
    target.nav_faq = null;
    target.nav_cntcus = null;
    target.nav_logout = null;
    target.navMyPoints = null;
    target.notify = null;
    target.navMyFavorites = null;
    target.subscription_layout = null;
    target.tv_unlimited_deliveries = null;
    target.manage_black_layout = null;
    target.manage_subscription = null;
    target.textPlan = null;
    target.textVersion = null;
    target.countryBack = null;

    // Listeners are removed from the views themselves, not just from these fields, so a view that
    // outlives this binding no longer calls into the fragment.
    navMyProfileView.setOnClickListener(null);
    navMyProfileView = null;
    loginCreateAccountView.setOnClickListener(null);
    loginCreateAccountView = null;
    btnChangeCountryView.setOnClickListener(null);
    btnChangeCountryView = null;
    requiredUpdateView.setOnClickListener(null);
    requiredUpdateView = null;
    navMyOrdersView.setOnClickListener(null);
    navMyOrdersView = null;
    navMyAddressView.setOnClickListener(null);
    navMyAddressView = null;
    navSettingsView.setOnClickListener(null);
    navSettingsView = null;
    navFaqView.setOnClickListener(null);
    navFaqView = null;
    navContactUsView.setOnClickListener(null);
    navContactUsView = null;
    navLogoutView.setOnClickListener(null);
    navLogoutView = null;
    navMyPointsView.setOnClickListener(null);
    navMyPointsView = null;
    navMyFavoritesView.setOnClickListener(null);
    navMyFavoritesView = null;
    subscriptionLayoutView.setOnClickListener(null);
    subscriptionLayoutView = null;
    manageBlackLayoutView.setOnClickListener(null);
    manageBlackLayoutView = null;
    navAboutView.setOnClickListener(null);
    navAboutView = null;
    newsFeedView.setOnClickListener(null);
    newsFeedView = null;
    getItNowView.setOnClickListener(null);
    getItNowView = null;
  }
}
