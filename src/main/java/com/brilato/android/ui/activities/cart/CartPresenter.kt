/*
 * Decides what the cart screen does next as the user moves toward checkout, and feeds a joker
 * offer countdown into the view. start reads a location address from the launching intent, follows
 * the countdown only while an offer exists, and checks an A/B variation for the upsell.
 * checkDistance, onOfferToggle and proceedToCheckout all lead to the minimum-charge test. From
 * there the flow branches into pickup, a saved address, the intent address or reverse geocoding,
 * and each outcome is reported through CartView calls.
 */
package com.brilato.android.ui.activities.cart

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.lifecycle.Observer
import app.area.AreaValidation
import app.area.AreaValidator
import app.cache.meta.CacheMetadata
import com.brilato.android.BasePresenter
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.goecoding.GeoCodeModel
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.android.data.models.userresponsesmodels.Address
import com.brilato.android.data.models.userresponsesmodels.Profile
import com.brilato.qatar.R
import fwfd.com.fwfsdk.model.db.FWFResult
import app.joker2.JokerTiersManager
import app.local.CarriageRepository
import app.local.LocalDataStore
import logging.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import app.joker3.CrownCountdown
import app.joker3.formatDuration
import variations.AbTestManager
import variations.matchesVariation

class CartPresenter(
        val restaurant: RestaurantsHomeModel,
        private var address: Address?,
        var jokerOffer: JokerOffer?,
        private val isDelivery: Boolean,
        private val context: Context,
        private val intent: Intent
        ) : BasePresenter<CartView>() {

    private val apiManager = CarriageRepository.getInstance()

    /**
     * Built on first use, which happens only when the user confirms the location mismatch dialog.
     */
    private val geoCodeClient: AreaValidator by lazy { AreaValidator(apiManager) }

    private fun checkAddress() {
        val area = LocalDataStore.getCurrentArea()
        if (!area.is_address())
            run { mView.showNoAddressScreen() }
        else navigateToAddress()
    }

    /**
     * Finds the profile address whose id equals the current area's address_id; null when there is
     * no profile, no address list or no match.
     */
    val savedAddress: Address?
        get() {
            val area = LocalDataStore.getCurrentArea()
            val addressId = area.address_id
            return profile?.multiAddress?.firstOrNull { it.id == addressId }
        }


    /**
     * Reached only when the current area is an address; with isDelivery true the no-address screen
     * is shown, otherwise an existing saved address goes to showDelivery.
     */
    private fun navigateToAddress() {
        val address = savedAddress
        if (isDelivery)
            mView.showNoAddressScreen()
        else if (address != null)
            mView.showDelivery(address)
        else mView.showNoAddressScreen()
    }

    /**
     * Held in a field so that removeObserver detaches the same instance that observeCart
     * registered.
     */
    private val cartObserver = Observer<CacheMetadata> {
        handleTimerUpdate(it)
    }

    val profile: Profile?
        get() = Preferences.getInstance(context).profile


    /**
     * The intent address is loaded before anything reads address; the variation callback shows the
     * upsell only for "Variation1".
     */
    fun start() {
        loadMyLocation(intent)
        refresh()
        AbTestManager.getInstance().getVariation("upsale_ab_test_new", false) { handleFwfVariation(it) }
    }

    private fun handleFwfVariation(fwfResult: FWFResult) {
        AppLogger.log("fwfCart:" + fwfResult.variation)
        if (fwfResult.matchesVariation("Variation1")) {
            mView.showRestaurantUpsale(restaurant)
        }
    }

    fun hasJokerOffer() = jokerOffer != null

    private fun isPickupOnly() = !restaurant.support_delivery && restaurant.support_pick_up

    /**
     * Shows the shortfall, e.g. min_charge 10.0 with a cart total of 7.5 gives 2.5.
     */
    private fun showMinChargeAlert(){
        val total = LocalDataStore.getCartTotals()

        val minCharge = restaurant.min_charge - total.second!!

        mView.showMinChargeError(minCharge)
    }

    /**
     * An intent address is offered for selection only when no saved address matches the current
     * area; otherwise the area type decides.
     */
    private fun showAddressOrDelivery(){
        val addressuser = savedAddress
        val address = this.address
        if(address !=  null && addressuser == null) {
                mView.showAddressSelection(address)
        }
        else checkAddress()
    }

    /**
     * A pinned update drops the offer before the timer check, so no timer is shown for it; a stale
     * update only hides the banner and keeps the offer.
     */
    private fun handleTimerUpdate(metadata: CacheMetadata) {
        if (metadata.isPinned) {
            jokerOffer = null
            mView?.clearJokerOffer()
        }
        if (metadata.isStale) {
            mView?.hideJokerBanner()
        }

        if (jokerOffer != null)
            mView?.showTimer("${metadata.formatDuration()}")
    }

    /**
     * Confirming reverse-geocodes the device location; declining continues checkout and resets the
     * checkout analytics session.
     */
    private fun showLocationMismatchDialog(address: Address?, location: Location) {
        val addressName = address?.name ?: ""
        mView.showLocationConfirm(addressName, { fetchAddressAt(location) }, {
            proceedToCheckout(); AnalyticsTracker.resetCheckoutSession() }
        )
    }

    private fun createAddress(model: GeoCodeModel, latitude: Double, longitude: Double): Address {
        val address = Address()
        address.block = model.block
        address.street = model.street_name
        address.jadda = model.jadda
        address.latitude = latitude
        address.longitude = longitude
        address.area_id = model.area_id
        address.area = model.area
        address.isMyLocation = true
        return address
    }

    private fun handleGeoErrorR(e: Throwable) {
        mView.hideLoading()
        e.message?.let(mView::showErrorMessage)
    }

    private fun handleGeoCompleteR() = mView.hideLoading()

    /**
     * The validator gets a "lat,lng" string and an empty second argument; results arrive on the
     * main thread, and the error or completion handler clears the loading state.
     */
    private fun fetchAddressAt(l: Location) {
        mView.showLoading()
        AnalyticsTracker.resetOrderSession()
        compositeDisposable.add(geoCodeClient("${l.latitude},${l.longitude}", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ applyGeoResult(it, l) },::handleGeoErrorR,::handleGeoCompleteR))
    }

    /**
     * A valid area is accepted only if the restaurant's delivery areas contain its area_id; a null
     * area list or any other result shows the out-of-area message.
     */
    private fun applyGeoResult(area:AreaValidation, l: Location) {
        when (area) {
            is AreaValidation.ValidArea -> {
                if (restaurant.availableDeliveryAreas?.contains(area.geoCodeModel.area_id) == true) {
                    mView.showAddressSelection(createAddress(area.geoCodeModel, l.latitude, l.longitude))
                } else {
                    mView.showErrorMessage(context.getString(R.string.out_delivery_area_label))
                }
            }
            else -> {
                mView.showErrorMessage(context.getString(R.string.out_delivery_area_label))
            }
        }
    }

    private fun registerCartObserver() {
        observeCart()
    }

    /**
     * address becomes null when the intent has no extras or preferences ask to clear my location.
     */
    fun loadMyLocation(intent: Intent) {
        val myLocation = intent.extras != null && !Preferences.getInstance(context).clearMyLocation
        address = if (myLocation) intent.getParcelableExtra("MY_LOCATION_ADDRESS_INTENT")
        else null
    }

    /**
     * With no joker offer there is no countdown to follow, so nothing is observed or refreshed.
     */
    private fun refresh() {
        if (!hasJokerOffer()) return
        registerCartObserver()
        refreshCartView()
    }

    private fun refreshCartView() {
        if (!this@CartPresenter.isViewAttached) return
        mView.refreshCart()
    }

    /**
     * Example: min_charge 10.0 and total 12.0 passes; a pickup-only restaurant then goes to
     * showDelivery with no address.
     */
    fun proceedToCheckout() {
        val total = LocalDataStore.getCartTotals()
        if (total.second!! >= restaurant.min_charge) {
            if (isPickupOnly()) {
                mView.showDelivery(null);
            } else showAddressOrDelivery()
        } else {
            showMinChargeAlert()
        }
    }

    fun removeObserver() {
        CrownCountdown.liveData.removeObserver(cartObserver)
    }

    fun trackRestaurant() {
        AnalyticsTracker.trackRestaurantSaved(restaurant, context)
    }

    companion object

    fun observeCart() {
        mView?.let { CrownCountdown.liveData.observe(it, cartObserver) }
    }

    /**
     * Distance in meters to the saved address; with no saved address the target is the device
     * itself, giving 0, and a null location also gives 0, so both proceed. From 150 m up, e.g. 200
     * m, the mismatch dialog is shown.
     */
    fun checkDistance(location: Location?) {
        val address = savedAddress
        val distance = location?.run {
            return@run distanceTo(Location("gps").apply {
                latitude = address?.latitude ?: this@run.latitude
                longitude = address?.longitude ?: this@run.longitude
            })
        } ?: 0f

        val shouldConfirmLocation = distance >= 150 && location != null
        if (shouldConfirmLocation) showLocationMismatchDialog(address, location!!)
        else proceedToCheckout()
    }

    /**
     * Switching off with an offer shows the next tier above the cart total if there is one,
     * otherwise checkout continues; a null total does nothing.
     */
    fun onOfferToggle(value: Boolean) {
        if (value) proceedToCheckout()
        else if (hasJokerOffer()) {
            val total = LocalDataStore.getCartTotals()
            total.second?.run {
                val nextTier = JokerTiersManager.findNextTier(total.second!!)
                when {
                    nextTier != null -> {
                        mView.showJokerTier(nextTier, total.second)
                    }
                    else -> proceedToCheckout()
                }
            }
        }
    }

    fun updateCheckoutButton() {
        mView.setCheckoutEnabled(isDelivery)
    }
}
