/*
 * Runs the home screen on top of HomePresenter. onCreate builds the presenter, feeds the
 * restaurant list from the presenter's home-items LiveData, binds the cuisine FiltersView and
 * installs SideMenuFragment in the navigation view, then acts on intent extras and starts the
 * loads. The presenter calls back through the HomeView, FilterView and VerticalListView methods,
 * which mostly switch the visibility of the list, the empty view, the loading bar and the update
 * banner. State shared across callbacks is the filtersOpen flag, the verticals list indexed by tab
 * position, and the vertical and area kept in LocalDataStore.
 */
package com.brilato.android.ui.activities.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import app.crowns.CrownDialog;
import app.deeplink.DeepLinkParams;
import app.freshchat.FreshchatHelper;
import com.brilato.android.ui.activities.resetpassword.ResetPasswordActivity;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.home.RestaurantSummary;
import com.brilato.android.data.models.restaurantsmodels.RestaurantModelForHome;
import com.brilato.android.data.models.settings.SettingsDetailsModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.data.models.vertical.VerticalModel;
import com.brilato.android.ui.activities.BaseActivity2;
import com.brilato.android.ui.activities.areacity.AreaCityActivity;
import com.brilato.android.ui.activities.filters.presentation.FiltersView;
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.SearchDetailsActivity;
import com.brilato.android.ui.activities.home.sidemenu.SideMenuFragment;
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP;
import com.brilato.android.ui.activities.subscription.blackbenefits.BlackBenefitsActivity;
import com.brilato.android.ui.activities.subscription.expiredwithplandetails.SubscriptionExpiredActivity;
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsActivity;
import com.brilato.android.ui.fragments.introscreens.AreaSelectionIntroFragment;
import com.brilato.android.ui.fragments.introscreens.FilterIntroFragment;
import com.brilato.android.ui.fragments.introscreens.ReorderIntroFragment;
import com.brilato.android.ui.fragments.introscreens.TwoTierIntroFragment;
import com.brilato.qatar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.di.FiltersViewModel;
import app.di2.ActivityServiceLocator;
import app.home.adapters.HomeAdapter;
import app.local.CarriageRepository;
import app.local.LocalDataStore;
import app.swimlanes.SwimLanesPresenter;
import app.vertical.VerticalAdapter;
import app.vertical.VerticalTabListener;
import butterknife.BindView;
import butterknife.OnClick;
import filter.FilterView;
import kotlin.Unit;
import navigation.VerticalListView;
import viewmodel.ProviderViewModelFactory;

/**
 * Home screen: verticals, the restaurant list of the selected vertical with its swimlanes, the
 * cuisine filter panel and the side menu. HomePresenter loads the data; this class shows it.
 */
public class HomeActivity extends BaseActivity2 implements HomeView, FilterView, VerticalListView, VerticalTabListener {

    /**
     * ButterKnife fills these view fields. onCreate uses them right after super.onCreate, so the
     * binding must be done by then.
     */
    @BindView(R.id.restLoading)
    ProgressBar restLoading;

    @BindView(R.id.restaurants)
    RecyclerView restaurantRecyclerView;

    /**
     * This count badge is written by updateFilterCount, showFilters, showFiltersLoading and
     * onFiltersCleared.
     */
    @BindView(R.id.filter_count_view)
    TextView filter_count_view;

    @BindView(R.id.tv_area_selected)
    TextView tv_area_selected;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.edit_search)
    TextView edit_search;

    @BindView(R.id.btn_filters)
    ImageButton btn_filters;

    @BindView(R.id.btn_clear_search)
    ImageButton btn_clear_search;

    @BindView(R.id.btn_show_areas)
    ImageView btn_show_areas;

    @BindView(R.id.btn_filters_temp)
    FrameLayout btn_filters_temp;

    @BindView(R.id.selected_area_layout)
    LinearLayout selected_area_layout;

    @BindView(R.id.view_pager_tutorial)
    ViewPager view_pager_tutorial;

    @BindView(R.id.btn_home_search)
    ImageView btn_home_search;

    @BindView(R.id.update_layout)
    LinearLayout update_layout;

    @BindView(R.id.empty_view)
    LinearLayout empty_view;

    @BindView(R.id.empty_title)
    TextView empty_title;

    @BindView(R.id.empty_icon)
    ImageView empty_icon;

    @BindView(R.id.empty_desc)
    TextView empty_desc;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.btnUpdateApp)
    Button btnUpdateApp;

    @BindView(R.id.search_header_layout)
    CardView search_header_layout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.slideVerticalsRecycler)
    RecyclerView slide_verticals_recycler;

    @BindView(R.id.slide_verticals_layout)
    LinearLayout slide_verticals_layout;

    @BindView(R.id.vertical_tab_layout)
    TabLayout vertical_tab_layout;

    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout collapsing_layout;

    @BindView(R.id.slide_verticals_parent_layout)
    FrameLayout slide_verticals_parent_layout;

    @BindView(R.id.searchAndVerticalsPanel)
    LinearLayout searchAndVerticalsPanel;

    @BindView(R.id.filtersView)
    FiltersView filtersView;

    /**
     * Read in onCreate and handed to the presenter as its swimlane component, so injection must
     * have happened before that point.
     */
    @Inject
    SwimLanesPresenter viewModelFactory;

    /**
     * Builds the FiltersViewModel for the cuisine panel.
     */
    @Inject
    ProviderViewModelFactory providerFactory;

    /**
     * Created in onCreate and detached in onDestroy.
     */
    HomePresenter presenter;

    private HomeAdapter homeAdapter;
    private SideMenuFragment sideMenuFragment;
    /**
     * Holds the verticals in the same order as the tabs, so a tab position is an index into this
     * list.
     */
    private final List<VerticalModel> verticals = new ArrayList<>();
    /**
     * Null when the launching intent carried no address; it is then passed on as null to the
     * restaurant screen.
     */
    private Address myLocationAddress;
    /**
     * Changed only by openFilters and closeFilters. The back button and the filter button read it
     * to decide between closing and opening the panel.
     */
    private boolean filtersOpen = false;

    @Override
    public int setLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here and reused by every openRestaurant call.
        myLocationAddress = getIntent().getParcelableExtra("MY_LOCATION_ADDRESS_INTENT");

        // The swimlane component must be set before attachView, which hands it this lifecycle.
        presenter = new HomePresenter(CarriageRepository.getInstance(), new ActivityServiceLocator(this).getViewModel(), this);
        presenter.setSwimLaneComponent(viewModelFactory);
        presenter.attachView(this);

        homeAdapter = new HomeAdapter(this);
        // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE.
        homeAdapter.setOnUpgradePlanClicked(() -> {
            startActivity(SubscriptionsActivity.getSubscriptionIntent(this));
            return Unit.INSTANCE;
        });
        restaurantRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        restaurantRecyclerView.setAdapter(homeAdapter);
        // Each emission replaces the adapter content. Because the observer is tied to this
        // activity, LiveData stops delivering once the activity is destroyed.
        presenter.getHomeItemsLiveData().observe(this, items -> homeAdapter.setContent(items));

        // The FiltersViewModel is scoped to this activity through providerFactory, so it survives
        // configuration changes while the panel binds to the current lifecycle.
        filtersView.bind(getLifecycle(), ViewModelProviders.of(this, providerFactory).get(FiltersViewModel.class), this);
        filtersView.clearState();

        sideMenuFragment = SideMenuFragment.newInstance();
        // A fragment transaction commit runs asynchronously, so the side menu's view may not exist
        // yet during early presenter callbacks. This is why several callbacks check
        // sideMenuFragment.getView() first.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_view, sideMenuFragment).commit();
        toolbar.setNavigationOnClickListener(v -> drawer.openDrawer(GravityCompat.START));
        btnUpdateApp.setOnClickListener(v -> openStore());
        empty_view.setOnClickListener(v -> reload());

        // The loading bar stays visible until hideLoading or hideRestaurantsProgress hides it.
        if (getIntent().getBooleanExtra("SHOW_LOADING_IN_HOME", false)) {
            showLoading();
        }
        String message = getIntent().getStringExtra("MESSAGE_NOTI");
        if (message != null) {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
        // A restaurant passed in the intent opens straight away. The delivery flag defaults to
        // true when the intent does not set it.
        RestaurantModelForHome restaurant = getIntent().getParcelableExtra("RESTAURANT");
        if (restaurant != null) {
            openRestaurant(restaurant.getId(), getIntent().getBooleanExtra("is_delivery", true));
        }
        // The tutorial keeps reappearing on each start until hideTutorial stores the flag.
        if (!Preferences.getInstance(this).hasShownAppIntro()) {
            showTutorial();
        }

        // Starts the presenter's work after the view, adapter and side menu are in place, so its
        // callbacks find them ready.
        presenter.observeRefreshSubject();
        presenter.loadInitialData();
        presenter.loadRestaurants(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from login, sign-up or the profile screen, the side menu shows the stored user.
        presenter.refreshProfile(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stopObservingCountdown();
        presenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then the filter panel, and only leaves the screen when
        // neither is open.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (filtersOpen) {
            closeFilters();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * May return null when no address came with the intent.
     */
    public Address getMyLocationAddress() {
        return myLocationAddress;
    }

    /**
     * Called by the restaurant rows before they open the restaurant.
     */
    public void selectRestaurant(RestaurantSummary summary) {
        // Only records the click through the presenter; this method does not navigate.
        presenter.trackRestaurantClick(summary);
    }

    /**
     * Passes the id, the possibly null location address and the delivery flag as extras of the
     * details screen.
     */
    private void openRestaurant(String restaurantId, boolean isDelivery) {
        Intent intent = new Intent(this, RestaurantDetailsActivityMVP.class);
        intent.putExtra("extra_restaurant_id", restaurantId);
        intent.putExtra("MY_LOCATION_ADDRESS_INTENT", myLocationAddress);
        intent.putExtra("is_delivery", isDelivery);
        startActivity(intent);
    }

    private void openStore() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    private void openLink(String link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    // Click handlers bound by HomeActivity_ViewBinding

    @OnClick(R.id.tv_area_selected)
    void showSearchAreasDialog() {
        Intent intent = new Intent(this, AreaCityActivity.class);
        intent.putExtra("START_TYPE", 1);
        startActivity(intent);
    }

    @OnClick(R.id.btn_filters)
    void openOrHideFilters() {
        // Toggles the panel by the flag, not by the view's visibility.
        if (filtersOpen) {
            closeFilters();
        } else {
            openFilters();
        }
    }

    @OnClick(R.id.btn_home_search)
    void requestFocus() {
        // The search header is the shared element of the scene transition, matched by the name in
        // R.string.search_view; the search screen must give its header the same transition name.
        startActivity(new Intent(this, SearchDetailsActivity.class), ActivityOptionsCompat.makeSceneTransitionAnimation(this, search_header_layout, getString(R.string.search_view)).toBundle());
    }

    @OnClick(R.id.btn_hide_tutorial)
    void hideTutorial() {
        // Storing the flag is what stops onCreate from calling showTutorial on later starts.
        Preferences.getInstance(this).setHasShownAppIntro(true);
        view_pager_tutorial.setVisibility(View.GONE);
    }

    // HomeView

    @Override
    public void showRestaurantsProgress() {
        restLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRestaurantsProgress() {
        restLoading.setVisibility(View.GONE);
    }

    /**
     * The presenter signals through the message: "update" when the app must be updated, null when
     * it need not, an empty one when no restaurant list came back.
     */
    @Override
    public void showToast(String message) {
        // "update".equals is null-safe, and the null test must come before isEmpty, so the branch
        // order matters. An empty message shows the empty view rather than an empty toast.
        if ("update".equals(message)) {
            setUpdateVisible(true);
        } else if (message == null) {
            setUpdateVisible(false);
        } else if (message.isEmpty()) {
            showEmptyView();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showVerticals(List<VerticalModel> verticalModels) {
        // Replaces the list rather than appending, so tab positions keep matching list indexes.
        verticals.clear();
        verticals.addAll(verticalModels);
        // Listeners are removed first and added back only after the loop. This way, adding the
        // stored vertical's tab as selected does not call onVerticalSelected and start a load, and
        // repeated calls do not stack listeners.
        vertical_tab_layout.clearOnTabSelectedListeners();
        vertical_tab_layout.removeAllTabs();
        int language = Preferences.getInstance(this).getLanguage();
        // With no stored vertical, selectedId is null and no tab is added as selected. Each
        // vertical needs a non-null id, since equals is called on it.
        String selectedId = LocalDataStore.getVertical() != null ? LocalDataStore.getVertical().getVertical_id() : null;
        for (VerticalModel vertical : verticals) {
            vertical_tab_layout.addTab(vertical_tab_layout.newTab().setText(vertical.getName(language)),
                    vertical.getVertical_id().equals(selectedId));
        }
        vertical_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is a valid index because the tabs were added in list order.
                onVerticalSelected(verticals.get(tab.getPosition()), tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showVerticalsPanel();
    }

    @Override
    public void showSearchHeader() {
        search_header_layout.setVisibility(View.VISIBLE);
        dismissDialog();
        // Refreshes the country shown in the side menu and closes the dialog and drawer before the
        // area picker opens.
        sideMenuFragment.updateSelectedCountry();
        closeDrawer();
        // A new country clears the current area, so an area is picked next.
        showSearchAreasDialog();
    }

    @Override
    public void hideVerticalsPanel() {
        slide_verticals_layout.setVisibility(View.GONE);
    }

    @Override
    public void showVerticalsPanel() {
        slide_verticals_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void openFilters() {
        filtersOpen = true;
        filtersView.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeFilters() {
        filtersOpen = false;
        filtersView.closePanel();
    }

    @Override
    public void clearSearch() {
        edit_search.setText("");
    }

    @Override
    public void hideSearchKeyboard() {
        hideKeyboard(edit_search);
    }

    @Override
    public void showTitle(String title) {
        ((TextView) findViewById(R.id.toolbarTitle)).setText(title);
    }

    /**
     * Called when a load leaves no restaurant to show.
     */
    @Override
    public void updateFilterCount() {
        // The count comes from the presenter's selected cuisine ids. With 0 selected, the badge is
        // hidden; with 2, it shows "2". The empty view shows in either case.
        int count = presenter.getCuisinesSelectedIds().size();
        filter_count_view.setText(String.valueOf(count));
        filter_count_view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        showEmptyView();
    }

    @Override
    public void showAreaName(String area) {
        tv_area_selected.setText(area);
    }

    /**
     * Shows the error text of a failed restaurant load.
     */
    @Override
    public void showSearchText(String text) {
        empty_desc.setText(text);
        showEmptyView();
    }

    @Override
    public void showEmptyView() {
        // The empty view and the list are shown one at a time here. showRestaurants does the
        // reverse, while hideRestaurants hides only the list and leaves the empty view as it was.
        empty_view.setVisibility(View.VISIBLE);
        restaurantRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideRestaurants() {
        restaurantRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showRestaurants() {
        empty_view.setVisibility(View.GONE);
        restaurantRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Emitting refreshSubject repeats the verticals and settings load and retries a failed one.
     */
    @Override
    public void reload() {
        // The emitted value is the current time in milliseconds. The restaurant list is loaded
        // directly by the next call.
        HomePresenter.Companion.getRefreshSubject().onNext(System.currentTimeMillis());
        presenter.loadRestaurants(this);
    }

    @Override
    public void showRestaurantDetails(RestaurantSummary restaurant) {
        openRestaurant(restaurant.getId(), true);
    }

    @Override
    public void showTutorial() {
        // The four pages are created once per call and held in the array. getItem hands out these
        // same instances, and the page count is fixed at four.
        final Fragment[] pages = {new AreaSelectionIntroFragment(), FilterIntroFragment.newInstance(),
                ReorderIntroFragment.newInstance(), new TwoTierIntroFragment()};
        view_pager_tutorial.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        view_pager_tutorial.setVisibility(View.VISIBLE);
    }

    /**
     * Called when the home list has items to show.
     */
    @Override
    public void hideEmptyState() {
        showRestaurants();
    }

    @Override
    public void setSelectedTab(int position) {
        // getTabAt returns null for a position outside the tabs, so an out-of-range position is
        // ignored.
        TabLayout.Tab tab = vertical_tab_layout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void showVertical(VerticalModel vertical) {
        // The stored language picks the localized hint and empty-state texts. Glide ties the icon
        // load to this activity's lifecycle.
        int language = Preferences.getInstance(this).getLanguage();
        edit_search.setHint(vertical.getSearchText(language));
        empty_title.setText(vertical.getNoDataLabel(language));
        empty_desc.setText(vertical.getNoDataMsg(language));
        Glide.with(this).load(vertical.getNo_data_icon()).into(empty_icon);
    }

    @Override
    public void showEmptyState() {
        showEmptyView();
    }

    @Override
    public void openVertical(List<VerticalModel> verticalModels, int position) {
        // Each call builds a new layout manager and adapter, then scrolls so the given vertical is
        // in view.
        slide_verticals_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        VerticalAdapter adapter = new VerticalAdapter(verticalModels, this);
        slide_verticals_recycler.setAdapter(adapter);
        slide_verticals_recycler.scrollToPosition(position);
    }

    @Override
    public void setUpdateVisible(boolean isVisible) {
        // The update banner and the side menu's orders entry change together. The side menu is
        // told only once its view exists.
        update_layout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (sideMenuFragment.getView() != null) {
            sideMenuFragment.updateOrdersNavState(isVisible);
        }
    }

    @Override
    public void hideUpdateLayout() {
        setUpdateVisible(false);
    }

    @Override
    public void showSearchAreas() {
        // The area name is set only when a current area is stored; otherwise the layout shows
        // whatever text it already had.
        if (LocalDataStore.getCurrentArea() != null) {
            showAreaName(LocalDataStore.getCurrentArea().getArea_name(Preferences.getInstance(this).getLanguage()));
        }
        selected_area_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissDialog() {
        sideMenuFragment.hideDialog();
    }

    @Override
    public void showProfile(Profile profile) {
        if (sideMenuFragment.getView() != null) {
            sideMenuFragment.updateProfileUi(profile);
        }
    }

    @Override
    public void showSettings(SettingsDetailsModel settings) {
        // Stores the settings on the application, where other screens can read them.
        CarriageApplication.setSettings(settings);
    }

    // Further calls of HomePresenter

    public void showLiveChat(SettingsDetailsModel settings) {
        // The side menu's contact entry reads the chat settings from the application.
        CarriageApplication.setSettings(settings);
        // Runs after the settings are stored, so the chat setup and the side menu see the same
        // settings.
        FreshchatHelper.initFreshchat(this);
    }

    @Override
    public void showLoading() {
        restLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        restLoading.setVisibility(View.GONE);
    }

    public void showLoadError() {
        // Shows the generic error text through the base activity's dialog.
        showErrorDialog(getString(R.string.generic_error), false);
    }

    /**
     * Only hides the loading bar.
     */
    public void stopRefreshing() {
        hideLoading();
    }

    public void reloadHome() {
        // Only shows the loading bar; this method starts no load itself.
        showLoading();
    }

    public void setListVisibility(boolean visible) {
        restaurantRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void selectVertical(int position) {
        // Selecting a different tab fires the tab listener, which runs onVerticalSelected and a
        // restaurant load. Selecting the tab that is already selected only reaches the empty
        // onTabReselected.
        setSelectedTab(position);
    }

    public void hideBlackPlans() {
        if (sideMenuFragment.getView() != null) {
            sideMenuFragment.hideSubscriptionLayout();
        }
    }

    public void showJokerOffer() {
        // The presenter's flag is set before the dialog shows. notifyDataSetChanged then rebinds
        // every home row.
        presenter.setJokerOfferShown(true);
        new CrownDialog(this, getLifecycle()).show();
        homeAdapter.notifyDataSetChanged();
    }

    public void refreshJokerBanner() {
        homeAdapter.notifyDataSetChanged();
    }

    public void onCountdownFinished() {
        // The countdown observation and pending crown requests stop before the offer flag is
        // cleared, and the rows are rebound last.
        presenter.stopObservingCountdown();
        presenter.cancelCrownRequests();
        presenter.setJokerOfferShown(false);
        refreshJokerBanner();
    }

    public void onDeepLinkHandled() {
        // The link is consumed, so a later load does not handle it again.
        getIntent().setData(null);
        // A password-reset link carries the token that the reset screen reads.
        String resetToken = DeepLinkParams.getResetPasswordToken();
        if (resetToken != null) {
            startActivity(new Intent(this, ResetPasswordActivity.class).putExtra("reset_password_token", resetToken));
            // Clearing the token keeps a later call from opening the reset screen again.
            DeepLinkParams.clearResetPasswordToken();
        }
    }

    public void openGuestLink(String link) {
        // Both link methods hand the string to ACTION_VIEW as it is; Uri.parse does not check it.
        openLink(link);
    }

    public void openPendingLink(String link) {
        openLink(link);
    }

    public void showWelcome() {
        // Only asks the presenter to update the profile; no welcome view is shown here.
        presenter.updateProfile();
    }

    public void showBlackInfo() {
        startActivity(new Intent(this, BlackBenefitsActivity.class));
    }

    public void showResetCalculation() {
        startActivity(new Intent(this, SubscriptionExpiredActivity.class));
    }

    public void showRestartSubscription() {
        startActivity(SubscriptionsActivity.getSubscriptionIntent(this));
    }

    // FilterView (the cuisine panel)

    @Override
    public void showFiltersLoading() {
        // The badge is hidden while the cuisines load; showFilters shows it again when something
        // is selected.
        filter_count_view.setVisibility(View.GONE);
    }

    @Override
    public void showFiltersError() {
        Toast.makeText(this, R.string.generic_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpty() {
        // The count badge stays as showFilters and onFiltersCleared set it.
    }

    @Override
    public void showContent() {
        // Content arriving in the panel closes it, which also clears filtersOpen.
        closeFilters();
    }

    @Override
    public void showFilters(List<String> selectedIds, List<String> selectedNames) {
        // Hands the selection to the presenter for a filtered reload. With 3 ids, the badge reads
        // "3"; with none, it is hidden.
        presenter.loadHomeWithFilters(selectedIds, selectedNames);
        filter_count_view.setText(String.valueOf(selectedIds.size()));
        filter_count_view.setVisibility(selectedIds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void onFiltersCleared() {
        filter_count_view.setVisibility(View.GONE);
    }

    public void onSearchClosed() {
        hideKeyboard(filtersView);
    }

    // VerticalTabListener

    @Override
    public void onVerticalSelected(VerticalModel vertical, int position) {
        // The vertical is stored before the load, so a later showVerticals marks this vertical's
        // tab as selected.
        LocalDataStore.saveVertical(vertical);
        showVertical(vertical);
        presenter.loadRestaurants(this);
    }

    // VerticalListView (the side menu)

    @Override
    public void closeDrawer() {
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * The side menu greys its own My Orders entry; the home screen has none of its own.
     */
    @Override
    public void hideMyOrdersMenu() {
    }

    /**
     * Empty for the same reason as hideMyOrdersMenu.
     */
    @Override
    public void showMyOrdersMenu() {
    }

    /**
     * Clears the user and reloads the list, hiding it meanwhile when the user had a Black plan.
     */
    @Override
    public void logoutUser(boolean blackStatus) {
        // The drawer closes before the presenter resets, so the menu is not left open over the
        // list.
        closeDrawer();
        presenter.resetAndReload(this, !blackStatus);
        // The restaurant load follows the reset, so it runs with the user already cleared.
        presenter.loadRestaurants(this);
    }
}
