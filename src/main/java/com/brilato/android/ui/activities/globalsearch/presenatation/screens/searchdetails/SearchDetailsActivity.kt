/*
 * Shows paged global search results for a query carried in the launching Intent, and acts as the
 * view for SearchDetailsPresenter. onCreate builds the list and wires the presenter to an
 * activity-scoped SearchDetailsVM. On API 21 and above it also opens the suggestion screen once
 * the shared element transition ends. The suggestion screen returns through onActivityResult,
 * where its Intent replaces this one, so getSearchQuery yields the new query and the presenter
 * searches for it. Clicked vendors and products both open the restaurant details screen, and the
 * presenter's callbacks toggle the loading spinner, the empty placeholder and error logging.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.transition.Transition
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems.AllItemsActivity
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.adapters.PaginatedSearchAdapter
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.vm.SearchDetailsVM
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.SearchSuggestionActivity
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.vm.GlobalSearchVM
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalVendorsSearchStrategy
import com.brilato.android.ui.activities.globalsearch.tracker.GSearchAnalyticsHelper
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP
import com.brilato.android.ui.base.arch.ArchViewUtils
import com.brilato.qatar.R
import app.deeplink.DeepLinkParams
import app.helpers.DebugLog
import kotlinx.android.synthetic.main.activity_search.*
import app.local.LocalDataStore

class SearchDetailsActivity : BaseActivity(), SearchDetailsController, ISuggestionsSearch {
    /**
     * Reads the query from whichever Intent is current, and onActivityResult swaps in the result
     * Intent, so the value changes after each suggestion pick. Returns an empty string when the
     * extra is absent.
     */
    override fun getSearchQuery(): String = intent.getStringExtra(SEARCH_QUERY) ?: ""
    private val searchAdapter = PaginatedSearchAdapter(this)
    private lateinit var mPresenter: SearchDetailsPresenter
    /**
     * Only assigned on API 21 and above, and only read back inside its own callback, so lower API
     * levels never touch it.
     */
    private lateinit var animationListener: Transition.TransitionListener

    // Opens the suggestions once the shared element enter transition has finished.
    private fun initListener() {
        if (Build.VERSION.SDK_INT >= 21) {
            animationListener = object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    openSearchSuggestions()
                    // Removing itself means later shared element transitions on this window do not
                    // reopen the suggestion screen.
                    transition.removeListener(animationListener)
                }

                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            }
            window.sharedElementEnterTransition.addListener(animationListener)
        }
    }

    private fun initRefreshLayout() {
        // Pulling to refresh only clears the spinner and starts no new search.
        vSwipeRefreshStoreList.setOnRefreshListener { hideLoading() }
    }

    // On-device search only counts local vendors; online search counts products and vendors.
    private fun logToAnalytics(item: GSearchItem) {
        val onDeviceSearch = GSearchConfig.CONFIG == "on_device_search"
        val productsFound = if (!onDeviceSearch) {
            // Counts come from the latest value of the online results LiveData, and the count is 0
            // if it holds no value yet.
            mPresenter.usersViewModel.getSearchStrategy().filteredOnlineSearchResults.value?.filter {
                it.type == "product"
            }?.size ?: 0
        } else {
            0
        }
        val vendorsFound = if (onDeviceSearch) {
            LocalVendorsSearchStrategy.giveFilterRestaurants().filter { it.type == "vendor" }.size
        } else {
            mPresenter.usersViewModel.getSearchStrategy().filteredOnlineSearchResults.value?.filter {
                it.type == "vendor"
            }?.size ?: 0
        }

        AnalyticsTracker.trackSearchItemClick(
                applicationContext,
                "search",
                "SearchResultScreen",
                productsFound,
                vendorsFound,
                item,
                0
        )
    }

    /**
     * Sends a click event with the current query, the request id and testing groups kept in
     * GSearchConfig, and the item's tracking code; a missing vendorId is sent as an empty string.
     */
    private fun logToTracker(item: GSearchItem) {
        GSearchAnalyticsHelper.fireTackEvent(
                "click",
                "search_result_click",
                getSearchQuery(),
                getSearchQuery(),
                GSearchConfig.requestId,
                item.itemData.vendorId ?: "",
                emptyList(),
                "vendor_list",
                item.itemData.trackingCode,
                GSearchConfig.CONFIG,
                GSearchConfig.testingGroups,
                item.type,
                "",
            0.0,
            CarriageApplication.context

        )
    }

    /**
     * Type matching ignores case, so "Vendor" and "VENDOR" both open the shop, and any other type
     * does nothing.
     */
    override fun openClickedItem(gSearchItem: GSearchItem) {
        if (gSearchItem.type.equals(
                        "vendor", true
                )
        ) openShop(gSearchItem)
        if (gSearchItem.type.equals(
                        "product", true
                )
        ) openItemDetails(gSearchItem)
    }

    override fun suggestSearchWord(name: String) {}

    override fun openSearchDetails(searchQuery: String) {}

    private fun openShop(item: GSearchItem) {
        // The chain id takes precedence, and the item's own id is used only when chainId is null.
        val vendor_id: String? = item.itemData.chainId
        if (vendor_id == null) {
            openRestaurantDetails(item.itemData.id)
        } else openRestaurantDetails(vendor_id)
    }

    private fun openItemDetails(item: GSearchItem) {
        // Stores the product id in the shared DeepLinkParams before opening the shop, so a product
        // opens through its shop's details screen.
        DeepLinkParams.itemId = item.itemData.id
        openShop(item)
    }

    private fun openRestaurantDetails(vendor_id: String?) {
        val intent =
                Intent(this, RestaurantDetailsActivityMVP::class.java)
        intent.putExtra("extra_restaurant_id", vendor_id)
        startActivity(intent)
    }

    override fun seeAll() {
        val intent =
                Intent(this, AllItemsActivity::class.java)
        // Hands the current query to AllItemsActivity under the same SEARCH_QUERY key.
        intent.putExtra(SEARCH_QUERY, this.getSearchQuery())
        startActivity(intent)
    }

    private fun openSearchSuggestions() {
        // Started with REQUEST_CODE so that its result comes back through onActivityResult, which
        // runs the search.
        SearchSuggestionActivity.open(
                null, searchViewGlobalSearch, this, true, REQUEST_CODE
        )
    }

    private fun setNavigationAction() {
        // TYPE_NULL stops the field from taking typed input, and a tap opens the suggestion screen
        // instead, which is where queries are entered.
        searchViewGlobalSearch.editText.inputType = InputType.TYPE_NULL
        searchViewGlobalSearch.editText.isClickable = true
        searchViewGlobalSearch.editText.setOnClickListener { openSearchSuggestions() }

        searchViewGlobalSearch.navigationButton.setOnClickListener { onBackPressed() }
    }

    private fun setScreenTitle() {
        toolbarTitle?.text = getSearchQuery()
        withBack(true)
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvSearchResults.layoutManager = layoutManager
        rvSearchResults.adapter = searchAdapter
    }

    private fun setupViewModel() {
        // The view model is scoped to this activity, but initVM is still called on every onCreate
        // with the local vendors strategy type.
        val usersViewModel =
                ViewModelProviders.of(this).get(SearchDetailsVM::class.java)
        usersViewModel.initVM(
                applicationContext, GlobalSearchVM.LOCAL_VENDORS_STRATEGY_TYPE


        )

        // attachView must come before setObservers, because setObservers only registers observers
        // while the presenter holds a view.
        mPresenter = SearchDetailsPresenter(usersViewModel)
        mPresenter.attachView(this)
        mPresenter.setObservers()
    }

    override fun showSearchResults(searchItems: PagedList<Any>) {
        // Results replace the search bar with the app bar titled by the current query, reversing
        // the layout set in onCreate.
        searchViewGlobalSearch.visibility = View.GONE
        appBar.visibility = View.VISIBLE
        setScreenTitle()
        searchAdapter.submitList(searchItems)
    }

    override fun showGenericError() {
        ArchViewUtils.prepareView(this)
    }

    override fun showLoading() {
        vSwipeRefreshStoreList.isRefreshing = true
    }

    override fun hideLoading() {
        vSwipeRefreshStoreList.isRefreshing = false
    }

    override fun showEmptyView() {
        vPlaceHolder.showError(
                R.drawable.ic_search_empty_state_icon,
                getString(R.string.text_title_empty_search),
                getString(R.string.text_message_empty_search),
                null,
                null
        )
    }

    override fun hideEmptyView() {
        DebugLog.errorTagged("sfsdfsdf", "sdfsdfsdf")
        vPlaceHolder.hide()
    }

    override fun logSearchError(throwable: Throwable) {
        AnalyticsTracker.trackScreenError(
                applicationContext,
                "search",
                "SearchResultScreen",
                throwable.message ?: ""
        )
    }

    override fun logSearchResultClicked(gSearchItem: GSearchItem) {
        logToTracker(gSearchItem)
        logToAnalytics(gSearchItem)
    }

    /**
     * Builds the label from the current vertical's name in the user's chosen language and from the
     * query.
     */
    override fun getFormattedVendorsCount(count: Int): String =
        getString(
                R.string.restaurants_result_label,
                LocalDataStore.getVertical().getName(Preferences.getInstance(this).language),
                getSearchQuery()

        )

    override fun setLayoutID(): Int = R.layout.activity_search

    override fun onCreate(savedInstanceState: Bundle?) {
        // The screen starts with the app bar hidden and no search running, and results only appear
        // after the suggestion screen returns a query.
        super.onCreate(savedInstanceState)
        setupRecycler()
        setupViewModel()
        setNavigationAction()
        initRefreshLayout()
        vPlaceHolder.showRootLayout()
        initListener()
        setScreenTitle()
        appBar.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                appBar.visibility = View.GONE
                openSearchSuggestions()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_favorites, menu)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results go to the base class and leave the current results
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (requestCode == REQUEST_CODE) {

            // Replacing the activity Intent is what makes getSearchQuery, setScreenTitle and
            // seeAll use the newly picked query.
            intent = data
            mPresenter.search(getSearchQuery())

        }
    }

    companion object {
        /**
         * Request code for the suggestion screen, matched in onActivityResult.
         */
        const val REQUEST_CODE = 1
        /**
         * Extra key for the query, read here and also written for AllItemsActivity.
         */
        private const val SEARCH_QUERY = "search_query"
        const val VENDOR_ID = "vendor_id"
    }
}
