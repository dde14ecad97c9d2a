/*
 * Shows live tracking of one delivery order on a Google map. onCreate builds a
 * CourierTrackingPresenter from the order passed in the intent, styles the screen by delivery type
 * and language, fills the ETA ring, and asks for the map; onMapReady then starts the presenter's
 * polling with the ORDER_ID extra. The presenter calls back through HurrierView to place the shop,
 * customer and driver markers and to move the driver. While the activity is resumed, a Handler
 * reruns trackOrder every refreshIntervalMs, and onPause stops that loop. Marker images are
 * fetched with Glide and scaled to 40dp.
 */
package com.brilato.android.ui.activities.hurrier;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import app.helpers.AppUtils;
import app.helpers.UiHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.harriermodels.v2.trackingorder.Courier;
import com.brilato.android.data.models.orderdetailsmap.OrderDetailsMapOrder;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.orderstatus.OrderStatusActivity;
import com.brilato.qatar.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.pubnub.api.PubNub;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.livechat.SupportContactHandler;
import app.local.CarriageRepository;
import order.OrderResult;

public class HurrierActivity extends BaseActivity implements OnMapReadyCallback, HurrierView {
    /**
     * Minimum gap between accepted courier positions in updateDriverMarker; refreshIntervalMs, not
     * this constant, sets the polling delay.
     */
    private static final long REFRESH_INTERVAL_MS = 40000;
    private GoogleMap map;
    /**
     * Created by whichever of updateDriverMarker or showMarker runs first and reused by both
     * afterwards; the camera helpers read its position, so they need it set.
     */
    public Marker driverMarker;
    Marker customerMarker;
    Marker restaurantMarker;
    /**
     * True when the order's location_type is 1; picks which logo set and colors the
     * checkRestaurantType methods apply.
     */
    boolean isCarriageDelivery;
    @BindView(R.id.eta_text)
    TextView etaLabelTextView;
    @BindView(R.id.eta_min)
    TextView eta_min;
    @BindView(R.id.data_layout)
    LinearLayout data_layout;
    @BindView(R.id.calculating_layout)
    LinearLayout calculating_layout;
    @BindView(R.id.delivery_time_csb)
    CircularProgressBar delivery_time_csb;
    /**
     * Holds only the first position passed to showMarker; later calls do not overwrite it.
     */
    LatLng driverLocation;
    PubNub pubNub;
    /**
     * Current marker animation; showMarker cancels it before starting the next, so two animations
     * never drive the marker at once.
     */
    ValueAnimator animator;
    CourierTrackingPresenter presenter;
    private String carriageOrderId;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Handler handler;
    private Target<Bitmap> driverBitmapTarget, customerBitmapTarget, shopBitmapTarget;
    /**
     * Delay between trackOrder calls in the refresh loop, 40 seconds.
     */
    private int refreshIntervalMs = 40000;
    /**
     * Zoom used by createCameraPosition when following the driver.
     */
    float zoom = 15f;
    /**
     * Initialised when the activity object is constructed and reset on each accepted position. It
     * is the reference time for the gate in updateDriverMarker.
     */
    long lastUpdateTime = System.currentTimeMillis();
@BindView(R.id.call_customer_care) Button call_customer_care;
    @BindView(R.id.delivery_by_carriage)
    ImageView delivery_by_carriage;
    /**
     * Duration in ms of each marker move; 5000 until onCreate replaces it with the order's
     * pubnub_update_rate.
     */
    int pubnubUpdateRate = 5000;
    @BindView(R.id.delivery_by_restaurant)
    ImageView delivery_by_restaurant;
    /**
     * ETA read from the order details in initViews; only values above zero are shown as a number.
     */
    int eta=0;
    /**
     * Each run polls once and then reposts itself through startUpdates, so the loop keeps going
     * every refreshIntervalMs until stopUpdates removes the pending post.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.trackOrder(presenter.getOrderDetails().getId());
            startUpdates();

        }
    };

    public HurrierActivity() {
        OvershootInterpolator interpolator = new OvershootInterpolator();
    }

    /**
     * Centers on the driver marker, north up, at the zoom field; needs driverMarker set.
     */
    private CameraPosition createCameraPosition() {
        return new CameraPosition.Builder().target(driverMarker.getPosition()).bearing(0).tilt(90).zoom(zoom).build();
    }

    /**
     * Language 0 selects the default assets, any other value the _ar drawables.
     */
    private void applyRestaurantTypeStyle() {
        if (Preferences.getInstance(getApplicationContext()).getLanguage() == 0) {
            checkRestaurantType();
        } else {
            checkRestaurantTypeAr();
        }
    }

    private void updateDeliveryType() {
        isCarriageDelivery = presenter.getOrderDetails().getLocation_type() == 1;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_eta;
    }

    /**
     * Packs the order id later handed to startPolling, the order object read back by
     * initPresenter, and the carriage id used by viewOrder.
     */
    public static Intent createIntent(Context context, OrderResult payload, String orderId) {
        return new Intent(context, HurrierActivity.class)
                .putExtra("ORDER_ID", payload.getOrder().getId())
                .putExtra("EXTRA_ORDER", payload.getOrder())
                .putExtra("CARRIAGE_ORDER_ID", orderId)
                .putExtra("ORDER_ETA", payload.getOrder().getId());
    }

    private void trackScreen() {
        AnalyticsTracker.INSTANCE.trackScreenView(getApplicationContext(), "trackDriverScreen", "trackDriverScreen");
    }

    /**
     * Ignores the call until the map is ready or when either coordinate is missing. The first
     * position always creates the marker. After that, with lastUpdateTime at 0 ms, a position
     * arriving at 30000 ms is dropped and one at 40001 ms is accepted, moving the marker and
     * animating the camera to it.
     */
    private void updateDriverMarker(Double lat, Double lon) {
        if (map == null || (lat == null || lon == null)) return;
        // Once the driver is shown, courier positions are accepted at most once per interval
        long current = System.currentTimeMillis();
        if (driverMarker != null && current - lastUpdateTime <= REFRESH_INTERVAL_MS) return;
        lastUpdateTime = current;
        if (driverMarker == null) {
            driverMarker = map.addMarker(
                new MarkerOptions().position(new LatLng(lat, lon)).title(getString(R.string.driver)));
        } else {
            driverMarker.setPosition(new LatLng(lat, lon));
        }
        animateCameraTo(createCameraPosition());
    }

    /**
     * Animates to the delivery_to point at zoom 15; used before any driver position is known.
     */
    private void moveCameraToCustomer(GoogleMap map) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(
            new LatLng(presenter.getOrderDetails().getDelivery_to().getLatitude(), presenter.getOrderDetails().getDelivery_to().getLongitude()),
                15f));
    }

    /**
     * Animates over 1000 ms; the callback does nothing on finish or cancel, so a newer camera move
     * simply interrupts this one.
     */
    private void animateCameraTo(CameraPosition position) {
        map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 1000,
            new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
    }

    /**
     * Builds the presenter only when the EXTRA_ORDER parcelable is present; the rest of onCreate
     * reads presenter, so the screen depends on that extra.
     */
    private void initPresenter() {
        carriageOrderId = getIntent().getStringExtra("CARRIAGE_ORDER_ID");
        final OrderDetailsMapOrder order = getIntent().getParcelableExtra("EXTRA_ORDER");
        if (order != null) {
            presenter = new CourierTrackingPresenter(CarriageRepository.getInstance(), order);
            presenter.attachView(this);
        }
    }

    /**
     * The Glide request sits inside the null check, so the customer image is requested at most
     * once per activity even if this is called again.
     */
    private void loadCustomerBitMap(String customer_icon_url) {
        if (customerBitmapTarget == null) {
            customerBitmapTarget = new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    handleCustomerLoadedBitmap(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            };
            Glide.with(HurrierActivity.this).asBitmap().load(customer_icon_url).into(customerBitmapTarget);
        }
    }

    /**
     * Unlike the customer loader, the request is issued on every call while reusing one target;
     * Glide replaces a pending request on the same target.
     */
    private void loadShopBitMap(String shop_icon_url) {
        if (shopBitmapTarget == null) {
            shopBitmapTarget = new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    handleRestaurantLoadedBitmap(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            };
        }
        Glide.with(HurrierActivity.this).asBitmap().load(shop_icon_url).into(shopBitmapTarget);
    }

    /**
     * Uses only the first entry of the courier's locations; with no usable location the camera
     * falls back to the customer address, which needs the map to be ready.
     */
    @Override
    public void showCourier(Courier courier) {
        if (courier.getLocations() != null && !courier.getLocations().isEmpty() && courier.getLocations().get(0) != null) {
            updateDriverMarker(courier.getLocations().get(0).getLatitude(), courier.getLocations().get(0).getLongitude());
        } else {
            moveCameraToCustomer(map);
        }
    }

    /**
     * Makes sure the shop and customer markers exist, creates the driver marker and loads its
     * picture on the first call, then recenters while keeping the user's zoom.
     */
    @Override
    public void showMarker(LatLng latLng) {
        showResHomeMarker();
        if (driverLocation == null) {
            driverLocation = latLng;
        }
        if (driverMarker == null) {
            driverMarker = map.addMarker(new MarkerOptions().position(latLng).title(getString(R.string.driver)));
            loadDriverBitmap(presenter.getOrderDetails().getDriver_image());
        }
        moveCameraToCurrentPosition();
        // The first animation runs from latLng to latLng, so the marker stays put; later ones
        // start at the marker's current, possibly mid-animation, position. ObjectAnimator drives
        // Marker.setPosition through the position property, and this path is not held back by the
        // 40-second check in updateDriverMarker.
        if (animator == null) {
            animator = ObjectAnimator.ofObject(driverMarker, "position", new LatLngEvaluator(), latLng, latLng);
            animator.setDuration(pubnubUpdateRate);
            animator.start();
        } else {
            animator.cancel();
            animator = ObjectAnimator.ofObject(driverMarker, "position", new LatLngEvaluator(), driverMarker.getPosition(), latLng);
            animator.setDuration(pubnubUpdateRate);
            animator.start();
        }
    }

    /**
     * Creates the Handler lazily and posts one delayed run; each call adds one pending run, and
     * stopUpdates removes all of them.
     */
    void startUpdates() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(refreshRunnable, refreshIntervalMs);
    }

 /**
  * The ring's maximum only grows: with progress 30 and max 30, eta 35 raises the max to 35, while
  * eta 20 keeps max 30 and fills two-thirds. An eta of 0 shows the calculating panel while the
  * departure point is more than 500 m from the delivery address, and shows 0 once it is within 500
  * m.
  */
 void updateEta(int eta,double departureLat,double departureLon) {
        if (delivery_time_csb.getProgress() < eta) {
            delivery_time_csb.setProgressMax(eta);
        }
        delivery_time_csb.setProgress(eta);
        if (eta == 0) {
            float distanceBetweenDeliveryAndCustomerInMeters = AppUtils.distanceMeters(departureLat, departureLon, presenter.getOrderDetails().getDelivery_to().getLatitude(), presenter.getOrderDetails().getDelivery_to().getLongitude());
            if (distanceBetweenDeliveryAndCustomerInMeters > 500) {
                calculating_layout.setVisibility(View.VISIBLE);
            } else {
                calculating_layout.setVisibility(View.GONE);
                etaLabelTextView.setText(String.valueOf(eta));
                eta_min.setVisibility(View.VISIBLE);
                eta_min.setText(getString(R.string.delivery_time));
            }

        } else {
            calculating_layout.setVisibility(View.GONE);
            etaLabelTextView.setText(String.valueOf(eta));
            eta_min.setVisibility(View.VISIBLE);
            eta_min.setText(getString(R.string.delivery_time));

        }
    }

    /**
     * Does nothing if no Handler exists yet; otherwise drops any pending refresh run.
     */
    void stopUpdates() {
        if(handler!=null){
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public String getErrorMessage() {
        return getString(R.string.generic_error);
    }

    /**
     * Starts a support request for the order's branch phone number through SupportContactHandler.
     */
    public void callCustomerCare(View view) {
        SupportContactHandler contactHandler = new SupportContactHandler(presenter.getOrderDetails().getBranch_phone(), this);
        contactHandler.requestSupport();
    }

    /**
     * Carriage deliveries highlight the carriage logo and use the primary and accent colors; other
     * deliveries highlight the restaurant logo and also restyle the support button and the ETA
     * unit in two_tier_color.
     */
    void checkRestaurantType() {
        if (isCarriageDelivery) {
            delivery_by_carriage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_carriage_logo_delivery_by));
            delivery_by_restaurant.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_restaurant_logo_gray));
            etaLabelTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            delivery_time_csb.setProgressBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));

        } else {
            call_customer_care.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.brand_button_two_tier_ripple));
            delivery_by_carriage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_carriage_logo_gray));
            delivery_by_restaurant.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_restaurant_logo));
            etaLabelTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.two_tier_color));
            eta_min.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.two_tier_color));
            delivery_time_csb.setProgressBarColor(ContextCompat.getColor(getApplicationContext(), R.color.two_tier_color));


        }
    }

    /**
     * Makes the same choices as checkRestaurantType with the _ar drawables; the colors are
     * identical.
     */
    void checkRestaurantTypeAr() {
        if (isCarriageDelivery) {
            delivery_by_carriage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_carriage_logo_delivery_by_ar));
            delivery_by_restaurant.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_restaurant_logo_gray_ar));
            etaLabelTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            delivery_time_csb.setProgressBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));

        } else {
            call_customer_care.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.brand_button_two_tier_ripple));
            delivery_by_carriage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_carriage_logo_gray_ar));
            delivery_by_restaurant.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_restaurant_logo_ar));
            etaLabelTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.two_tier_color));
            eta_min.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.two_tier_color));
            delivery_time_csb.setProgressBarColor(ContextCompat.getColor(getApplicationContext(), R.color.two_tier_color));


        }
    }

    /**
     * Scales the downloaded image to a 40dp square, converted with the screen density and without
     * filtering, then sets it as the marker icon; the marker must already exist.
     */
    public void handleCustomerLoadedBitmap(Bitmap resource) {
        customerMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(
            resource, (int) UiHelper.dpToPxByDensity(40, getApplicationContext()), (int) UiHelper.dpToPxByDensity(40, getApplicationContext()), false)));
    }

    public void handleDriverLoadedBitmap(Bitmap resource) {
        driverMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(
            resource, (int) UiHelper.dpToPxByDensity(40, getApplicationContext()), (int) UiHelper.dpToPxByDensity(40, getApplicationContext()), false)));
    }

    public void handleRestaurantLoadedBitmap(Bitmap resource) {
        restaurantMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(
            resource, (int) UiHelper.dpToPxByDensity(40, getApplicationContext()), (int) UiHelper.dpToPxByDensity(40, getApplicationContext()), false)));
    }

    /**
     * Vertical 1 shows the restaurant badge. Each marker is added once: the shop marker sits at
     * delivery_from with the location name as title, and the customer marker starts with the
     * bundled pin until its remote image arrives.
     */
    @Override
    public void showResHomeMarker() {
        if (presenter.getOrderDetails().getVertical_id() == 1) {
            delivery_by_restaurant.setVisibility(View.VISIBLE);
        } else {
            delivery_by_restaurant.setVisibility(View.GONE);
        }
        if (restaurantMarker == null) {

            final LatLng home = new LatLng(presenter.getOrderDetails().getDelivery_from().getLatitude(), presenter.getOrderDetails().getDelivery_from().getLongitude());
            if (presenter.getOrderDetails().getVertical_id() == 1) {
                restaurantMarker = map.addMarker(new MarkerOptions().position(home).title(presenter.getOrderDetails().getLocation_name()));
            } else {
                restaurantMarker = map.addMarker(new MarkerOptions().position(home).title(presenter.getOrderDetails().getLocation_name()));
            }

            loadShopBitMap(presenter.getOrderDetails().getShop_icon_url());
        }
        if (customerMarker == null) {
            final LatLng address = new LatLng(presenter.getOrderDetails().getDelivery_to().getLatitude(), presenter.getOrderDetails().getDelivery_to().getLongitude());
            customerMarker = map.addMarker(new MarkerOptions()
                .position(address)
                .title(getString(R.string.customer_name_label))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.customer_pin)));
            loadCustomerBitMap(presenter.getOrderDetails().getCustomer_icon_url());
        }
    }

    /**
     * A positive order ETA sets the ring maximum and goes through updateEta's non-zero branch to
     * show the number; zero or negative shows -- with an empty ring out of 100. The map is
     * requested asynchronously, so map stays null until onMapReady.
     */
    void initViews() {
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Preferences.getInstance(getApplicationContext()).getLanguage() == 0) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_black_arrow_ar);

        }
        delivery_time_csb.setClickable(false);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        eta = presenter.getOrderDetails().getEta();
        if (eta > 0) {
            delivery_time_csb.setProgressMax(eta);
            updateEta(eta, presenter.getOrderDetails().getDelivery_to().getLatitude(), presenter.getOrderDetails().getDelivery_to().getLongitude());
        } else {
            etaLabelTextView.setText("--");
            eta_min.setVisibility(View.GONE);
            delivery_time_csb.setProgressMax(100);
            delivery_time_csb.setProgress(0);
        }
    }

    /**
     * Reuses one target and requests the image on every call.
     */
    public void loadDriverBitmap(String fileUrl) {
        if (driverBitmapTarget == null) {
            driverBitmapTarget = new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    handleDriverLoadedBitmap(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            };
        }
        Glide.with(HurrierActivity.this).asBitmap().load(fileUrl).into(driverBitmapTarget);
    }

    /**
     * Recenters on the driver while keeping the current zoom, unlike createCameraPosition, which
     * resets zoom and tilt.
     */
    void moveCameraToCurrentPosition() {
        CameraPosition cameraPosition = new CameraPosition.Builder().target(driverMarker.getPosition()).zoom(map.getCameraPosition().zoom).build();
        animateCameraTo(cameraPosition);
    }

    /**
     * Order matters: the presenter must exist before the delivery type is read, and the type must
     * be set before styling is applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen();
        initPresenter();
        updateDeliveryType();
        applyRestaurantTypeStyle();
        initViews();
        pubnubUpdateRate = presenter.getOrderDetails().getPubnub_update_rate();

    }

    /**
     * Unsubscribes PubNub only if a client was set, and detaches this view from the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pubNub != null)
            pubNub.unsubscribeAll();
        if (presenter != null)
            presenter.detachView();
    }

    /**
     * Configures the map, then starts presenter polling with the ORDER_ID extra and opens on the
     * customer address until a driver position arrives.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(true);
        map.getUiSettings().setCompassEnabled(false);
        map.setTrafficEnabled(true);
        map.setBuildingsEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setIndoorEnabled(true);
        presenter.startPolling(getIntent().getStringExtra("ORDER_ID"));
        moveCameraToCustomer(googleMap);
    }

    /**
     * The up arrow acts as back; the event still goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopUpdates();
    }

    /**
     * The Handler refresh loop runs only between onResume and onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startUpdates();
    }

    /**
     * Interpolates latitude and longitude linearly: from (25.0, 51.0) to (25.2, 51.4), fraction
     * 0.5 gives (25.1, 51.2).
     */
    private static class LatLngEvaluator implements TypeEvaluator<LatLng> {
        @Override
        public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
            double latitude = startValue.latitude
                    + ((endValue.latitude - startValue.latitude) * fraction);
            double longitude = startValue.longitude
                    + ((endValue.longitude - startValue.longitude) * fraction);
            return new LatLng(latitude, longitude);
        }
    }

    /**
     * Opens the order status screen for the carriage order id; does nothing when no id was passed.
     */
    public void viewOrder(View view) {
        if (carriageOrderId != null) {
            Intent intent = new Intent(this, OrderStatusActivity.class);
            intent.putExtra("ORDER_ID", carriageOrderId);
            startActivity(intent);
        }

    }
}
