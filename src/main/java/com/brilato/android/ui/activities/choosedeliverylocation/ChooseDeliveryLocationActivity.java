/*
 * Lets the user pick a delivery address from two tabbed pages, suggested addresses and saved
 * addresses. It reads the current location, an area id and the saved addresses from the launching
 * intent, and builds a LocationPagerAdapter from them. It opens the saved page when there are
 * saved addresses and the suggested page otherwise. Tab headers use custom text views whose colour
 * follows the selection, and tab and page changes are linked both ways. When an address is chosen
 * through onAddressSelected, the adapter is rebuilt around that address and its area id.
 */
package com.brilato.android.ui.activities.choosedeliverylocation;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.core.content.ContextCompat;
import app.helpers.FontUtils;
import com.brilato.android.data.models.goecoding.GeoCodeModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.choosedeliverylocation.savedaddress.SavedAddressesHost;
import com.brilato.qatar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class ChooseDeliveryLocationActivity extends BaseActivity implements SavedAddressesHost, LocationSelectionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.btn_back)
    ImageButton btn_back;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Starts as the intent's "area_id" extra and is replaced by the area id of any address chosen
     * later.
     */
    String areaId;

    /**
     * Filled from the intent only when it carries extras, and passed to the suggested page.
     */
    Address myLocation;

    LocationPagerAdapter locationPagerAdapter;

    /**
     * Must be non-null: setupViewPager and setTabCustomFonts both call size() on it.
     */
    List<Address> savedAddresses;

    @OnClick(R.id.btn_back)
    void back() {
        onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must be read first, because setupViewPager hands the fields it fills to the
        // adapter.
        readIntentExtras();
        setSupportActionBar(toolbar);
        // setupViewPager also builds the tabs, so the ViewPager has its adapter and current page
        // before any tab or listener exists.
        setupViewPager();
    }

    private void setupTabListeners() {

        // Page swipes move the tab indicator, and the listener added next makes tab taps move the
        // page, so the two stay in step.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    private void setupTabs() {
        // Tabs are added in page order, so tab index i matches adapter position i.
        tabs.addTab(tabs.newTab().setText(getString(R.string.suggested_addresses)));
        tabs.addTab(tabs.newTab().setText(getString(R.string.saved_addresses)));
        // The limit equals the tab count (2), which keeps both pages alive off screen instead of
        // recreating them on each switch.
        viewpager.setOffscreenPageLimit(tabs.getTabCount());
        setTabCustomFonts();
        setupTabListeners();
    }


    private void readIntentExtras() {

        readMyLocation(getIntent());
        GeoCodeModel geoCodeModel = getIntent().getParcelableExtra("GEO_CODE_MODEL");
        areaId = getIntent().getStringExtra("area_id");

        // If the "SAVED_ADDRESSES" extra is missing, this stays null.
        savedAddresses = getIntent().getParcelableArrayListExtra("SAVED_ADDRESSES");
    }


    @Override
    public int setLayoutID() {
        return R.layout.activity_choose_delivery_location;
    }

    private void setupViewPager() {

        locationPagerAdapter = new LocationPagerAdapter(getSupportFragmentManager(),
                this,
                this.myLocation, savedAddresses, areaId);

        // The adapter reports zero pages until a count is set.
        locationPagerAdapter.setPageCount(2);
        viewpager.setAdapter(locationPagerAdapter);

        // Force select one of the tabs
        if (savedAddresses.size() > 0) {
            // Example: three saved addresses open page 1 (saved); none opens page 0 (suggested).
            viewpager.setCurrentItem(1);
        } else {
            viewpager.setCurrentItem(0);
        }


        // Tabs are built after the page is chosen. setTabCustomFonts then selects and highlights
        // the tab for that page.
        setupTabs();

    }

    private void setTabCustomFonts() {

        // Header text comes from this array, not from the titles set in setupTabs. It is indexed
        // by tab position, so it needs at least as many entries as there are tabs.
        String[] strArray = getResources()
                .getStringArray(R.array.news_feed_tabs);
        Typeface font = FontUtils.getHeaderRegularFont(getApplicationContext());

        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Inflated with no parent because it is attached below as the tab's custom view.
            TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.custom_textview, null);
            tv.setTypeface(font);
            tv.setText(strArray[i]);
            tv.setAllCaps(true);
            tabs.getTabAt(i).setCustomView(tv);

            // The starting colours match the page chosen in setupViewPager: that page's tab gets
            // colorPrimary and the other gets light_gray.
            if (savedAddresses.size() > 0) {

                // select the saved addresses tab
                if (i == 1) {
                    tv.setTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.colorPrimary));

                    // No tab-selected listener is registered yet at this point, so this changes
                    // only the tab strip's selection. setupViewPager has already set the page to
                    // 1.
                    tabs.getTabAt(1).select();

                } else {
                    tv.setTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.light_gray));
                }

            } else {
                if (i == 0) {
                    tv.setTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.colorPrimary));
                } else {
                    tv.setTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.light_gray));
                }
            }


        }
        // From here on, colours follow the selection: the newly selected tab turns colorPrimary
        // and the one left turns light_gray. Only tabs with a custom view are recoloured.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null)
                    ((TextView) tab.getCustomView()).setTextColor(ContextCompat.getColor
                            (getApplicationContext(), R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null)
                    ((TextView) tab.getCustomView()).setTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.light_gray));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onAddressSelected(Address address) {
        // The chosen address replaces both the area id and the location given to the pages.
        this.areaId = address.getArea_id();
        this.myLocation = address;
        // A new adapter is built instead of updating the old one, so the pages are rebuilt from
        // the new values. savedAddresses is passed on unchanged.
        locationPagerAdapter = new LocationPagerAdapter(getSupportFragmentManager(),
                this,
                this.myLocation, savedAddresses, areaId);

        locationPagerAdapter.setPageCount(2);
        viewpager.setAdapter(locationPagerAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeStatusBarColor(this, getWindow(), getSupportActionBar());
    }

    void readMyLocation(Intent intent) {

        // A null intent leaves myLocation as it was.
        if (intent == null) {
            return;
        }

        // The extra is read only when the intent carries a bundle. Otherwise myLocation keeps its
        // current value.
        if (intent.getExtras() != null) {
            myLocation = intent.getParcelableExtra("MY_LOCATION_ADDRESS_INTENT");
        }
    }

}
