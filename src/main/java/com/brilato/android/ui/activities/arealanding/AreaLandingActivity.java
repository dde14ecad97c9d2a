/*
 * Resolves a delivery area on first entry, from the device location where possible and by hand
 * otherwise. onCreate loads cities through the presenter, which caches them and then calls back
 * for a permission check. A granted permission leads to the last known location, a "lat,lng"
 * geocode request and finally showSelectedArea. Denied permission, location off, no fix, a failed
 * lookup or an unknown area all open AreaCityActivity for manual choice. Once an area is saved,
 * the find button clears the task and starts HomeActivity, while back or up returns to country
 * selection.
 */
package com.brilato.android.ui.activities.arealanding;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.helpers.AppUtils;
import app.helpers.UiHelper;
import app.local.CarriageRepository;
import app.local.LocalDataStore;

import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.areacity.AreaCityActivity;
import com.brilato.android.ui.activities.country.CountrySelectionActivity;
import com.brilato.android.ui.activities.deliverylocation.DeliveryLocationActivity;
import com.brilato.android.ui.activities.home.HomeActivity;
import com.brilato.qatar.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import io.realm.Realm;

public class AreaLandingActivity extends BaseActivity implements AreaLandingView{
    @BindView(R.id.selected_area)
    TextView selected_area;

    @BindView(R.id.btn_find_restaurants)
    Button btn_find_restaurants;

    @BindView(R.id.city_arrow)
    ImageView city_arrow;

    @BindView(R.id.area_layout)
    LinearLayout area_layout;

    /**
     * Opened in onCreate and closed in onDestroy, so the default Realm instance is released
     * together with the screen.
     */
    Realm realm;

    @Override
    public int setLayoutID() {
        return R.layout.activity_area_landing;
    }

    /**
     * Coarse is listed first, so grantResults[0] in the result handler refers to coarse location.
     */
    private String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION , Manifest.permission.ACCESS_FINE_LOCATION};
    private FusedLocationProviderClient locationClient;

    AreaLandingPresenter presenter;
    Location lastLocation = null;
    OvershootInterpolator interpolator = new OvershootInterpolator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sendScreenOpenedEventToTagManager("geolocationScreen", "home");

        realm = Realm.getDefaultInstance();
        setupToolbar();

        presenter = new AreaLandingPresenter(CarriageRepository.getInstance(), this);
        presenter.attachView(this);

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Cities are loaded per country. With no country stored there is nothing to load, so the
        // screen closes at once.
        if(LocalDataStore.getCountry()!=null) {
            // The progress stays up until showSelectedArea or one of the fallback branches hides
            // it.
            showProgress();
            presenter.loadCities();
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null)
            presenter.detachView();
        if(realm!=null)
            realm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void checkLocationPermission(){
        // Only fine location is checked here. Request code 0 matches the case handled in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(locationPermissions,
                    0);
        }else{
            // Permission is already held, so the dialog is skipped and the location lookup starts
            // directly.
            showProgress();
            requestLastLocation();
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:{
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Continues only when fine or coarse location is held; when neither is, it
                    // returns without any further call.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    requestLastLocation();
                } else {
                    // permission denied: let the user pick the area manually
                    hideProgress();
                    openAreaCityScreen();
                }
                return;
            }
        }
    }

    void requestLastLocation(){
        // With location services off, the flow goes straight to manual selection. A failed
        // getLastLocation also leads to manual selection.
        if(AppUtils.isLocationEnabled(CarriageApplication.context)){
            // getLastLocation can succeed with a null value when no fix is cached, and
            // handleLocation covers that case.
            locationClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        handleLocation(location);
                    })
                    .addOnFailureListener(e -> {
                        hideProgress();
                        openAreaCityScreen();
                    });
        }else{
            hideProgress();
            openAreaCityScreen();
        }
    }

    private void handleLocation(Location location) {
        if (location != null) {
            lastLocation = location;
            requestAreaForLocation();
        }else{
            hideProgress();
            openAreaCityScreen();
        }
    }

    void requestAreaForLocation(){
        if(lastLocation!=null){
            // For latitude 10.5 and longitude 20.25 the request string is "10.5,20.25", and the
            // address argument is left empty.
            double lat = lastLocation.getLatitude();
            double lng = lastLocation.getLongitude();
            showProgress();
            presenter.geocodeLocation(lat+","+lng, "");
        }else
        {
            hideProgress();
            openAreaCityScreen();
        }
    }

    void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Language 0 takes the plain back arrow; any other value takes the _ar drawable.
        if(Preferences.getInstance(getApplicationContext()).getLanguage() == 0){
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_white);
        }else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_white_ar);
        }
        getSupportActionBar().setTitle("");
    }

    @OnClick(R.id.btn_deliver_to)
    public void deliverToAfferentLocation() {
        startActivity(new Intent(this, DeliveryLocationActivity.class));
    }

    @Override
    public void showSelectedArea(AreaWrapper selectedArea) {
        hideProgress();
        // A null area means the lookup found nothing, so the user picks one manually instead.
        if(selectedArea!=null) {
            selected_area.setText(selectedArea.getArea_name(Preferences.getInstance(getApplicationContext()).getLanguage()));
            city_arrow.setImageResource(R.drawable.ic_selected_tick_input_icon_2);
            // Scales the tick from 0 to full size over 500 ms with an overshoot.
            UiHelper.scaleIn(city_arrow, 0, 1, 0, 1, 500, 0, false, interpolator);
            area_layout.setBackgroundResource(R.drawable.selected_area_selected_back);
            area_layout.setVisibility(View.VISIBLE);
            // Saving here is what lets openHomeScreen find a current area later.
            presenter.saveSelectedArea(selectedArea);
        }else{
            openAreaCityScreen();
        }
    }

    @OnClick(R.id.area_layout) void openAreaSelection(){
        openAreaCityScreen();
    }

    public void openAreaCityScreen(){
        Intent intent = new Intent(this, AreaCityActivity.class);
        intent.putExtra("START_TYPE", 1);
        startActivityForResult(intent, 103);
    }

    @OnClick(R.id.btn_find_restaurants) void openRestaurants(){
        openHomeScreen();
    }

    public void openHomeScreen(){
        // Home needs a stored area, so without one the area picker opens instead.
        if(LocalDataStore.getCurrentArea()!=null) {
            Intent intent = new Intent(this, HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK removes this screen and everything under it, so
            // back from home does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else{
            openAreaSelection();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            // Calls super.onBackPressed rather than this class's onBackPressed, so
            // CountrySelectionActivity is started once, not twice.
            case android.R.id.home: {
                startActivity(new Intent(this, CountrySelectionActivity.class));
                super.onBackPressed();
                return true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Country selection is started before this screen finishes, so back always lands there.
        startActivity(new Intent(this, CountrySelectionActivity.class));
        super.onBackPressed();
    }
}
