/*
 * Shows a live delivery-tracking map for one order: the order arrives as the "EXTRA_ORDER" extra,
 * a TrackDriverPresenter is built around it, and the map fragment is loaded asynchronously. Once
 * the map is ready, the activity subscribes to driver locations, flies the camera to the pickup
 * point, asks the presenter for the pickup and customer markers, and starts polling. The presenter
 * then calls back through TrackDriverView: each driver location is posted to the UI thread, where
 * the driver marker slides to it, and each ETA updates the circular progress ring and its labels.
 * The map, the three markers and the marker animator are shared state filled in over these
 * callbacks, so most map calls go through null-safe access.
 */
package com.brilato.android.ui.activities.trackdriver

import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.etamodels.PubNubDriverLocation
import com.brilato.android.data.models.orderdetailsmap.OrderDetailsMapOrder
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.android.ui.activities.orderstatus.OrderStatusActivity
import com.brilato.android.ui.base.arch.ArchViewUtils
import com.brilato.qatar.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import app.analytics3.AnalyticsTracker
import app.helpers.AppUtils
import app.helpers.DebugLog
import app.helpers.UiHelper
import app.livechat.SupportContactHandler
import app.local.CarriageRepository
import order.OrderResult
import logging.AppLogger

class ETAActivity : BaseActivity(), OnMapReadyCallback, TrackDriverView {
    /**
     * Last driver coordinates from updateDriverLocation; they stay 0.0 until the first update
     * arrives and are read by the zero-ETA distance check in showETA.
     */
    private var longitude = 0.0
    private var latitude = 0.0
    /**
     * Glide targets for the three marker icons; each is created on first load and reused for later
     * loads.
     */
    private var restaurantLoadTarget: CustomTarget<Bitmap>? = null
    private var customerLoadTarget: CustomTarget<Bitmap>? = null
    private var driverLoadTarget: CustomTarget<Bitmap>? = null
    /**
     * Zoom for the first camera flight only; moveCameraToCurrentPosition uses its own literal 15f.
     */
    private var zoom = 15f
    private var mMap: GoogleMap? = null
    /**
     * Markers are added at most once each and stay null until the map is ready and the matching
     * show method has run.
     */
    private var trackingMarker: Marker? = null
    private var restaurantMarker: Marker? = null
    private var customMarker: Marker? = null
    /**
     * First driver position ever received; set once and not replaced by later updates.
     */
    private var startLocation: LatLng? = null
    private lateinit var mPresenter: TrackDriverPresenter
    private var lastUpdatePubNub = System.currentTimeMillis()
    /**
     * Marker slide duration in milliseconds, overwritten in initPresenter by the order's
     * pubnub_update_rate.
     */
    private var speed = 5000
    private var overshootInterpolator = OvershootInterpolator()
    /**
     * True when the order's location_type is 1; it picks which logo and colour set the
     * checkRestaurantType methods apply.
     */
    private var one_tier: Boolean = false
    /**
     * Current driver-marker slide; it is cancelled before a new one starts, so only one animates
     * the marker at a time.
     */
    private var markerAnimator: ValueAnimator? = null
    /**
     * The order's initial ETA. It serves as the ring's starting maximum and as the fill value when
     * an empty ETA arrives.
     */
    private var maxProgressValue = 0
    /**
     * initPresenter must run first: it sets one_tier, which checkScreenType reads, and the
     * lateinit mPresenter, which initViews reads; swapping them would style the wrong tier or
     * throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendScreenView()
        initPresenter()
        checkScreenType()
        initViews()
    }

    /**
     * A language value of 0 selects the plain drawables; any other value selects the _ar variants.
     */
    private fun checkScreenType() {
        if (Preferences.getInstance(applicationContext).language == 0) {
            checkRestaurantType()
        } else {
            checkRestaurantTypeAr()
        }
    }

    /**
     * The two-tier branch also restyles brandButton and etaUnit, while the one-tier branch leaves
     * those as the layout defines them.
     */
    private fun checkRestaurantType() {
        if (one_tier) {
            findViewById<ImageView>(R.id.carriageLogo).setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_carriage_logo_delivery_by))
            findViewById<ImageView>(R.id.restaurantLogo).setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_restaurant_logo_gray))
            findViewById<TextView>(R.id.etaValue).setTextColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            findViewById<CircularProgressBar>(R.id.etaProgress).progressBarColor = ContextCompat.getColor(applicationContext, R.color.colorAccent)
        } else {
            findViewById<Button>(R.id.brandButton).background = ContextCompat.getDrawable(applicationContext, R.drawable.brand_button_two_tier_ripple)
            findViewById<ImageView>(R.id.carriageLogo).setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_carriage_logo_gray))
            findViewById<ImageView>(R.id.restaurantLogo).setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_restaurant_logo))
            findViewById<TextView>(R.id.etaValue).setTextColor(ContextCompat.getColor(applicationContext, R.color.two_tier_color))
            findViewById<TextView>(R.id.etaUnit).setTextColor(ContextCompat.getColor(applicationContext, R.color.two_tier_color))
            findViewById<CircularProgressBar>(R.id.etaProgress).progressBarColor = ContextCompat.getColor(applicationContext, R.color.two_tier_color)
        }
    }

    /**
     * Same structure and colours as checkRestaurantType, but with the _ar logo drawables.
     */
    private fun checkRestaurantTypeAr() {
        if (one_tier) {
            findViewById<ImageView>(R.id.carriageLogo).setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_carriage_logo_delivery_by_ar))
            findViewById<ImageView>(R.id.restaurantLogo).setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_restaurant_logo_gray_ar))
            findViewById<TextView>(R.id.etaValue).setTextColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            findViewById<CircularProgressBar>(R.id.etaProgress).progressBarColor = ContextCompat.getColor(applicationContext, R.color.colorAccent)
        } else {
            findViewById<Button>(R.id.brandButton).background = ContextCompat.getDrawable(applicationContext, R.drawable.brand_button_two_tier_ripple)
            findViewById<ImageView>(R.id.carriageLogo).setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_carriage_logo_gray_ar))
            findViewById<ImageView>(R.id.restaurantLogo).setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_restaurant_logo_ar))
            findViewById<TextView>(R.id.etaValue).setTextColor(ContextCompat.getColor(applicationContext, R.color.two_tier_color))
            findViewById<TextView>(R.id.etaUnit).setTextColor(ContextCompat.getColor(applicationContext, R.color.two_tier_color))
            findViewById<CircularProgressBar>(R.id.etaProgress).progressBarColor = ContextCompat.getColor(applicationContext, R.color.two_tier_color)
        }
    }

    private fun sendScreenView() {
        AnalyticsTracker.trackScreenView("trackDriverScreen", "trackDriverScreen")
    }

    /**
     * An ETA of 25 sets the ring maximum to 25, and showETA fills it completely; a later ETA of 10
     * shows a 10/25 ring. A non-positive ETA shows "--", hides the unit, and uses an empty 0/100
     * ring.
     */
    private fun initViews() {
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (Preferences.getInstance(applicationContext).language == 0) supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_arrow) else supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_black_arrow_ar)
        findViewById<CircularProgressBar>(R.id.etaProgress).isClickable = false
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        val eta = mPresenter.order2.eta
        maxProgressValue = eta
        if (eta <= 0) {
            findViewById<TextView>(R.id.etaValue).text = "--"
            findViewById<View>(R.id.etaUnit).visibility = View.GONE
            findViewById<CircularProgressBar>(R.id.etaProgress).progressMax = 100f
            findViewById<CircularProgressBar>(R.id.etaProgress).progress = 0f
        } else {
            findViewById<CircularProgressBar>(R.id.etaProgress).progressMax = maxProgressValue.toFloat()
            showETA(eta)
        }
    }

    /**
     * The !! throws if the extra is missing; create() supplies it. The presenter's view is
     * attached here, before the map exists, so presenter callbacks must tolerate a null mMap.
     */
    private fun initPresenter() {
        val order2 = intent.getParcelableExtra<OrderDetailsMapOrder>("EXTRA_ORDER")!!
        speed = order2.pubnub_update_rate
        one_tier = order2.location_type == 1
        mPresenter = TrackDriverPresenter(CarriageRepository.getInstance(), order2)
        mPresenter.attachView(this)
    }

    /**
     * The view is detached before super so the presenter stops calling back into a destroyed
     * activity.
     */
    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Both ETA views scale in with an overshoot while the camera flies over 1000 ms to the given
     * point, with north up and the requested 90° tilt.
     */
    private fun doFirstAnimationForETA(latLng: LatLng) {
        UiHelper.scaleIn(findViewById<CircularProgressBar>(R.id.etaProgress), 0f, 1f, 0f, 1f, 800, 300, false, overshootInterpolator)
        UiHelper.scaleIn(findViewById<LinearLayout>(R.id.etaLayout), 0f, 1f, 0f, 1f, 800, 300, false, overshootInterpolator)
        val cameraPosition = CameraPosition.Builder()
                .target(latLng)
                .bearing(0f)
                .tilt(90f)
                .zoom(zoom)
                .build()
        mMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, FirstAnimationCallback())
    }

    /**
     * Called from onMapReady, so mMap is already set when the camera animation starts toward the
     * pickup point (delivery_from).
     */
    override fun initPubNub() {
        mPresenter.subscribeDriverLocation()
        val latLng = LatLng(mPresenter.order2.delivery_from.latitude, mPresenter.order2.delivery_from.longitude)
        doFirstAnimationForETA(latLng)
    }

    /**
     * No bearing or tilt is set, so the builder's defaults replace the tilted view from the first
     * flight. This runs on every driver update, so the camera follows the driver marker.
     */
    private fun moveCameraToCurrentPosition() {
        val cameraPosition = CameraPosition.Builder()
                .target(trackingMarker?.position)
                .zoom(15f)
                .build()
        mMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, MoveCameraCallback())
    }

    /**
     * Takes a View so it can serve as a click handler; it hands the branch phone number to
     * SupportContactHandler.
     */
    fun callCustomerCare(view: View) {
        SupportContactHandler(mPresenter.order2.branch_phone,
                this).requestSupport()
    }

    /**
     * The dialog is not cancelable, and pressing OK leaves the screen through onBackPressed.
     */
    override fun showErrorDialog(message: String) {
        UiHelper.showDialogWithListener(this,
                getString(R.string.error),
                message,
                false,
                getString(R.string.ok)) { dialog: DialogInterface?, which: Int -> onBackPressed() }
    }

    /**
     * No loading indicator exists on this screen, so the call is ignored.
     */
    override fun showLoading(isLoading: Boolean) {
    }

    override fun setLayoutID(): Int = R.layout.activity_eta

    /**
     * Everything after the map settings needs mMap: initPubNub animates the camera, and the
     * presenter calls lead to markers being added on this map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
        mMap?.uiSettings?.isZoomGesturesEnabled = true
        mMap?.uiSettings?.isRotateGesturesEnabled = true
        mMap?.uiSettings?.isCompassEnabled = false
        mMap?.isTrafficEnabled = true
        mMap?.isBuildingsEnabled = true
        mMap?.uiSettings?.isMapToolbarEnabled = false
        mMap?.isIndoorEnabled = true
        initPubNub()
        mPresenter.showResHomeState()
        mPresenter.startPolling()
    }

    /**
     * A non-empty string must hold an integer, because toInt throws NumberFormatException
     * otherwise. An empty string shows "--" and fills the ring up to maxProgressValue.
     */
    override fun processETA(eta: String) {
        AppLogger.logString(eta)
        if (TextUtils.isEmpty(eta)) {
            findViewById<TextView>(R.id.etaValue).text = "--"
            findViewById<CircularProgressBar>(R.id.etaProgress).progress = maxProgressValue.toFloat()
        } else {
            showETA(eta.toInt())
        }
    }

    /**
     * The restaurant logo is shown only for vertical_id 1. Each marker is created once with a
     * default or customer_pin icon, and Glide swaps in the remote icon when it finishes loading.
     */
    override fun showResHomeMarker() {
        if (mPresenter.order2.vertical_id == 1) {
            findViewById<View>(R.id.restaurantLogo).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.restaurantLogo).visibility = View.GONE
        }
        if (restaurantMarker == null) {
            val resLatLng = LatLng(mPresenter.order2.delivery_from.latitude, mPresenter.order2.delivery_from.longitude)
            if (mPresenter.order2.vertical_id == 1) {
                restaurantMarker = mMap?.addMarker(MarkerOptions().position(resLatLng).title(mPresenter.order2.location_name))
            } else {
                restaurantMarker = mMap?.addMarker(MarkerOptions().position(resLatLng).title(mPresenter.order2.location_name))
            }
            loadShopBitMap(mPresenter.order2.shop_icon_url)
        }
        if (customMarker == null) {
            val resLatLng = LatLng(mPresenter.order2.delivery_to.latitude, mPresenter.order2.delivery_to.longitude)
            customMarker = mMap?.addMarker(MarkerOptions().position(resLatLng)
                    .title(getString(R.string.customer_name_label)).icon(BitmapDescriptorFactory.fromResource(R.drawable.customer_pin)))
            loadCustomerBitMap(mPresenter.order2.customer_icon_url)
        }
    }

    /**
     * Pickup and customer markers are ensured first. The first call animates from position to
     * position, which places the marker without moving it. Later calls cancel the running slide
     * and start from wherever the marker stopped: with speed 5000, an update arriving 3 s into a
     * slide from A to B makes the marker go from its mid-way point to the new target over another
     * 5 s. ObjectAnimator drives the Marker's position property through its setter.
     */
    override fun showMarker(position: LatLng) {
        showResHomeMarker()
        if (startLocation == null) startLocation = position
        if (trackingMarker == null) {
            trackingMarker = mMap?.addMarker(MarkerOptions().position(position).title(getString(R.string.driver)))
            loadDriverBitmap(mPresenter.order2.driver_image)
        }
        moveCameraToCurrentPosition()
        if (markerAnimator == null) {
            markerAnimator = ObjectAnimator.ofObject(trackingMarker, "position",
                    LatLngEvaluator(), position, position)
            markerAnimator?.duration = speed.toLong()
            markerAnimator?.start()
        } else {
            markerAnimator?.cancel()
            markerAnimator = ObjectAnimator.ofObject(trackingMarker, "position",
                    LatLngEvaluator(), trackingMarker?.position, position)
            markerAnimator?.duration = speed.toLong()
            markerAnimator?.start()
        }
    }

    /**
     * The ring's maximum only grows: with max 20, an ETA of 30 raises it to 30 and fills the ring,
     * and a later 15 shows it half full. For a zero ETA, the distance from the last driver
     * coordinates to delivery_to decides whether the away notice appears, and in that case
     * etaValue keeps its previous text.
     */
    override fun showETA(length: Int) {
        AppLogger.logInt(length)
        if (findViewById<CircularProgressBar>(R.id.etaProgress).progressMax < length) {
            findViewById<CircularProgressBar>(R.id.etaProgress).progressMax = length.toFloat()
        }
        findViewById<CircularProgressBar>(R.id.etaProgress).progress = length.toFloat()
        if (length == 0) {
            val distance = AppUtils.distanceMeters(latitude, longitude, mPresenter.order2.delivery_to.latitude, mPresenter.order2.delivery_to.longitude)
            // Driver still more than 500 m from the customer although the ETA is zero
            if (distance > 500f) {
                findViewById<View>(R.id.driverAwayLayout).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.driverAwayLayout).visibility = View.GONE
                findViewById<TextView>(R.id.etaValue).text = length.toString()
                findViewById<TextView>(R.id.etaUnit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.etaUnit).text = getString(R.string.delivery_time)
            }
        } else {
            findViewById<View>(R.id.driverAwayLayout).visibility = View.GONE
            findViewById<TextView>(R.id.etaValue).text = length.toString()
            findViewById<TextView>(R.id.etaUnit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.etaUnit).text = getString(R.string.delivery_time)
        }
    }

    override fun showGenericError() {
        ArchViewUtils.prepareView(this)
    }

    /**
     * Opens the order status screen with the order id under "ORDER_ID".
     */
    fun viewOrder(v: View) {
        val intent = Intent(this, OrderStatusActivity::class.java)
        intent.putExtra("ORDER_ID", mPresenter.order2.id)
        startActivity(intent)
    }

    /**
     * The coordinates are stored on the calling thread, and the marker work is run on the UI
     * thread because map and view objects must be touched there.
     */
    override fun updateDriverLocation(location: PubNubDriverLocation) {
        latitude = location.nameValuePairs.lat
        longitude = location.nameValuePairs.lng
        DebugLog.errorTagged("locations", "$latitude --  $longitude")
        runOnUiThread {
            lastUpdatePubNub = System.currentTimeMillis()
            showMarker(LatLng(latitude, longitude))
        }
    }

    /**
     * Shows the arrival toast and closes this screen.
     */
    override fun showDriverMessage() {
        Toast.makeText(this, R.string.driver_arrived, Toast.LENGTH_LONG).show()
        onBackPressed()
    }

    /**
     * Reusing one target means a new load into it replaces any request still pending for that
     * target. The resulting bitmap goes to handleDriverLoadedBitmap.
     */
    private fun loadDriverBitmap(url: String) {
        if (driverLoadTarget == null) {
            driverLoadTarget = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    handleDriverLoadedBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
        }
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(driverLoadTarget!!)
    }

    /**
     * Scales the bitmap to 40 by 50 dp, converted to pixels through UiHelper, without filtering.
     * It has no effect if the driver marker does not exist yet.
     */
    fun handleDriverLoadedBitmap(bitmap: Bitmap) {
        trackingMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(
                Bitmap.createScaledBitmap(bitmap, UiHelper.dpToPxByDensity(40f, applicationContext).toInt(),
                        UiHelper.dpToPxByDensity(50f, applicationContext).toInt(), false)))
    }

    /**
     * Same pattern as loadDriverBitmap, for the pickup marker's icon.
     */
    private fun loadShopBitMap(url: String) {
        if (restaurantLoadTarget == null) {
            restaurantLoadTarget = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    handleRestaurantLoadedBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
        }
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(restaurantLoadTarget!!)
    }

    /**
     * Scales the pickup icon to a 40 by 40 dp square, so non-square images are stretched.
     */
    fun handleRestaurantLoadedBitmap(bitmap: Bitmap) {
        restaurantMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(
                Bitmap.createScaledBitmap(bitmap, UiHelper.dpToPxByDensity(40f, applicationContext).toInt(),
                        UiHelper.dpToPxByDensity(40f, applicationContext).toInt(), false)))
    }

    /**
     * Same pattern as loadDriverBitmap; it replaces the customer_pin placeholder once the image
     * loads.
     */
    private fun loadCustomerBitMap(url: String) {
        if (customerLoadTarget == null) {
            customerLoadTarget = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    handleCustomerLoadedBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
        }
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(customerLoadTarget!!)
    }

    /**
     * The customer icon uses the same 40 by 40 dp square scaling as the pickup icon.
     */
    fun handleCustomerLoadedBitmap(bitmap: Bitmap) {
        customMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, UiHelper.dpToPxByDensity(40f, applicationContext).toInt(),
                UiHelper.dpToPxByDensity(40f, applicationContext).toInt(), false)))
    }

    /**
     * The toolbar home arrow leaves the screen, and the item is still passed to super for the
     * return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Interpolates each coordinate linearly: at fraction 0.25 from (10, 20) to (14, 28) it returns
     * (11, 22).
     */
    private class LatLngEvaluator : TypeEvaluator<LatLng> {
        override fun evaluate(fraction: Float, startValue: LatLng, endValue: LatLng): LatLng {
            val lat = (endValue.latitude - startValue.latitude) * fraction + startValue.latitude
            val lng = (endValue.longitude - startValue.longitude) * fraction + startValue.longitude
            return LatLng(lat, lng)
        }
    }

    /**
     * Passed to the first camera flight; it ignores both finish and cancel.
     */
    private class FirstAnimationCallback : GoogleMap.CancelableCallback {
        override fun onFinish() {
        }

        override fun onCancel() {
        }
    }

    /**
     * Passed to the follow-the-driver camera moves; it ignores both finish and cancel.
     */
    private class MoveCameraCallback : GoogleMap.CancelableCallback {
        override fun onFinish() {
        }

        override fun onCancel() {
        }
    }

    companion object {
        /**
         * Of the three extras, only "EXTRA_ORDER" is read by this activity, in initPresenter.
         */
        fun create(context: Context, orderResult: OrderResult): Intent {
            return Intent(context, ETAActivity::class.java)
                    .putExtra("ORDER_ID", orderResult.order.id)
                    .putExtra("EXTRA_ORDER", orderResult.order)
                    .putExtra("ORDER_ETA", orderResult.order.id)
        }

        /**
         * Exposes create as a static method to Java callers.
         */
        @JvmStatic
        fun geIntent(context: Context, orderResult: OrderResult): Intent {
            return create(context, orderResult)
        }
    }
}
