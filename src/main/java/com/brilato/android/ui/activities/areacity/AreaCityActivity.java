/*
 * Screen listing delivery choices as cities with expandable areas, filtered by a search box.
 * onCreate creates an AreaCityPresenter, which either refreshes the profile first or builds the
 * list straight away, and then calls showAreas. Choosing the current location goes through
 * requestLocation: permission check, GPS check, then a geocode lookup whose result arrives in
 * onLocationResolved. That method and onAreaSelected pass the chosen place on as an Address under
 * "MY_LOCATION_ADDRESS_INTENT". With START_TYPE 1 they start HomeActivity in a fresh task; with
 * any other start type they return the Address as the activity result.
 */
package com.brilato.android.ui.activities.areacity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Explode;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.helpers.AppUtils;
import app.helpers.UiHelper;
import app.local.CarriageRepository;
import app.local.LocalDataStore;

import location.CountryDetectionCallback;
import location.LocationCountryPresenter;

import com.brilato.android.Defaults;
import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.goecoding.GeoCodeModel;
import com.brilato.android.data.models.servicesareasmodels.CityModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.deliverylocation.DeliveryLocationActivity;
import com.brilato.android.ui.activities.home.HomeActivity;
import com.brilato.android.ui.activities.splash.GeoCodePresenter;
import com.brilato.qatar.R;
import com.google.android.material.snackbar.Snackbar;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class AreaCityActivity extends BaseActivity implements AreaCityView, CountryDetectionCallback {
    @BindView(R.id.btn_clear_search)
    ImageButton btn_clear_search;
    @BindView(R.id.areas_search_edit)
    EditText areas_search_edit;
    @BindView(R.id.areas_loading)
    ProgressBar areas_loading;
    @BindView(R.id.areas_recycler)
    RecyclerView recyclerView;
    /**
     * Created only when fetchCurrentLocation takes the Defaults.defaultTrue branch.
     */
    GeoCodePresenter splashPresenter;
    LocationCountryPresenter locationPresenter;
    public AreaCityPresenter presenter;
    /**
     * Holds the country loader's work and is disposed in onDestroy.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * A static field shared across instances. onDestroy clears it only when this activity's
     * recycler still holds it, so a newer instance's adapter is not dropped.
     */
    static AreaCityAdapter adapter;
    /**
     * Both permissions are requested together with request code 0, which
     * onRequestPermissionsResult matches.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * A null geoCodeModel only shows a snackbar, and the screen stays open.
     */
    @Override
    public void onLocationResolved(GeoCodeModel geoCodeModel) {
        hideProgress();
        if (geoCodeModel != null) {
            // The intent and its extras are null-checked; a missing START_TYPE reads as 0 and
            // takes the result branch.
            if (getIntent() != null
                    && getIntent().getExtras() != null
                    && getIntent().getExtras().getInt("START_TYPE") == 1) {
                Intent intent = new Intent(AreaCityActivity.this, HomeActivity.class);
                intent.putExtra("MY_LOCATION_ADDRESS_INTENT", buildAddressFromGeoCode(geoCodeModel));
                // NEW_TASK together with CLEAR_TASK removes the existing back stack, so
                // HomeActivity becomes the task's root.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResult(intent, RESULT_OK);
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("MY_LOCATION_ADDRESS_INTENT", buildAddressFromGeoCode(geoCodeModel));
                setResult(RESULT_OK, returnIntent);
                onBackPressed();
            }
        } else {
            Snackbar.make(btn_clear_search, getString(R.string.cannot_get_current_location), Snackbar.LENGTH_SHORT)
                    .setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                    .show();
        }
    }

    /**
     * Copies the geocoded fields into a new Address marked as my-location. Each call also stores a
     * clear-my-location flag in Preferences: false when an Address is built, and true when
     * geoCodeModel is null, in which case null is returned.
     */
    Address buildAddressFromGeoCode(GeoCodeModel geoCodeModel) {
        Address address = null;
        if (geoCodeModel != null) {
            address = new Address();
            address.setBlock(geoCodeModel.getBlock());
            address.setStreet(geoCodeModel.getStreet_name());
            address.setJadda(geoCodeModel.getJadda());
            address.setLatitude(geoCodeModel.getLatitude());
            address.setLongitude(geoCodeModel.getLongitude());
            address.setArea_id(geoCodeModel.getArea_id());
            address.setArea(geoCodeModel.getArea());
            address.setMyLocation(true);
            Preferences.getInstance(getApplicationContext()).setClearMyLocation(false);
        } else {
            Preferences.getInstance(getApplicationContext()).setClearMyLocation(true);
        }
        return address;
    }

    @Override
    public void showAreas(List<CityModel> areas) {
        hideProgress();
        // A new adapter is built each time the list arrives. setupSearch is called after it is
        // set, because the search listeners dereference the static adapter.
        adapter = new AreaCityAdapter(this, areas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setupSearch();
    }

    /**
     * Defaults.defaultTrue chooses between the geocode lookup and the country loader. Progress
     * stays visible until one of their callbacks hides it.
     */
    private void fetchCurrentLocation() {
        showProgress();
        if (Defaults.defaultTrue) {
            splashPresenter = new GeoCodePresenter(this, getApplicationContext());
            splashPresenter.requestLocation();
        } else {
            locationPresenter = new LocationCountryPresenter(compositeDisposable, this, getApplicationContext());
            locationPresenter.loadCountries();
        }
    }

    void openDeliveryLocation() {
        Intent intent = new Intent(this, DeliveryLocationActivity.class);
        startActivity(intent);
    }

    void onLocationRequested() {
        presenter.requestLocation();
    }

    /**
     * Setting empty text fires the text watcher, which collapses all groups and filters with an
     * empty string.
     */
    private void clearSearch(View view) {
        areas_search_edit.setText("");
        areas_search_edit.clearFocus();
        this.hideKeyboard(view);
    }

    /**
     * Returns true only for the search action, consuming it; any other action is left to the
     * default handling.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(v);
            areas_search_edit.clearFocus();
            return true;
        }
        return false;
    }

    void onPermissionGranted() {
        fetchCurrentLocation();
    }

    /**
     * With a stored profile, the presenter refreshes it from the network before building the list;
     * without one, the list is built from the local cache at once.
     */
    void loadProfileAreas() {
        if (Preferences.getInstance(getApplicationContext()).getProfile() != null) {
            presenter.loadAddresses();
        } else {
            presenter.showAreaList();
        }
    }

    /**
     * A null areaModel only hides progress. Unlike onLocationResolved, START_TYPE is read without
     * null checks, so the intent must carry extras. With a null geoCodeModel the extra put is null
     * and the clear-my-location flag is set.
     */
    public void onAreaSelected(AreaWrapper areaModel, GeoCodeModel geoCodeModel) {
        hideProgress();
        if (areaModel != null) {
            LocalDataStore.saveCurrentArea(areaModel);
            if (getIntent().getExtras().getInt("START_TYPE") == 1) {
                LocalDataStore.saveCurrentArea(areaModel);
                Intent intent = new Intent(AreaCityActivity.this, HomeActivity.class);
                intent.putExtra("MY_LOCATION_ADDRESS_INTENT", buildAddressFromGeoCode(geoCodeModel));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResult(intent, RESULT_OK);
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("MY_LOCATION_ADDRESS_INTENT", buildAddressFromGeoCode(geoCodeModel));
                setResult(RESULT_OK, returnIntent);
                onBackPressed();
            }
        }
    }

    void setupSearch() {
        areas_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text hides the clear button and collapses all groups;
                // any other text expands every group so matches in all cities are visible.
                if (s.toString().trim().isEmpty()) {
                    btn_clear_search.setVisibility(View.GONE);
                    adapter.collapseAllParents();
                } else {
                    btn_clear_search.setVisibility(View.VISIBLE);
                    adapter.expandAllParents();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter receives the untrimmed text after each change.
                adapter.getFilter().filter(s.toString());
            }
        });
        btn_clear_search.setOnClickListener(view -> clearSearch(view));
        areas_search_edit.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
    }

    /**
     * onCreate calls this before super.onCreate. The Explode transition needs API 21, hence the
     * Lollipop check.
     */
    void setupTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Explode explode = new Explode();
            int animationDuration = 300; // milliseconds
            explode.setDuration(animationDuration);
            getWindow().setEnterTransition(explode);
        }
    }

    /**
     * Only the fine permission is checked. If it is missing, both permissions are requested; if
     * location services are off, a dialog is shown and nothing is fetched; otherwise the fetch
     * starts.
     */
    @Override
    public void requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 0);
        } else if (!AppUtils.isLocationEnabled(getApplicationContext())) {
            UiHelper.showDialog(this, getString(R.string.enable_gps_title), getString(R.string.enable_gps_msg),
                    false, getString(R.string.ok));
        } else {
            onPermissionGranted();
        }
    }

    @Override
    public void hideProgress() {
        // Also hides this screen's own area loader as well as the base progress.
        super.hideProgress();
        areas_loading.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_back)
    void goBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupTransition();
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        sendScreenOpenedEventToTagManager("areaSelectionScreen", "home");
        setSupportActionBar(toolbar);
        // The presenter is attached before loadProfileAreas, which leads to calls back into this
        // view.
        presenter = new AreaCityPresenter(CarriageRepository.getInstance(), this);
        presenter.attachView(this);
        loadProfileAreas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeStatusBarColor(this, getWindow(), getSupportActionBar());
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps the static adapter if another instance has replaced it.
        if (recyclerView != null && recyclerView.getAdapter() == adapter) {
            adapter = null;
        }
        super.onDestroy();
        compositeDisposable.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button goes back, and the item is still passed on to super.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_city_area_layout;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 matches requestLocation. The fetch starts only if the first result was
        // granted and at least one location permission now holds.
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted();
                }
            }
        }
    }
}
