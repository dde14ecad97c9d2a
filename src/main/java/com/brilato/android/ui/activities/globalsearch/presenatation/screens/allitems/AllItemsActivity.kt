/*
 * Shows paged search results for the query passed in the intent, laid out in a two-column grid,
 * and opens restaurant details when a result is clicked. On create, it sets the title, hides the
 * placeholder, attaches the adapter, then builds AllItemsPresenter from AllItemsVM and the
 * intent's query and vendor id. The presenter then drives the loading, empty-state, error and
 * result callbacks below. A click stores the item id in DeepLinkParams, logs the click to two
 * analytics sinks, and starts the details screen with the chain id, or the item id when there is
 * no chain id.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems

import android.content.Intent
import android.os.Bundle

import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.AnalyticsTracker
import app.deeplink.DeepLinkParams
import com.brilato.android.app.CarriageApplication
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems.adapter.PaginatedSearchProductsAdapter
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems.vm.AllItemsVM
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalProductsSearchStrategy
import com.brilato.android.ui.activities.globalsearch.tracker.GSearchAnalyticsHelper
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP
import com.brilato.android.ui.base.arch.ArchViewUtils
import com.brilato.android.ui.views.placeholder.PlaceHolder
import com.brilato.qatar.R

class AllItemsActivity : BaseActivity(), AllItemsController, ISuggestionsSearch {

    /**
     * The adapter is built with this activity as its constructor argument and receives each
     * PagedList from showSearchResults.
     */
    private val paginatedSearchProductsAdapter = PaginatedSearchProductsAdapter(this)
    /**
     * Assigned in setupViewModel during onCreate, so it is read before that only at the risk of an
     * uninitialized-property exception.
     */
    lateinit var mPresenter: AllItemsPresenter


    override fun setLayoutID(): Int {
        return R.layout.activity_all_items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenTitle()
        // The placeholder's root layout starts hidden, so nothing covers the grid until the
        // presenter reports an empty state.
        findViewById<PlaceHolder>(R.id.placeHolder).hideRootLayout()
        initRecycler()
        // Must run after initRecycler, because attaching the presenter starts the search and
        // results may be submitted to the adapter straight away.
        setupViewModel()
    }

    override fun openSearchDetails(searchQuery: String) {

    }

    private fun initRecycler() {
        val manager = GridLayoutManager(this, 2)
        // 1 is the vertical orientation constant of the layout manager, so the two columns scroll
        // downward.
        manager.orientation = 1
            findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = paginatedSearchProductsAdapter



    }

    override fun showGenericError() {
        ArchViewUtils.prepareView(this)
    }
    override fun seeAll() {

    }

    override fun openClickedItem(gSearchItem: GSearchItem) {
        // The id is written to the shared DeepLinkParams before navigation, overwriting any
        // earlier value.
        DeepLinkParams.itemId = gSearchItem.itemData.id
        openShop(gSearchItem)

    }

    private fun openShop(gSearchItem: GSearchItem) {
        // The chain id takes precedence. A chainId of "c1" opens "c1". A null chainId falls back
        // to the item's own id.
        gSearchItem.itemData.chainId?.let { openRestaurantDetails(it) }?:run {
            openRestaurantDetails(gSearchItem.itemData.id)
        }
    }
    private fun openRestaurantDetails(restaurantID : String) {
        val intent = Intent(this, RestaurantDetailsActivityMVP::class.java)
        intent.putExtra("extra_restaurant_id", restaurantID)
        startActivity(intent)
    }

    override fun suggestSearchWord(name: String) {
    }

    override fun showLoading() {
        findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
    }
    override fun hideLoading() {
        findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
    }
    override fun hideEmptyView() {
        findViewById<PlaceHolder>(R.id.placeHolder).hide()
    }

    override fun showEmptyView() {
        findViewById<PlaceHolder>(R.id.placeHolder).showError(R.drawable.ic_search_empty_state_icon,
            getString(R.string.text_title_empty_search),
            getString(R.string.text_message_empty_search_all_items),
            null,null)
    }

    override fun logSearchError(throwable: Throwable) {
        // A throwable with a null message is tracked with an empty string.
        AnalyticsTracker.trackScreenError(applicationContext,
            "search",
            "searchAllProductsScreen", throwable.message ?: "")
    }

    override fun showSearchResults(searchItems: PagedList<Any>) {
        paginatedSearchProductsAdapter.submitList(searchItems)
    }

    override fun logSearchResultClicked(gSearchItem: GSearchItem) {
        logToTracker(gSearchItem)
        logToAnalytics(gSearchItem)
    }

    private fun setScreenTitle() {
        // The title is the raw search query. With no extra, it is null, and the safe call skips
        // the assignment when there is no toolbar title view.
        toolbarTitle?.text = intent.getStringExtra("search_query")
        withBack(true)
    }

    private fun setupViewModel() {
        val viewModel = ViewModelProviders.of(this).get(AllItemsVM::class.java)
        viewModel.initVM(applicationContext)
        // Missing extras become empty strings. An empty vendor id is what logToTracker treats as a
        // search outside a single vendor.
        mPresenter = AllItemsPresenter(viewModel, intent.getStringExtra("search_query") ?: "", intent.getStringExtra("vendor_id") ?: "")
        // Attaching both registers the presenter's observers and fires the first search, so the
        // view model must be initialized first.
        mPresenter.attachView(this)
    }

    private fun logToTracker(gSearchItem: GSearchItem) {

        // No vendor id, or an empty one, gives "vendor_list". Any non-empty id gives
        // "vendor_details".
        val itemType =  if ((intent.getStringExtra("vendor_id") ?: "").isEmpty()) "vendor_list" else "vendor_details"

        GSearchAnalyticsHelper.fireTackEvent(
            "click",
            "search_result_click",
            intent.getStringExtra("search_query") ?: "",
            intent.getStringExtra("search_query") ?: "",
            GSearchConfig.requestId,
            gSearchItem.itemData.vendorId?:"",
            emptyList(),
            itemType,
            gSearchItem.itemData.trackingCode,
            GSearchConfig.CONFIG,
            GSearchConfig.testingGroups,
            gSearchItem.type,
            "",
            0.0,
            CarriageApplication.context

        )
    }



    private fun logToAnalytics(gSearchItem: GSearchItem) {

        // Counts only "product" results from whichever strategy the config names. For example,
        // five results with three products give 3. A null online result list gives 0.
        val totalSearch = if (GSearchConfig.CONFIG == "on_device_search"){
            LocalProductsSearchStrategy.giveFilterRestaurants().filter {
                it.type == "product"
            }.size
        } else{
            mPresenter.usersViewModel.searchStrategy.filteredOnlineSearchResults.value?.filter {
                it.type == "product"
            }?.size ?: 0

        }
        // The total comes from the count above. The two numeric arguments are passed as fixed
        // zeros.
        AnalyticsTracker.trackSearchItemClick(applicationContext, "search",
            "searchAllProductsScreen", totalSearch, 0, gSearchItem, 0)

    }

}
