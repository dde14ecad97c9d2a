/*
 * Shows one sub-category screen of a restaurant menu: a horizontal list of sibling sub-categories,
 * a tab strip over a pager of child categories, and cart and crown-offer controls. The work is
 * delegated to a presenter built lazily from the launching intent. onCreate attaches this view and
 * asks it to load categories, and the presenter answers through the overridden view methods to
 * fill lists, tiers and countdowns and to start other screens. Cart totals are read from
 * LocalDataStore in refreshCartInfo and fed back to the presenter. The presenter listens only
 * between onResume and onPause.
 */
package com.brilato.android.ui.activities.subcatsdetails

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.core.util.Pair

import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.android.ui.activities.cart.CartActivity
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems.AllItemsActivity
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.SearchSuggestionActivity
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.itemoptions.ItemOptionsActivity
import com.brilato.android.ui.activities.restaurantdetails.CategoriesCache
import com.brilato.qatar.R

import app.extensions.hide
import app.extensions.setTabSelectionCallbacks
import app.extensions.setTabTitle
import app.extensions.show
import app.dialog.OfferExpiredDialog
import app.helpers.UiHelper
import app.joker2.JokerTiersManager
import app.joker3.CrownPriceFormatter
import app.local.LocalDataStore
import app.restaurantdetails.RestaurantDetailsPresenter
import app.restaurantdetails.RestaurantDetailsView
import adapters.SubCategoriesAdapter
import app.ui.subcats.SubCategoryPagerAdapter
import ui.cart.CartMenuItemHolder
import logging.AppLogger
import kotlinx.android.synthetic.main.activity_subcat_details.*

class SubCatDetailsActivity : BaseActivity(), RestaurantDetailsView {

    // Stays null until onCreateOptionsMenu builds it, so badge calls made before then, such as
    // from updateOrderButton, are skipped through the safe call.
    private var cartBadge: CartMenuItemHolder? = null
    private fun setSubCatTabVisible(numberOfItem: Int) {
        // A count of 0 hides the tab strip and any count of 1 or more shows it.
        if (numberOfItem < 1) {
            subCatChildTab.hide()
        } else {
            subCatChildTab.show()
        }
    }

    // Built on first use from the activity's intent, and every later call returns that same
    // instance.
    private val presenterLazy = lazy { RestaurantDetailsPresenter(this.intent) }
    private fun presenter(): RestaurantDetailsPresenter {
        return presenterLazy.value
    }

    // Only the item count is checked; a pair such as (0, 12.5) or (null, null) hides both the
    // order button and the badge count.
    private fun updateOrderButton(cartTotals: Pair<Int?, Double?>) {
        val count = cartTotals.first
        if (count != null &&
            count != 0
        ) {
            actionPlaceOrder.show()
        } else {
            cartBadge?.hideCartSize()
            actionPlaceOrder.hide()
        }
    }

    // Passed to OfferExpiredDialog as the second callback; it hides both crown views so no offer
    // UI remains.
    private fun handleCheckoutWithoutDiscount(dialog: Dialog) {
        dialog.dismiss()
        viewCrownRestaurant.hide()
        viewCrownRestaurantInAction.hide()
    }

    // NEW_TASK together with CLEAR_TASK replaces the whole task with HomeActivity, so Back cannot
    // return to this screen.
    private fun handleGoToRestaurant(dialog: Dialog) {
        dialog.dismiss()
        this.startActivity(
            Intent(
                this@SubCatDetailsActivity,
                HomeActivity::class.java
            ).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    // Uses cartSizeRequestCode, so its result comes back through onActivityResult and is handed to
    // the presenter.
    private fun openSearch() {
        SearchSuggestionActivity.open(
            presenter().restaurant.locationId,
            searchBar,
            this,
            true,
            cartSizeRequestCode
        )
    }

    // The price button, the in-action crown view and, later, the cart badge all lead to the same
    // presenter().showOffer() call.
    private fun initActions() {
        actionPlaceOrder.setOnButtonPriceClick { presenter().showOffer() }
        viewCrownRestaurantInAction.actionText = R.string.view_this_order
        viewCrownRestaurantInAction.setOnInventoryClicked { presenter().showOffer() }
    }

    // The view is attached before categories are requested, and the title comes from the
    // presenter's subCatsName.
    private fun initPresenter() {
        val p = presenter()
        p.attachView(this)
        p.loadCategories()
        subCatsName.text = p.subCatsName
    }

    override fun showEmptyCategories() {
        parentSubCatsRecycler.hide()
    }

    override fun updateJokerQuantity(count: Int, price: Double) {
        val discountResult = CrownPriceFormatter(
            applicationContext,
            price
        )
            .applyCrownDiscount()
        val formattedDiscountedPrice = discountResult.formattedDiscountedPrice
        val totalPrice = discountResult.formattedTotalPrice
        // A null next-tier price stays null; otherwise the next-tier price and deduction amount
        // are put into the resource text.
        val formattedNextTierDiscountedPrice: String? =
            if (discountResult.formattedNextTierDiscountedPrice == null) {
                discountResult.formattedNextTierDiscountedPrice
            } else {
                String.format(
                    getString(R.string.text_crown_next_offer_text),
                    discountResult.formattedNextTierDiscountedPrice,
                    discountResult.formattedNextTierDeductionAmount
                )
            }
        viewCrownRestaurantInAction.updatePriceLabels(
            totalPrice,
            formattedNextTierDiscountedPrice,
            formattedDiscountedPrice
        )
        viewCrownRestaurantInAction.setPriceAndQty(count.toString(), totalPrice)
        // The tint follows the tier index that JokerTiersManager finds for the current price.
        viewCrownRestaurantInAction.setTierTint(JokerTiersManager.findTierIndex(price))
        // Switches from the tier overview to the in-action view; showJokerTiers does the reverse.
        viewCrownRestaurant.hide()
        viewCrownRestaurantInAction.show()
        AppLogger.log(discountResult.toString())
    }

    // The price text is the formatted number, a space, and the current country's currency for the
    // stored language.
    override fun showJokerQuantityFallback(quantity: Int, price: Double) {
        actionPlaceOrder.qty = quantity.toString()
        actionPlaceOrder.price = (
            UiHelper.formatDouble(price) + " " + LocalDataStore.getCountry()
                .getCur(Preferences.getInstance(this).language)
        )
    }

    // The horizontal list is rebuilt on each call, and the adapter gets the position from
    // subcatPositionKey, or 0 when the extra is missing.
    override fun showSubCategories(mainCategories: List<MainCategory>) {
        parentSubCatsRecycler.show()
        parentSubCatsRecycler.itemAnimator = DefaultItemAnimator()
        parentSubCatsRecycler.layoutManager = LinearLayoutManager(
            this@SubCatDetailsActivity,
            RecyclerView.HORIZONTAL,
            false
        )
        val subCatsAdapter = SubCategoriesAdapter(
            mainCategories,
            this@SubCatDetailsActivity,
            intent.getIntExtra(subcatPositionKey, 0)
        )
        parentSubCatsRecycler.adapter = subCatsAdapter
    }

    override fun showJokerTiers(
        tierOne: JokerTiers.Tier?,
        tierTwo: JokerTiers.Tier?, tierThree: JokerTiers.Tier?
    ) {
        viewCrownRestaurant.setTiers(tierOne, tierTwo, tierThree)
        viewCrownRestaurant.show()
        viewCrownRestaurantInAction.hide()
    }

    // Going home clears the task, while checking out without discount only hides the offer views.
    override fun showOfferExpired() {
        OfferExpiredDialog.newInstance(
            true,
            ::handleGoToRestaurant,
            ::handleCheckoutWithoutDiscount
        ).show(supportFragmentManager, OfferExpiredDialog::class.java.simpleName)
    }

    // The item, the presenter's restaurant and the category name are passed under the keys
    // ItemOptionsActivity reads.
    override fun showItemDetails(menuItem: RestaurantDetailsMenuItem, categoryName: String?) {
        val intent = Intent(this@SubCatDetailsActivity, ItemOptionsActivity::class.java)
        intent.putExtra(RestaurantDetailsMenuItem::class.java.simpleName, menuItem)
        intent.putExtra("RESTAURANT", presenter().restaurant)
        intent.putExtra("CATEGORY_NAME_INTENT", categoryName)
        startActivity(intent)
    }

    // A null count leaves the badge as it was, but both totals are still passed to the presenter,
    // nulls included.
    fun refreshCartInfo() {
        val cartTotals: Pair<Int?, Double?> = LocalDataStore.getCartTotals()
        updateOrderButton(cartTotals)
        val count = cartTotals.first
        if (count != null) {
            cartBadge?.setCartSize(count)
        }
        presenter().onJokerQuantityChanged(
            cartTotals
                .first, cartTotals.second
        )
    }

    // When an offer is given, the extra is filled from presenter().jokerOffer; the location
    // address is forwarded only if clearMyLocation is false and this activity's intent has one.
    override fun showRestaurantOffer(restaurant: RestaurantsHomeModel, offer: JokerOffer?) {
        val intent = Intent(
            this@SubCatDetailsActivity,
            CartActivity::class.java
        )
        intent.putExtra("RESTAURANT", restaurant)
        if (offer != null) {
            intent.putExtra(
                JokerOffer::class.java.simpleName,
                presenter().jokerOffer
            )
        }
        if (!Preferences.getInstance(applicationContext)
                .clearMyLocation
        ) getIntent()
            .getParcelableExtra<Parcelable>("MY_LOCATION_ADDRESS_INTENT")
            .also {
                if (it != null) {
                    intent.putExtra(
                        "MY_LOCATION_ADDRESS_INTENT",
                        it
                    )
                }
            }
        startActivity(intent)
    }

    // Results from the search screen, among others, go to the presenter after the base class sees
    // them.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter().onActivityResult(requestCode, resultCode, data)
    }

    override fun setLayoutID(): Int {
        return R.layout.activity_subcat_details
    }

    // withBack runs before the presenter is set up, and click handlers are wired only after the
    // presenter is attached.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        withBack(true)
        initPresenter()
        initActions()
    }

    // The badge is created here, and refreshCartInfo runs now so it shows the current count at
    // once.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.subcat_details_menu, menu)
        val menuItem = menu.findItem(R.id.action_cart)
        val badge = CartMenuItemHolder(menuItem)
        cartBadge = badge
        badge.setOnClick { presenter().showOffer() }
        cartBadge?.clearCartBackground()
        refreshCartInfo()
        return true
    }

    override fun onDestroy() {
        // Drops the categories cached under "cats" so a later screen does not reuse them.
        CategoriesCache.remove("cats")
        super.onDestroy()
    }

    // Only the search item is handled here; every item, search included, is still passed on to the
    // base class.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> openSearch()
        }
        return super.onOptionsItemSelected(item)
    }

    // Stopping here pairs with startListening in onResume, so no presenter updates arrive while
    // the screen is paused.
    override fun onPause() {
        presenter().stopListening()
        super.onPause()
    }

    // The cart is reread on each resume, so changes made on other screens show when the user
    // returns.
    override fun onResume() {
        presenter().startListening()
        super.onResume()
        refreshCartInfo()
    }

    override fun onOfferRemoved() {
        viewCrownRestaurant.hide()
        viewCrownRestaurantInAction.hide()
        refreshCartInfo()
    }

    // Both crown views get the same time, though only one of them is visible at a time.
    override fun showOfferCountdown(formatTime: String) {
        viewCrownRestaurant.setTime(formatTime)
        viewCrownRestaurantInAction.setTime(formatTime)
    }

    // The query and vendor id are sent under the extra keys AllItemsActivity expects.
    override fun searchRestaurants(query: String?, vendorId: String?) {
        val intent = Intent(this@SubCatDetailsActivity, AllItemsActivity::class.java)
        intent.putExtra("search_query", query)
        intent.putExtra("vendor_id", vendorId)
        startActivity(intent)
    }

    // Swiping is off, so pages change only through the tabs. Titles are set only for categories
    // with a name and an existing tab. The start page uses the same extra as the horizontal list;
    // for example, 3 categories and a position of 1 open the second page.
    override fun showCategories(tabsMainCategory: List<MainCategory>) {
        viewPager.adapter = SubCategoryPagerAdapter(
            tabsMainCategory, presenter()
                .restaurant, supportFragmentManager
        )
        viewPager.setPagingEnabled(false)
        subCatChildTab.setupWithViewPager(viewPager)
        for ((i, mainCategory) in tabsMainCategory.withIndex()) {
            val name = mainCategory.name
            if (name != null) {
                val tab = subCatChildTab.getTabAt(i)
                if (tab != null) {
                    tab.setTabTitle(name, i)
                }
            }
        }
        subCatChildTab.setTabSelectionCallbacks()
        setSubCatTabVisible(tabsMainCategory.size)
        viewPager.currentItem = intent.getIntExtra(subcatPositionKey, 0)
    }

    // These keys and the request code can be read from other classes but changed only here; 1024
    // is the code the search screen is opened with.
    companion object {
        var itemIdKey = "item_id"
            private set
        var subcatPositionKey = "subcat_position"
            private set
        var cartSizeRequestCode = 1024
            private set
    }
}
