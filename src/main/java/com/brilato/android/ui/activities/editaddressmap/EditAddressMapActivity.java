/*
 * Lets the user choose a location on a Google map, either by moving the camera under a pin or by
 * picking a Places autocomplete result, and turns it into an address. onCreate loads the incoming
 * Address, or builds one from the current area, creates the presenter and requests the map;
 * onMapReady then centres the camera on that address. Every camera move updates currentLatLng, and
 * confirming sends that point to the presenter for geocoding, which answers through
 * showLocationConfirm or showAreaError. On a confirmed result the geocode fields are copied into
 * the address, which is either returned to the caller or handed to EditAddAddressActivity,
 * depending on the START_TYPE extra.
 */
package com.brilato.android.ui.activities.editaddressmap;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.helpers.AppUtils;
import app.helpers.UiHelper;
import app.local.CarriageRepository;
import app.local.LocalDataStore;
import app.analytics.AnalyticsTracker;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.goecoding.GeoCodeModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.address.EditAddAddressActivity;
import com.brilato.qatar.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class EditAddressMapActivity extends BaseActivity
        implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener,EditAddressMapView {

    /**
     * Created and attached in onCreate and detached in onDestroy; its geocode replies come back
     * through the EditAddressMapView methods.
     */
    public EditAddressMapPresenter presenter;
    @BindView(R.id.map_pin_indicator)
    ImageView map_pin_indicator;
    @BindView(R.id.checking_area_loading)
    ProgressBar checking_area_loading;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.handImageIntro)
    ImageView handImageIntro;
    @BindView(R.id.intro_text_layout)
    LinearLayout intro_text_layout;
    @BindView(R.id.sate_lite_view)
    ImageView sate_lite_view;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Null until onMapReady runs, which is why most methods check it before use.
     */
    private GoogleMap googleMap;

    /**
     * The map centre, kept current by onCameraChange and set ahead of the camera by moveToLatLng;
     * confirm clicks do nothing while it is null.
     */
    private LatLng currentLatLng;

    /**
     * The address being edited: taken from the SELECTED_ADDRESS extra or built from the current
     * area, then filled from the geocode and passed on as an extra.
     */
    Address address;

    /**
     * Position of the address when it was loaded; it is the last stop of the intro tour and where
     * the camera goes back after an area error.
     */
    private LatLng addressLatLng;

    /**
     * The map's own my-location button if setupLocationButton finds it; it can stay null, so every
     * use checks it first.
     */
    View locationButton;

    /**
     * Milliseconds per intro camera leg; the tour has five legs, so it runs for about 5 × 2000 =
     * 10000 ms.
     */
    int animationDuration = 2000;

    /**
     * Read from the TYPE extra (default 0) and forwarded unchanged to the next screen or the
     * result.
     */
    int type = 0;

    OvershootInterpolator bounceInterpolator = new OvershootInterpolator();

    /**
     * Requested together with request code 0, which onRequestPermissionsResult matches.
     */
    private final String[] locationPermissions =  {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Called last in onMapReady, so its value overrides what checkLocationPermission set: the
     * layer follows AppUtils.isLocationEnabled when either permission is held.
     */
    private void enableMyLocation() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // setMyLocationEnabled throws a SecurityException without a location permission, so it
            // is skipped when neither is granted.
            return;
        }
        googleMap.setMyLocationEnabled(AppUtils.isLocationEnabled(getApplicationContext()));
    }

    /**
     * Places must be initialized before the autocomplete fragment is used, hence initPlaces first;
     * a picked place only moves the camera, and the resulting camera change then updates
     * currentLatLng.
     */
    void setupPlaceSearch() {
        initPlaces();
        AutocompleteSupportFragment autocompleteFragment = getAutocompleteFragment();
        setPlaceFields(autocompleteFragment);

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                // getLatLng is filled because LAT_LNG is among the fields requested in
                // setPlaceFields.
                animateToLatLng(place.getLatLng());
                AnalyticsTracker.INSTANCE.trackCheckoutMapScreen();
            }

            @Override
            public void onError(@NonNull Status status) {
            }
        });
    }

    // Moves the map's own my-location button to the bottom right corner
    void setupLocationButton() {
        // Looks up the view with id 1 inside the map fragment's view, then the view with id 2
        // under its parent; if either lookup fails nothing is changed and locationButton stays
        // null.
        View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
        if (mapView.findViewById(Integer.parseInt("1")) != null
                && (locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent())
                .findViewById(Integer.parseInt("2"))) != null) {
            // An 80dp square anchored bottom right with 20dp margins on every side; the found view
            // is cast to ImageView to swap its icon.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) UiHelper.dpToPx(80f, getApplicationContext()),
                    (int) UiHelper.dpToPx(80f, getApplicationContext()));
            // A rule value of 0 clears top alignment, so only the bottom and right rules place the
            // button.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.setMargins((int) UiHelper.dpToPx(20f, getApplicationContext()),
                    (int) UiHelper.dpToPx(20f, getApplicationContext()),
                    (int) UiHelper.dpToPx(20f, getApplicationContext()),
                    (int) UiHelper.dpToPx(20f, getApplicationContext()));
            ((ImageView) locationButton).setImageResource(R.drawable.map_current_loc_icon);
            locationButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Used when this screen was started with START_TYPE 2: the updated address, the caller's
     * RESTAURANT extra and the type go back with RESULT_OK, and the activity finishes.
     */
    private void returnResult(){
        Intent intent = new Intent();
        intent.putExtra("SELECTED_ADDRESS", address);
        intent.putExtra("RESTAURANT", (Parcelable) getIntent().getParcelableExtra("RESTAURANT"));
        intent.putExtra("TYPE", type);
        intent.putExtra("START_TYPE", 2);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The check keeps repeated calls from initializing the SDK a second time.
     */
    private void initPlaces() {
        // Initialize the SDK
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        }
    }

    /**
     * START_TYPE 2 returns the result to the caller; any other value, including the default 1 when
     * the extra is absent, opens EditAddAddressActivity. Both paths copy the geocode into the
     * address first.
     */
    private void onConfirmLocation(GeoCodeModel model, DialogInterface dialog, int which) {
        if(getIntent().getExtras().getInt("START_TYPE", 1) == 2){
            updateAddressFromGeoCode(model);
            returnResult();
        }else {
            updateAddressFromGeoCode(model);
            openEditAddress();
        }
    }

    /**
     * Declining gives back the button, map gestures and location button that confirmLocation
     * disabled.
     */
    private void onCancelLocation(DialogInterface dialog, int which) {
        setConfirmEnabled(true);
    }


    /**
     * Pops the pin in, then zooms the camera to level 15 on the point. When the move finishes the
     * progress is hidden, and the first time ever the intro tour plays; the stored flag is set
     * before the tour starts, so it runs at most once per stored preference.
     */
    private void animateToLatLng(LatLng latLng) {
        GoogleMap.CancelableCallback cancellableCallback = new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (!Preferences.getInstance(getApplicationContext()).getIntroAnimationFlag()) {
                    Preferences.getInstance(getApplicationContext()).setIntroAnimationFlag(true);
                    startIntroAnimation();
                }
                hideProgress();

            }

            @Override
            public void onCancel() {
            }
        };
        // Scales the pin from 0 to 1 on both axes with the overshoot interpolator, giving a small
        // bounce.
        UiHelper.scaleIn(map_pin_indicator, 0f, 1f, 0f, 1f, 800, 300, false, bounceInterpolator);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15), cancellableCallback);
    }

    /**
     * START_TYPE 1 goes to the edit screen, and finish keeps this map screen out of the back
     * stack.
     */
    private void openEditAddress() {
        Intent addEditAddressIntent = new Intent(this, EditAddAddressActivity.class);
        addEditAddressIntent.putExtra("SELECTED_ADDRESS", address);
        addEditAddressIntent.putExtra("TYPE", type);
        addEditAddressIntent.putExtra("RESTAURANT", (Parcelable) getIntent().getExtras().getParcelable("RESTAURANT"));
        addEditAddressIntent.putExtra("START_TYPE", 1);
        startActivity(addEditAddressIntent);
        finish();
    }

    /**
     * Limits autocomplete results to the ISO code of the current country.
     */
    private AutocompleteSupportFragment getAutocompleteFragment() {
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);

        autocompleteFragment.setCountry(LocalDataStore.getCountry().getIso_code());
        autocompleteFragment.setHint(getString(R.string.search_or_move_label));
        return autocompleteFragment;
    }

    private void setPlaceFields(AutocompleteSupportFragment autocompleteFragment) {
        // Specify the types of place data to return.
        List<Place.Field> autoCompletePlaceFields = new ArrayList<>();
        autoCompletePlaceFields.add(Place.Field.ID);
        autoCompletePlaceFields.add(Place.Field.NAME);
        autoCompletePlaceFields.add(Place.Field.LAT_LNG);
        autocompleteFragment.setPlaceFields(autoCompletePlaceFields);
    }

    /**
     * The coordinates come from currentLatLng, not from the model; gestures stay disabled while
     * the confirm dialog is open, so this is still the point that was geocoded.
     */
    private void updateAddressFromGeoCode(GeoCodeModel model) {
        address.setBlock(model.getBlock());
        address.setStreet(model.getStreet_name());
        address.setJadda(model.getJadda());
        address.setLatitude(currentLatLng.latitude);
        address.setLongitude(currentLatLng.longitude);
        address.setArea_id(model.getArea_id());
        address.setArea(model.getArea());

    }

    /**
     * Runs after every camera move, including the intro tour and programmatic moves, so
     * currentLatLng always holds the point at the map centre.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        currentLatLng = googleMap.getCameraPosition().target;
    }

    /**
     * The dialog cannot be dismissed; its only button re-enables the controls and moves the camera
     * back to addressLatLng, so the rejected point is no longer the current one.
     */
    @Override
    public void showAreaError(String message) {
        AlertDialog .Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.area_not_match_title_label))
                .setMessage(message.trim())
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checking_area_loading.setVisibility(View.GONE);
                        setConfirmEnabled(true);
                        moveToLatLng(addressLatLng);
                    }
                }).setCancelable(false);
        builder.show();
    }



    /**
     * On Android M and later, both permissions are requested with code 0 when fine location is
     * missing; below M, permissions are granted at install time, so the layer is enabled directly.
     */
    void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(locationPermissions,
                        0);
            } else {
                if (googleMap != null) {
                    googleMap.setMyLocationEnabled(true);
                }
            }
        } else {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * Enabled restores the button at full opacity, hides the spinner and turns map gestures and
     * the location button back on; disabled dims the button to 0.5, shows the spinner and locks
     * the map while a geocode is pending.
     */
    public void setConfirmEnabled(boolean enabled){
        if(enabled){
            btn_next.setEnabled(enabled);
            btn_next.setAlpha(1f);
            checking_area_loading.setVisibility(View.GONE);
            if(googleMap != null){
                googleMap.getUiSettings().setAllGesturesEnabled(true);
            }
            if(locationButton != null){
                locationButton.setVisibility(View.VISIBLE);
            }
        }else{
            btn_next.setEnabled(enabled);
            btn_next.setAlpha(0.5f);
            checking_area_loading.setVisibility(View.VISIBLE);
            if(googleMap != null){
                googleMap.getUiSettings().setAllGesturesEnabled(false);
            }
            if(locationButton != null){
                locationButton.setVisibility(View.GONE);
            }
        }
    }

    // Tours the camera over a few sample points of the country, then settles on the address
    void startIntroAnimation() {

        // Only country ids 1 and 2 have a tour; any other id, or a map that is not ready yet, does
        // nothing. Each leg starts the next from its onFinish, in the order one, two, three, four,
        // fifth, and a cancelled leg, for example from a user gesture or another camera move,
        // hides the overlays and ends the chain.
        if(googleMap != null) {
            if (LocalDataStore.getCountry().getId() == 1) {
                handImageIntro.setVisibility(View.VISIBLE);
                intro_text_layout.setVisibility(View.VISIBLE);
                CameraPosition one = new CameraPosition.Builder()
                        .target(new LatLng(29.377891, 48.002282)).zoom(15).bearing(0).build();
                CameraPosition two = new CameraPosition.Builder()
                        .target(new LatLng(29.377891, 48.002282)).zoom(15).bearing(0).build();
                CameraPosition three = new CameraPosition.Builder()
                        .target(new LatLng(29.367211, 47.997360)).zoom(15).bearing(0).build();
                CameraPosition four = new CameraPosition.Builder()
                        .target(new LatLng(29.374991, 47.989247)).zoom(15).bearing(0).build();
                CameraPosition fifth = new CameraPosition.Builder()
                        .target(addressLatLng).zoom(15).bearing(0).build();

                // Hides the overlays before the final leg, so the move back to the address plays
                // without them; that leg has no callback.
                GoogleMap.CancelableCallback lastCallback = new GoogleMap.CancelableCallback() {

                    @Override
                    public void onFinish() {
                        clearIntroAnimation();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(fifth), animationDuration, null);
                    }


                    @Override
                    public void onCancel() {
                        clearIntroAnimation();
                    }

                };

                GoogleMap.CancelableCallback thirdNavigation = new GoogleMap.CancelableCallback() {

                    @Override
                    public void onFinish() {
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(four), animationDuration, lastCallback);
                    }


                    @Override
                    public void onCancel() {
                        clearIntroAnimation();
                    }

                };

                GoogleMap.CancelableCallback secondNavigation = new GoogleMap.CancelableCallback() {

                    @Override
                    public void onFinish() {
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(three), animationDuration, thirdNavigation);
                    }


                    @Override
                    public void onCancel() {
                        clearIntroAnimation();
                    }

                };


                // The callbacks are declared from last to first because each one refers to the
                // next.
                final GoogleMap.CancelableCallback callback = new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(two), animationDuration, secondNavigation);
                    }

                    @Override
                    public void onCancel() {
                        clearIntroAnimation();
                    }
                };
                // Starts the chain; everything after this runs from the callbacks above.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(one), animationDuration, callback);
            } else if (LocalDataStore.getCountry().getId() == 2) {
                handImageIntro.setVisibility(View.VISIBLE);
                intro_text_layout.setVisibility(View.VISIBLE);

                CameraPosition one = new CameraPosition.Builder()
                        .target(new LatLng(26.223091, 50.547242)).zoom(15).bearing(0).build();
                CameraPosition two = new CameraPosition.Builder()
                        .target(new LatLng(25.979169, 50.539485)).zoom(15).bearing(0).build();
                CameraPosition three = new CameraPosition.Builder()
                        .target(new LatLng(26.057392, 50.615209)).zoom(15).bearing(0).build();
                CameraPosition four = new CameraPosition.Builder()
                        .target(new LatLng(26.058008, 50.576733)).zoom(15).bearing(0).build();
                CameraPosition fifth = new CameraPosition.Builder()
                        .target(addressLatLng).zoom(15).bearing(0).build();

                GoogleMap.CancelableCallback lastCallback = new GoogleMap.CancelableCallback() {

                    @Override
                    public void onFinish() {
                        clearIntroAnimation();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(fifth), animationDuration, null);
                    }


                    @Override
                    public void onCancel() {
                        clearIntroAnimation();
                    }

                };

                GoogleMap.CancelableCallback thirdNavigation = new GoogleMap.CancelableCallback() {

                    @Override
                    public void onFinish() {
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(four), animationDuration, lastCallback);
                    }


                    @Override
                    public void onCancel() {
                        clearIntroAnimation();
                    }

                };

                GoogleMap.CancelableCallback secondNavigation = new GoogleMap.CancelableCallback() {

                    @Override
                    public void onFinish() {
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(three), animationDuration, thirdNavigation);
                    }


                    @Override
                    public void onCancel() {
                        clearIntroAnimation();
                    }

                };


                final GoogleMap.CancelableCallback callback = new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(two), animationDuration, secondNavigation);
                    }

                    @Override
                    public void onCancel() {
                        clearIntroAnimation();
                    }
                };
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(one), animationDuration, callback);
            }
        }
    }

    /**
     * Stops any running view animation on the overlays before hiding them.
     */
    void clearIntroAnimation() {
        handImageIntro.clearAnimation();
        intro_text_layout.clearAnimation();
        handImageIntro.setVisibility(View.GONE);
        intro_text_layout.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_back)
    void back(){
        onBackPressed();
    }

    /**
     * The pin animates even when the move is skipped for a null map or point. currentLatLng is set
     * before the camera moves, so a confirm works right away.
     */
    void moveToLatLng(LatLng latLng){
        UiHelper.scaleIn(map_pin_indicator, 0f, 1f, 0f, 1f, 800, 300, false, bounceInterpolator);

        if (googleMap == null || latLng == null) {
            return;
        }

        LatLng mapCenterCoordinates = new LatLng(latLng.latitude, latLng.longitude);
        currentLatLng = mapCenterCoordinates;

        animateToLatLng(currentLatLng);

    }

    /**
     * Toggles between satellite and normal; any other map type switches to satellite. The icon
     * shows active_3x while satellite is on.
     */
    @OnClick(R.id.sate_lite_view)
    void changeMapType(){
        if (googleMap != null) {
            if(googleMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                sate_lite_view.setImageResource(R.drawable.inactive_3x);
            }else {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                sate_lite_view.setImageResource(R.drawable.active_3x);
            }
        }
    }

    /**
     * Sends the point as "lat,lng" built from the doubles, for example (1.5, 2.25) becomes
     * "1.5,2.25", with the current area id, and locks the controls until the presenter replies.
     */
    @OnClick(R.id.btn_next)
    void confirmLocation(){
        if(currentLatLng != null) {
            checking_area_loading.setVisibility(View.VISIBLE);
            setConfirmEnabled(false);
            presenter.geocodeAddress(currentLatLng.latitude + "," + currentLatLng.longitude,
                    LocalDataStore.getCurrentArea().getArea_id());
        }
    }

    /**
     * Same geocode as confirm, and likewise ignored until the camera has a position.
     */
    @OnClick(R.id.map_pin_indicator)
    void confirmLocationPin(){
        if(currentLatLng != null) {
            checking_area_loading.setVisibility(View.VISIBLE);
            setConfirmEnabled(false);
            presenter.geocodeAddress(currentLatLng.latitude + "," + currentLatLng.longitude,
                    LocalDataStore.getCurrentArea().getArea_id());
        }
    }

    /**
     * The spinner is hidden, but the button and gestures stay disabled until the user answers: yes
     * stores the geocode and leaves, no re-enables them.
     */
    @Override
    public void showLocationConfirm(GeoCodeModel model) {

        if (currentLatLng != null) {
            checking_area_loading.setVisibility(View.GONE);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_alert_map, null, false);
            TextView message = view.findViewById(R.id.textMessage);
            message.setText(getString(R.string.location_confirm_message_label));

            AlertDialog .Builder builder = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.location_confirm_title_label))
                    .setView(view)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> onConfirmLocation(model, dialog, which))
                    .setNegativeButton(android.R.string.no, (dialog, which) -> onCancelLocation(dialog, which))
                    .setCancelable(false);
            builder.show();
        }
    }

    @OnClick(R.id.action_show_animation)
    void doAnimation(){
        startIntroAnimation();
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_validate_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        sendScreenOpenedEventToTagManager("checkoutMapAddressScreen","checkout");
        // Created before the map is requested, so the presenter exists before any callback that
        // could use it.
        presenter = new EditAddressMapPresenter(CarriageRepository.getInstance(), this);
        presenter.attachView(this);
        type = getIntent().getExtras().getInt("TYPE", 0);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        setupPlaceSearch();

        // A missing address is replaced by one that uses the current area's id and coordinates, so
        // loadAddressLocation always has a position to centre on.
        address = getIntent().getParcelableExtra("SELECTED_ADDRESS");
        if (address == null) {
            address = new Address();
            address.setArea_id(LocalDataStore.getCurrentArea().getArea_id());
            address.setLatitude(LocalDataStore.getCurrentArea().getLatitude());
            address.setLongitude(LocalDataStore.getCurrentArea().getLongitude());
        }

        LocalDataStore.getCurrentArea().getGoogle_area();

        setupLocationButton();

        // Hidden again in onMapReady and after each camera animation finishes.
        showProgress();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes markers and shapes from the map and then detaches the view from the presenter.
        if(googleMap != null){
            googleMap.clear();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * The camera listener is set before the address is loaded, so the first move already updates
     * currentLatLng; enableMyLocation runs last, so its setting wins.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setOnCameraChangeListener(this);
        googleMap.setIndoorEnabled(true);
        googleMap.setBuildingsEnabled(true);

        checkLocationPermission();
        loadAddressLocation();
        hideProgress();

        enableMyLocation();
    }

    /**
     * Stores the address position as addressLatLng for the tour and error path, then moves the
     * camera there.
     */
    void loadAddressLocation() {
        Double lat = address.getLatitude();
        Double lng = address.getLongitude();
        addressLatLng = new LatLng(lat, lng);
        moveToLatLng(new LatLng(lat, lng));
    }

    /**
     * Only request code 0 is handled, and only the first result (coarse location) is read. When it
     * is granted, the permission is checked again before the layer is enabled; when it is denied,
     * a snackbar offers to ask again and the layer is turned off.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (googleMap != null) {
                        googleMap.setMyLocationEnabled(true);
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(btn_next, R.string.enable_permission_message,
                            Snackbar.LENGTH_LONG)
                            .setActionTextColor(getResources().getColor(R.color.colorPrimary));


                    snackbar.setAction(R.string.enable_permission,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requestPermissions(locationPermissions,
                                            0);
                                }
                            });
                    snackbar.show();
                    if (googleMap != null) {
                        googleMap.setMyLocationEnabled(false);
                    }
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the status bar colour is applied again each time the screen
        // returns.
        changeStatusBarColor(this,getWindow(), getSupportActionBar());
    }

}
