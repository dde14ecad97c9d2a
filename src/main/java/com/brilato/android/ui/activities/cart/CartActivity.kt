/*
 * Shows one restaurant's cart and handles the steps from it to checkout: the item list, subtotal,
 * delivery fee, crown tier savings, subscription banner, VAT note and upsale suggestions. onCreate
 * builds a CartPresenter from the intent extras, then loadCartAdapter reads items and totals from
 * LocalDataStore and calls updateCartTotals, which updates the savings, tax note and banner. The
 * presenter calls back through the CartView methods to show dialogs and timers or to open the
 * address, checkout or home screens. initPresenter must run before any method that reads
 * cartPresenter.restaurant, and onResume/onPause start and stop the presenter's cart observer as a
 * pair.
 */
package com.brilato.android.ui.activities.cart

import app.analytics.AnalyticsTracker
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.transition.Explode
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import app.cart.dialog.CartDialog
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.android.data.models.userresponsesmodels.Address
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.android.ui.activities.BaseActivity2
import com.brilato.android.ui.activities.address.EditAddAddressActivity
import com.brilato.android.ui.activities.addresses.AddressesActivity
import com.brilato.android.ui.activities.checkout.CheckoutActivity
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.itemoptions.ItemOptionsActivity
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.android.ui.activities.upsale.data.models.Product
import com.brilato.android.ui.activities.upsale.presenation.UpSaleViewModel
import com.brilato.android.ui.activities.upsale.presenation.ui.interfaces.UpSaleRefreshCallBack
import com.brilato.android.ui.views.SpaceItemDecoration
import com.brilato.qatar.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import app.joker3.CrownPriceFormatter
import app.deeplink.DeepLinkParams
import app.extensions.hide
import app.extensions.setTextOrHide
import app.extensions.show
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_cart.*
import app.locale.LanguageManager
import app.local.LocalDataStore
import app.dialog.OfferExpiredDialog
import utils.AddressHolder
import app.helpers.UiHelper
import app.helpers.createDialog
import app.helpers.VatNotes
import app.helpers.setTitleText
import viewmodel.ProviderViewModelFactory

class CartActivity : BaseActivity2(), CartView {

    /**
     * Assigned only in initPresenter; reading it earlier throws
     * UninitializedPropertyAccessException, so setupToolbar and loadCartAdapter must run after it.
     */
    private lateinit var cartPresenter: CartPresenter


    override fun setLayoutID(): Int = R.layout.activity_cart


    /**
     * Rebuilding the adapter also recalculates every total, so the prices shown drop the offer
     * once it is cleared.
     */
    override fun clearJokerOffer() {
        loadCartAdapter()
        viewCrownRestaurantInAction.hide()
    }

    // Amount still missing to reach the tier's minimum order, or the minimum itself once reached
    private fun calculateCrownDiscount(tier: JokerTiers.Tier, orderPrice: Double): Float {
        val difference = tier.minOrder - orderPrice
        // Example: minOrder 50 and order 30 give 20 still needed; with order 60 the difference is
        // -10, so the minimum 50 is returned instead.
        return if (difference > 0) {
            (tier.minOrder - orderPrice).toFloat()
        } else {
            tier.minOrder
        }
    }


    /**
     * The totals pair is read as (item count, subtotal), matching updateCrownView's parameters.
     * The inventory action turns the offer off through the presenter.
     */
    override fun refreshCart() {
        updateCrownView(LocalDataStore.getCartTotals().first,
            LocalDataStore.getCartTotals().second)
        viewCrownRestaurantInAction.show()
        viewCrownRestaurantInAction.actionText = R.string.action_checkout
        viewCrownRestaurantInAction.setOnInventoryClicked {
            cartPresenter.onOfferToggle(false)
        }
    }

    override fun showTimer(time: String) {
        viewCrownRestaurantInAction.show()
        viewCrownRestaurantInAction.setTime(time)
    }


    /**
     * Location is used only when permission is already held. A successful lastLocation result can
     * be null when no fix is cached, and it is passed to checkDistance unchanged. A failed lookup
     * or a missing permission skips the distance check and goes straight to checkout.
     */
    @OnClick(R.id.btnPlaceOrder)
    fun placeOrder(v: View) {
        checkLocationPermission(
            onGranted = {
                fusedLocationClient.lastLocation
                    .addOnSuccessListener { location ->
                        cartPresenter.checkDistance(location)
                    }
                    .addOnFailureListener {
                        cartPresenter.proceedToCheckout()
                    }
            },
            onDenied = {
                cartPresenter.proceedToCheckout()
            }
        )
    }

    /**
     * Used by showRestaurantUpsale to build the activity-scoped UpSaleViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ProviderViewModelFactory

    /**
     * Assigned in onCreate, before the place-order button can be clicked.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Either fine or coarse permission counts as granted. No permission request is made here, so a
     * denied state goes straight to onDenied.
     */
    private fun checkLocationPermission(onGranted: () -> Unit, onDenied: () -> Unit) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission granted
            onGranted()
        } else {
            onDenied()
        }
    }



    /**
     * Base delivery fee from the restaurant model. It fills the delivery-fee label and is added to
     * the grand total unless the subscriber rule sets it to zero.
     */
    private fun getDeliveryFee(): Double {
        return cartPresenter.restaurant.delivery_fee
    }


    /**
     * The buttons are swapped in role: the negative button ("add new address") runs onYesClicked
     * and the positive button ("deliver to default") runs onNoClicked.
     */
    override fun showLocationConfirm(addressName: String, onYesClicked: () -> Unit, onNoClicked: () -> Unit) {
        createDialog {
            setTitleText {
                getString(R.string.message_location_is_away_from_default_addrress,
                    addressName)
            }
            setNegativeButton(getString(R.string.yes_add_new_address)) { _, _ ->
                onYesClicked()
            }
            setPositiveButton(getString(R.string.no_deliver_to_default_location,
                addressName)) { _, _ ->
                onNoClicked()
            }
        }.show()
    }

    override fun hideJokerBanner() {
        // Its two callbacks either send the user home or close the dialog and switch the offer
        // back on.
        OfferExpiredDialog.newInstance(
                true,
                this::openHome,
                this::dismissDialogAndReload)
                .show(supportFragmentManager, OfferExpiredDialog::class.java.simpleName)
    }

    /**
     * Returns true as the CartDialog callback requires. onBackPressed here only finishes the
     * activity, so confirming closes the cart.
     */
    private fun onBackDialogConfirmed(dialog: Dialog): Boolean {
        dialog.dismiss()
        onBackPressed()
        return true
    }

    /**
     * Keeps the offer: closes the dialog and tells the presenter to switch the offer on.
     */
    private fun onPresenterDialogConfirmed(dialog: Dialog): Boolean {
        dialog.dismiss()
        cartPresenter.onOfferToggle(true)
        return true
    }

    /**
     * Same action as onPresenterDialogConfirmed, with no return value, to fit the
     * OfferExpiredDialog callback.
     */
    private fun dismissDialogAndReload(dialog: Dialog) {
        dialog.dismiss()
        cartPresenter.onOfferToggle(true)
    }

    /**
     * Example: order 40 and delivery fee 10 show a total of 50. A subscriber at a location_type 1
     * restaurant sees 40. When a tier applies, the discounted price plus the fee is shown instead.
     * The delivery-fee label still shows the full fee, because updateCartTotals fills it
     * separately.
     */
    private fun updateCrownSavings(orderPrice: Double) {
        val formatter = CrownPriceFormatter(this, orderPrice).applyCrownDiscount()

        // Subscribers get free delivery for location type 1
        val deliveryFee = if (BlackCommon.isSubscriberHasPackage(applicationContext)) {
            if (cartPresenter.restaurant.location_type == 1) {
                0.0
            } else {
                getDeliveryFee()
            }
        } else {
            getDeliveryFee()
        }

        // With no joker offer the savings row is hidden even if the formatter would find a tier.
        if (!cartPresenter.hasJokerOffer()) {
            rowCrownSaving.hide()
            tvTotalPrice.text = formatter.formatPrice(orderPrice + deliveryFee)
            return
        }

        // An offer with no tier reached yet shows the undiscounted total and no savings row.
        if (!formatter.hasTier()) {
            rowCrownSaving.hide()
            tvTotalPrice.text = formatter.formatPrice(orderPrice + deliveryFee)
        } else {
            rowCrownSaving.show()
            tvActualDiscount.text = formatter.formattedDeductionAmount
            tvTotalPrice.text = formatter.formatPrice(formatter.discountedPrice + deliveryFee)
        }
    }

    /**
     * Text shows the tier's deduction and the amount from calculateCrownDiscount. A null order
     * price is treated as 0, so the full minimum order shows whenever it is positive. The first
     * callback closes the cart; the second keeps the offer.
     */
    override fun showJokerTier(tier: JokerTiers.Tier, orderPrice: Double?) {
        val formatter = CrownPriceFormatter(this, null)
        CartDialog.create(
                String.format(getString(R.string.text_cart_cancel_crown_cart),
                        formatter.formatAmount(tier.deductionAmount),
                        formatter.formatAmount(calculateCrownDiscount(tier, orderPrice ?: 0.0))),
                this::onBackDialogConfirmed,
                this::onPresenterDialogConfirmed)
                .show(supportFragmentManager, CartActivity::class.java.simpleName)
    }


    /**
     * Transparent spacing decoration between cart rows. Each call adds another decoration, and it
     * is called once, from initPresenter.
     */
    fun setupRecyclerView() {
        cart.layoutManager = LinearLayoutManager(this)
        cart.itemAnimator = DefaultItemAnimator()
        cart.addItemDecoration(SpaceItemDecoration.Builder(this)
                .setColor(ContextCompat.getColor(applicationContext, android.R.color.transparent))
                .setSpacing(resources.getDimensionPixelSize(R.dimen.cart_padding))
                .build())
    }

    /**
     * Order matters: the location client and presenter must exist before the toolbar, adapter and
     * checkout button read from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        sendScreenOpenedEventToTagManager("cartViewScreen", "checkout")
        initPresenter()
        setupToolbar()
        loadCartAdapter()
        setupEnterTransition()
        cartPresenter.updateCheckoutButton()

    }

    /**
     * Subtotal, delivery and service fee labels use the country currency in the current app
     * language. Savings and the grand total are updated only for a non-null, nonzero subtotal, so
     * an empty cart keeps the last total text.
     */
    private fun updateCartTotals() {
        val totalsDetails = LocalDataStore.getCartTotals()
        tvSubTotalPrice.text = String.format(
                getString(R.string.item_price),
                UiHelper.formatDouble(totalsDetails.second) + "",
                LocalDataStore.getCountry().getCur(Preferences.getInstance(applicationContext).language)
        )
        tvDeliveryFeePrice.text = String.format(
            getString(R.string.item_price),
            UiHelper.formatDouble(this.getDeliveryFee()) + "",
            LocalDataStore.getCountry().getCur(Preferences.getInstance(applicationContext).language)
        )

        tvServiceFeePrice.text = getString(
            R.string.item_price,
            "-" + UiHelper.formatDouble(this.getDeliveryFee()),
            LocalDataStore.getCountry().getCur(Preferences.getInstance(applicationContext).language)
        )
        if (totalsDetails.second != null && totalsDetails.second != 0.0) {
            updateCrownSavings(totalsDetails.second as Double)
        }

        updateTaxNote(buildVatNote())

        updateSubscriptionBanner()
    }

    /**
     * The new-task and clear-task flags leave Home as the only activity. The dialog parameter only
     * matches the callback shape.
     */
    private fun openHome(dialog: Dialog) {
        startActivity(Intent(this,
                HomeActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Shown only for subscribers with a package, at a location_type 1 restaurant that has a
     * positive delivery fee. If no current plan is returned, the banner stays visible and the
     * member text is left unchanged.
     */
    private fun updateSubscriptionBanner() {
        if (BlackCommon.isSubscriberHasPackage(this)) {
            if (cartPresenter.restaurant.location_type == 1) {
                if (cartPresenter.restaurant.delivery_fee > 0) {
                    clSubscriptionBanner.visibility = View.VISIBLE
                    val packageToShow = BlackCommon.getCurrentPlan(this) ?: return
                    member.setTextOrHide(if (LanguageManager.isEnglishLanguage())
                        packageToShow.nameEn else
                        packageToShow.nameAr)
                } else {
                    clSubscriptionBanner.visibility = View.GONE
                }
            } else {
                clSubscriptionBanner.visibility = View.GONE
            }
        } else {
            clSubscriptionBanner.visibility = View.GONE
        }
    }

    private fun updateTaxNote(vatNote: String) {
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the note.
        val shouldShowVatNote = !TextUtils.isEmpty(vatNote)
        if (shouldShowVatNote) {
            tvTaxNote2.visibility = View.VISIBLE
            tvTaxNote2.text = vatNote
        } else {
            tvTaxNote2.visibility = View.GONE
        }
    }

    /**
     * Clears the deep-link item so the details screen does not jump to an item, passes the "60022"
     * extra through as received, and finishes the cart.
     */
    private fun openRestaurantDetails(view: View) {
        DeepLinkParams.itemId = null
        RestaurantDetailsActivityMVP.startWithReorder(
            this,
            cartPresenter.restaurant.id,
            intent.getStringExtra("60022")
        )
        finish()
    }



    /**
     * RESTAURANT is a required extra; the !! throws if it is missing. The joker offer and location
     * address may be null. The reorder flag comes from preferences, not the intent. The view is
     * attached before start so the presenter's first callbacks reach this activity.
     */
    private fun initPresenter() {

        setupRecyclerView()

        val myLocationAddress = intent.getParcelableExtra<Address>("MY_LOCATION_ADDRESS_INTENT")
        val fromReOrder: Boolean = Preferences.getInstance(this).reorderFlag
        val jokerOffer = intent.getSerializableExtra(JokerOffer::class.java.simpleName) as JokerOffer?

        cartPresenter = CartPresenter(
            intent.getParcelableExtra<RestaurantsHomeModel>("RESTAURANT")!!,
            myLocationAddress,
            jokerOffer,
            fromReOrder,
            this,
            intent
        )

        cartPresenter.attachView(this)
        cartPresenter.start()
    }

    /**
     * 300 ms explode animation for the window entering.
     */
    private fun setupEnterTransition() {
        val trans = Explode()
        trans.duration = 300
        window.enterTransition = trans
    }

    /**
     * Reloads the adapter and upsale items so changes made on other screens appear on return. The
     * observer started here is removed in onPause.
     */
    override fun onResume() {
        super.onResume()
        cartPresenter.observeCart()
        BaseActivity.changeStatusBarColor(this, window, supportActionBar!!)
        loadCartAdapter()
        cartPresenter.loadMyLocation(intent)

        refreshUpSaleItems()

    }

    override fun onPause() {
        cartPresenter.removeObserver()
        super.onPause()
    }

    override fun showLoading() {
        progress_layout.show()
    }


    override fun hideLoading() {
        progress_layout.hide()
    }

    override fun showErrorMessage(message: String) {
        showErrorDialog(message, false)
    }



    /**
     * TYPE 3 and the restaurant tell EditAddAddressActivity where it was opened from. The
     * suggested address is passed as SELECTED_ADDRESS.
     */
    override fun showAddressSelection(myLocationAddress: Address) {
        cartPresenter.trackRestaurant()
        val intent = Intent(this, EditAddAddressActivity::class.java)
        intent.putExtra("SELECTED_ADDRESS", myLocationAddress)
        intent.putExtra("RESTAURANT", cartPresenter.restaurant)
        intent.putExtra("TYPE", 3)
        startActivity(intent)
    }

    /**
     * Sets the selected address to the saved default and starts the address list for result 1001.
     * A 101 result is handled in onActivityResult.
     */
    override fun showNoAddressScreen() {
        cartPresenter.trackRestaurant()
        Preferences.getInstance(this).setCartFinishFlag(false)
        AddressHolder.selectedAddressId = Preferences.getInstance(this).defaultAddressID
        val intent = Intent(this, AddressesActivity::class.java)
        intent.putExtra("RESTAURANT", cartPresenter.restaurant)
        if (cartPresenter.hasJokerOffer()) {
            intent.putExtra(JokerOffer::class.java.simpleName, cartPresenter.jokerOffer)
        }
        intent.putExtra("START_TYPE", 1)
        startActivityForResult(intent, 1001)
    }



    /**
     * The address extra is set only when non-null. The joker offer goes along only while the
     * presenter still holds one.
     */
    override fun showDelivery(address: Address?) {
        cartPresenter.trackRestaurant()
        AnalyticsTracker.trackCartOpened(this)

        Preferences.getInstance(this).setCartFinishFlag(false)
        val intent = Intent(this, CheckoutActivity::class.java)
        if (address != null) {
            intent.putExtra("SELECTED_ADDRESS", address)
        }
        intent.putExtra("RESTAURANT", cartPresenter.restaurant)
        if (cartPresenter.hasJokerOffer()) {
            intent.putExtra(JokerOffer::class.java.simpleName, cartPresenter.jokerOffer)
        }
        startActivity(intent)
    }

    /**
     * The offer link and the promo-code row always appear or hide together. Tapping the link
     * leaves the cart for the restaurant details screen.
     */
    override fun setCheckoutEnabled(showCheckOutOffer: Boolean) {
        if (showCheckOutOffer) {
            checkoutOffer.visibility = View.VISIBLE
            lnHavePromocode.visibility = View.VISIBLE
            checkoutOffer.setOnClickListener(View.OnClickListener { view: View ->
                openRestaurantDetails(
                    view
                )
            })
        } else {
            checkoutOffer.visibility = View.GONE
            lnHavePromocode.visibility = View.GONE
        }
    }

    override fun showMinChargeError(minimumOrder: Double) {
        val message = String.format(
                getString(R.string.minimum_order_error),
                UiHelper.formatDouble(minimumOrder) + "",
                LocalDataStore.getCountry().getCur((Preferences.getInstance(this)).language)
        )
        // Shows the minimum order with the country currency for the current language.
        UiHelper.showSnackbar(this, cart, message, 0)
    }

    /**
     * A reached tier shows only the savings message. Otherwise the bar shows total, discounted
     * price and a next-tier message, and that message is null when the formatter has no next-tier
     * deduction.
     */
    private fun updateCrownView(totalItems: Int?, orderPrice: Double?) {
        val applicationContext = this.applicationContext
        val formatter = CrownPriceFormatter(applicationContext, orderPrice).applyCrownDiscount()
        if (formatter.hasTier()) {
            viewCrownRestaurantInAction.showMessage(String.format(getString(R.string.text_saving_crown_message),
                formatter.formattedDeductionAmount))
        } else {
            val deductionMessage = formatter.formattedDiscountedPrice
            val totalPrice = formatter.formattedTotalPrice
            val nextDeductionMessage = if (formatter.formattedNextTierDeductionAmount == null) formatter.formattedNextTierDeductionAmount else String.format(getString(R.string.text_crown_next_offer_text),
                formatter.formattedNextTierDeductionAmount,
                formatter.formattedNextTierDiscountedPrice)
            viewCrownRestaurantInAction.updatePriceLabels(totalPrice, nextDeductionMessage, deductionMessage)
        }
    }

    /**
     * A new adapter is built on each call from the current LocalDataStore items, then all totals
     * are refreshed.
     */
    fun loadCartAdapter() {
        val results = LocalDataStore.getMenuItems()
        val restaurantsHomeModel = cartPresenter.restaurant
        val adapter = CartListAdapter(this,
                results,
                restaurantsHomeModel)

        cart.adapter = adapter
        updateCartTotals()
    }

    /**
     * The back arrow is enabled only when the right-title view exists in the layout.
     */
    fun setupToolbar() {
        tvTitle.text = cartPresenter.restaurant.name
        val toolBar = findViewById<TextView>(R.id.tvRightToolbarTitle)
        
        toolBar?.let { tb ->
            tb.text = getString(R.string.your_cart_label)
            withBack(true)
        }
    }

    /**
     * Returns an empty string when nothing applies, which updateTaxNote turns into a hidden note.
     */
    fun buildVatNote(): String {
        return VatNotes.buildVatNoteItems(this,cartPresenter.restaurant.getLocationTaxes(),cartPresenter.restaurant.vat_tax,cartPresenter.restaurant.restaurant_vat_tax,cartPresenter.restaurant.vat_applied,cartPresenter.restaurant.location_type)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Result 101 from the address list (request 1001) is passed up to the caller and closes the
     * cart too.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == 101) {
            setResult(101)
            finish()
        }
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * The view model comes from the injected factory scoped to this activity. Cart item ids are
     * sent as strings with the restaurant's locationId. Its refresh callback reloads both the
     * upsale list and the cart, since adding an upsale item changes the cart.
     */
    override fun showRestaurantUpsale(restaurantsHomeModel: RestaurantsHomeModel) {
            val factory = ViewModelProviders.of(this, viewModelFactory)
            val upSaleViewModel: UpSaleViewModel = factory.get(UpSaleViewModel::class.java)
            val cartMenuItems = LocalDataStore.getMenuItems()
            val cartListItemIds = cartMenuItems.map { menuItem -> menuItem.itemId.toString() }
            val restaurantId = cartPresenter.restaurant.locationId
            upSaleView.fetchUpSaleItems(
                    lifecycle,
                    upSaleViewModel,
                    restaurantId,
                    cartListItemIds,
                    object : UpSaleRefreshCallBack {
                        override fun refresh() {
                            refreshUpSaleItems()
                            loadCartAdapter()
                        }

                        override fun showSpecialInstructions(menuItem: RestaurantDetailsMenuItem) {
                            startActivity(
                                Intent(this@CartActivity,
                                    ItemOptionsActivity::class.java)
                                    .putExtra(RestaurantDetailsMenuItem::class.java.simpleName, menuItem)
                                    .putExtra("RESTAURANT",
                                    cartPresenter.restaurant)
                                    .putExtra("CATEGORY_NAME_INTENT", "")
                            )
                        }
                    })
            // Each emitted list is tracked by size, and only when it is non-empty.
            upSaleViewModel.getUpSaleItems()
                    .observe(this,
                            Observer { items: List<Product>? -> trackUpSaleItems(restaurantsHomeModel, items?.map { it.id }) })

    }

    /**
     * Recomputes the excluded ids from the current cart so items already added are not suggested
     * again.
     */
    fun refreshUpSaleItems() {
        upSaleView.refresh(cartPresenter.restaurant.locationId,
                LocalDataStore.getMenuItems().map { menuItem -> menuItem.itemId.toString() })
    }

    /**
     * Returns early unless both totals exist. A count of 0 calls finish(), but finish does not
     * stop this method, so the later updates still run on the closing activity.
     */
    fun refreshCartInfo() {
        val totalsDetails = LocalDataStore.getCartTotals()
        if (totalsDetails.first == null || totalsDetails.second == null) {
            return
        }
        if (totalsDetails.first != null && totalsDetails.first == 0) {
            finish()
        }
        showCartList()
        updateCrownView(totalsDetails.first, totalsDetails.second)
        refreshUpSaleItems()
        updateCartTotals()
    }

    /**
     * Makes the list and the place-order button visible again.
     */
    private fun showCartList() {
        cart.show()
        btnPlaceOrder.visibility = View.VISIBLE
    }



    companion object {

        /**
         * Reports the number of upsale items shown. Null or empty lists send nothing.
         */
        private fun trackUpSaleItems(restaurantsHomeModel: RestaurantsHomeModel, restaurantMenusItems: List<String?>?) {
            if (restaurantMenusItems != null && !restaurantMenusItems.isEmpty()) {
                AnalyticsTracker.trackRestaurantPosition(restaurantsHomeModel, restaurantMenusItems.size)
            }
        }
    }
}
