/*
 * Lets the user pick a delivery point by moving the map under the pin indicator, then checks that
 * point against the locally stored areas. Camera moves keep selectedLatLng at the map centre.
 * confirmLocation locks the map and sends that position as "lat,lng" to DeliveryLocationPresenter,
 * which answers through onGeoCodeResult. A known area is saved and HomeActivity starts with an
 * Address built from the geocode and the pin position. An unknown area shows a dialog whose OK
 * button re-enables confirming. map stays null until onMapReady, so several paths check it before
 * use.
 */
package com.brilato.android.ui.activities.deliverylocation;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.helpers.AppUtils;
import app.helpers.UiHelper;
import app.local.CarriageRepository;
import app.local.LocalDataStore;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.CurrentAreaRealm;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.goecoding.GeoCodeModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.home.HomeActivity;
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

public class DeliveryLocationActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener, DeliveryLocationView {

    public DeliveryLocationPresenter presenter;
    @BindView(R.id.map_pin_indicator)
    ImageView map_pin_indicator;
    @BindView(R.id.btn_next)
    Button btn_next;
    View myLocationView;
    @BindView(R.id.checking_area_loading)
    ProgressBar checking_area_loading;
    OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
    private GoogleMap map;
    /**
     * Null until the first camera change, and confirmLocation ignores taps until then.
     */
    private LatLng selectedLatLng;
    /**
     * Both permissions are requested together under request code 0, the only code
     * onRequestPermissionsResult handles.
     */
    private String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private void disableMyLocation() {

        // With location services on, the layer keeps the state set by enableMyLocationIfGranted.
        if (!AppUtils.isLocationEnabled(getApplicationContext())) {
            map.setMyLocationEnabled(false);
        }

    }

    /**
     * Centres on the saved current area, or else on the first area of the first stored city. Any
     * exception on the fallback path, such as empty city or area lists, is only logged. The camera
     * then stays where it was, although the pin has already been made visible.
     */
    private void moveToInitialLocation() {
        map_pin_indicator.setVisibility(View.VISIBLE);
        CurrentAreaRealm currentAreaModel = LocalDataStore.getCurrentArea();
        if (currentAreaModel != null) {
            LatLng currentAreaLatLng = new LatLng(currentAreaModel.getLatitude(), currentAreaModel.getLongitude());
            animateToLocation(currentAreaLatLng);
        } else {
            try {
                LatLng currentAreaLatLng = new LatLng(LocalDataStore.getCityModels().get(0).getAreas().get(0).getLatitude(), LocalDataStore.getCityModels().get(0).getAreas().get(0).getLongitude());
                animateToLocation(currentAreaLatLng);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    private void initPlacesSdk() {

        // Skips setup when the Places client is already initialised, for example when this screen
        // is opened a second time.
        if (!Places.isInitialized()) {
            // Initialize the SDK
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_delivery_location;
    }

    @OnClick(R.id.btn_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The view argument is unused; the permission snackbar's action passes its clicked view here.
     */
    private void requestLocationPermission(View view) {
        requestPermissions(locationPermissions, 0);
    }

    /**
     * Runs when the invalid-area dialog is acknowledged. It undoes the lock set by
     * confirmLocation, so the user can move the pin and try again.
     */
    private void onAreaDialogOk(DialogInterface dialog, int id) {
        setConfirmEnabled(true);
    }

    /**
     * Reads the target from the map rather than from the argument. The target is the map point at
     * the centre of the view, and it is what confirmLocation later sends.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        CameraPosition mCameraPosition = map.getCameraPosition();
        LatLng location = mCameraPosition.target;
        selectedLatLng = location;
    }

    /**
     * Replays the pin's scale-in with an overshoot while the camera animates to zoom 15 on the
     * point. The resulting camera changes update selectedLatLng.
     */
    private void animateToLocation(LatLng currentAreaLatLng) {
        UiHelper.scaleIn(map_pin_indicator, 0f, 1f, 0f, 1f, 800, 300, false, overshootInterpolator);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentAreaLatLng, 15));
    }

    /**
     * Restricts suggestions to the ISO code of the stored country, so the country screen must
     * already have saved one. A missing fragment or country throws here.
     */
    private AutocompleteSupportFragment findAutocompleteFragment() {
        AutocompleteSupportFragment fragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        fragment.setCountry(LocalDataStore.getCountry().getIso_code());
        fragment.setHint(getString(R.string.search_or_move_label));
        return fragment;
    }

    /**
     * LAT_LNG must be requested because onPlaceSelected reads place.getLatLng(); ID and NAME are
     * requested alongside it.
     */
    private void setAutocompletePlaceFields(AutocompleteSupportFragment fragment) {
        // Specify the types of place data to return.
        List<Place.Field> placeFields = new ArrayList<>();
        placeFields.add(Place.Field.ID);
        placeFields.add(Place.Field.NAME);
        placeFields.add(Place.Field.LAT_LNG);
        fragment.setPlaceFields(placeFields);

    }

    /**
     * Picking a suggestion only moves the camera. selectedLatLng then follows through
     * onCameraChange, and the user still has to confirm.
     */
    void setupPlaceSearch() {

        initPlacesSdk();
        AutocompleteSupportFragment autocompleteFragment = findAutocompleteFragment();
        setAutocompletePlaceFields(autocompleteFragment);
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                animateToLocation(place.getLatLng());
            }

            @Override
            public void onError(Status status) {

            }
        });

    }

    /**
     * Finds the map fragment's child view with id 1, takes its parent, and looks up the child with
     * id 2 there. If that view exists, it becomes an 80dp square anchored bottom right with 20dp
     * margins, tagged and given the app's own icon. The fragment's view must already exist when
     * onCreate calls this.
     */
    void setupMyLocationButton() {
        View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();

        if (mapView.findViewById(Integer.parseInt("1")) != null) {
            myLocationView = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            if (myLocationView != null) {
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) UiHelper.dpToPxByDensity(80.0F, getApplicationContext()), (int) UiHelper.dpToPxByDensity(80.0F, getApplicationContext()));

                // position on right bottom
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                myLocationView.setTag("MY_LOCATION_TAG_KEY");
                rlp.setMargins((int) UiHelper.dpToPxByDensity(20.0F, getApplicationContext()), (int) UiHelper.dpToPxByDensity(20.0F, getApplicationContext()), (int) UiHelper.dpToPxByDensity(20.0F, getApplicationContext()), (int) UiHelper.dpToPxByDensity(20.0F, getApplicationContext()));
                ((ImageView) myLocationView).setImageResource(R.drawable.map_current_loc_icon);
                myLocationView.setLayoutParams(rlp);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is still null if the screen closes before onMapReady.
        if (map != null) {
            map.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupEnterTransition();
        super.onCreate(savedInstanceState);
        sendScreenOpenedEventToTagManager("mapLocationSelectionScreen", "home");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        presenter = new DeliveryLocationPresenter(CarriageRepository.getInstance());
        presenter.attachView(this);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        // The map is not ready yet; place search and the location button work on fragments and
        // their views, not on map.
        setupPlaceSearch();
        setupMyLocationButton();
    }


    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0: {
                // Only the first result, coarse location, is checked. The re-check that follows
                // accepts either permission before the layer is enabled.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(DeliveryLocationActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(DeliveryLocationActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (map != null)
                        map.setMyLocationEnabled(true);
                } else {
                    // On denial the layer is turned off, and a snackbar offers to ask again
                    // through requestLocationPermission.
                    Snackbar snackbar = Snackbar
                            .make(btn_next, R.string.enable_permission_message, Snackbar.LENGTH_LONG).
                                    setActionTextColor(getResources().getColor(R.color.colorPrimary))
                            .setAction(R.string.enable_permission, v -> requestLocationPermission(v));
                    snackbar.show();
                    if (map != null) {
                        map.setMyLocationEnabled(false);
                    }
                }
                return;
            }

        }

    }

    /**
     * On API 23 and later only fine location is checked. If it is missing, both permissions are
     * requested and the layer is enabled later in onRequestPermissionsResult. Older versions grant
     * permissions at install time, so the layer is enabled directly.
     */
    void enableMyLocationIfGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(locationPermissions, 0);
            } else {
                if (map != null) {
                    map.setMyLocationEnabled(true);
                }

            }
        } else if (map != null) {
            map.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // map must be assigned before the helpers below use it. disableMyLocation runs last, so
        // the layer is off when this method returns if location services are off.
        map = googleMap;
        googleMap.setOnCameraChangeListener(this);
        map.setIndoorEnabled(true);
        map.setBuildingsEnabled(true);
        moveToInitialLocation();
        enableMyLocationIfGranted();
        disableMyLocation();

    }

    /**
     * Street details come from the geocode, but the coordinates come from selectedLatLng as it
     * stands when the result arrives, which is the pin position and not the geocoded point.
     */
    Address buildAddress(GeoCodeModel geoCodeModel) {

        Address tempAddress = new Address();

        tempAddress.setBlock(geoCodeModel.getBlock());
        tempAddress.setStreet(geoCodeModel.getStreet_name());
        tempAddress.setJadda(geoCodeModel.getJadda());

        tempAddress.setLatitude(selectedLatLng.latitude);
        tempAddress.setLongitude(selectedLatLng.longitude);
        tempAddress.setArea_id(geoCodeModel.getArea_id());
        tempAddress.setArea(geoCodeModel.getArea());
        geoCodeModel.getArea_id();
        tempAddress.setMyLocation(true);
        return tempAddress;
    }

    /**
     * While a check runs, the button is dimmed to half alpha, gestures are blocked and the
     * location button is hidden, so the pin cannot move mid-request. myLocationView may be unset.
     */
    public void setConfirmEnabled(boolean enabled) {
        if (enabled) {
            btn_next.setEnabled(enabled);
            btn_next.setAlpha(1f);
            checking_area_loading.setVisibility(View.GONE);
            if (map != null) {
                map.getUiSettings().setAllGesturesEnabled(true);
            }
            if (myLocationView != null) {
                myLocationView.setVisibility(View.VISIBLE);
            }
        } else {
            btn_next.setEnabled(enabled);
            btn_next.setAlpha(0.5f);
            checking_area_loading.setVisibility(View.VISIBLE);
            if (map != null) {
                map.getUiSettings().setAllGesturesEnabled(false);
            }
            if (myLocationView != null) {
                myLocationView.setVisibility(View.GONE);
            }

        }
    }

    void setupEnterTransition() {
        // Explode needs API 21; older devices keep the default window animation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Explode transition = new Explode();
            transition.setDuration(300L);
            getWindow().setEnterTransition(transition);
        }
    }

    /**
     * Only hides the spinner. The confirm button stays dimmed and gestures stay blocked until the
     * dialog's OK button runs onAreaDialogOk.
     */
    void showAreaNotValidDialog() {
        checking_area_loading.setVisibility(View.GONE);

        UiHelper.showDialogWithListener(this, getString(R.string.deliver_else_where_area_not_valid), getString(R.string.deliver_else_where_message), false, getString(R.string.ok), (dialog, id) -> onAreaDialogOk(dialog, id));
    }

    @OnClick(R.id.btn_next)
    void confirmLocation() {
        // For example, a centre at 25.3, 51.5 is sent as "25.3,51.5". The map stays locked until
        // onGeoCodeResult answers.
        if (selectedLatLng != null) {
            checking_area_loading.setVisibility(View.VISIBLE);
            setConfirmEnabled(false);
            String latLng = new StringBuilder().append(selectedLatLng.latitude).append(",").append(selectedLatLng.longitude).toString();
            presenter.reverseGeocode(latLng, "");
        }
    }

    @Override
    public void onGeoCodeResult(GeoCodeModel geoCodeModel) {
        // Null means the presenter hit an error, a failed envelope or an invalid result. A
        // non-null model is accepted only if its area id matches a locally stored area.
        if (geoCodeModel != null) {
            AreaWrapper area = LocalDataStore.findAreaWrapper(geoCodeModel.getArea_id());
            if (area == null) {
                showAreaNotValidDialog();
            } else {
                checking_area_loading.setVisibility(View.GONE);
                // The matched area becomes the current area, which moveToInitialLocation centres
                // on the next time this screen opens.
                LocalDataStore.saveCurrentArea(area);

                Preferences.getInstance(getApplicationContext()).setClearMyLocation(false);

                Intent mainActivity = new Intent(DeliveryLocationActivity.this, HomeActivity.class);
                mainActivity.putExtra("MY_LOCATION_ADDRESS_INTENT", buildAddress(geoCodeModel));
                mainActivity.putExtra("SHOW_LOADING_IN_HOME", true);
                startActivity(mainActivity);
                // finish removes this screen, so going back from HomeActivity does not return
                // here.
                finish();
            }
        } else {
            showAreaNotValidDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.changeStatusBarColor(this, getWindow(), getSupportActionBar());
    }
}
