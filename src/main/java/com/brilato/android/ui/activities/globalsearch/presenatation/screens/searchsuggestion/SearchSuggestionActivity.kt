/*
 * Shows live search suggestions as the user types and sends each trimmed, lowercased text change
 * to SuggestionSearchPresenter, which drives GlobalSearchVM and calls back into this activity with
 * results, loading state and errors. Tapping a vendor or product either opens restaurant details
 * or returns an item id to the caller. Submitting from the keyboard returns the typed query
 * through setResultBack, which closes the screen. In onCreate the theme is set before
 * super.onCreate, and the presenter is created before the text listener subscribes, because
 * textChanges emits the current text as soon as it is subscribed.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.app.CarriageApplication
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.ISuggestionsSearch
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.vm.GlobalSearchVM
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalProductsSearchStrategy
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalVendorsSearchStrategy
import com.brilato.android.ui.activities.globalsearch.tracker.GSearchAnalyticsHelper
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP
import com.brilato.android.ui.activities.subcatsdetails.SubCatDetailsActivity
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.android.ui.views.search.CSearchView
import com.brilato.qatar.R
import com.jakewharton.rxbinding3.widget.textChanges
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import app.deeplink.DeepLinkParams
import app.extensions.hideKeyboard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.locale.LocaleContextWrapper
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Serves both as the presenter's view contract and as the ISuggestionsSearch receiver; the
 * suggestions adapter is constructed with this activity.
 */
class SearchSuggestionActivity : AppCompatActivity(), SuggestionSearchController, ISuggestionsSearch {

	/**
	 * Read from the edit text on every access, so it is trimmed but keeps its case, unlike the
	 * lowercased text the listener sends to search.
	 */
	override val searchQuery: String
		get() = findViewById<CSearchView>(R.id.search_view).editText.text.toString().trim()

	companion object {

		// A null vendorId adds no extra, so vendorIdFromIntent reads "" and the vendors strategy
		// is chosen. A null activity does nothing. If null is passed for openRestaurantDetails,
		// getBooleanExtra later falls back to its default of true.
		fun open(vendorId: String?, view: View?, activity: Activity?, openRestaurantDetails: Boolean? = false, requestCode: Int) {
			val intent = Intent(activity, SearchSuggestionActivity::class.java)
			if (vendorId != null) {
				intent.putExtra("vendor_id", vendorId)
			}
			intent.putExtra(OPEN_RESTAURANT_DETAILS, openRestaurantDetails)
			activity?.let { act ->
				val options = if (view != null) {
					val pair = Pair.create(view, act.getString(R.string.search_view))
					ActivityOptionsCompat.makeSceneTransitionAnimation(act, pair)
				} else {
					ActivityOptionsCompat.makeSceneTransitionAnimation(act)
				}
				act.startActivityForResult(intent, requestCode, options.toBundle())
			}
		}

		const val SEARCH_QUERY = "search_query"
		const val OPEN_RESTAURANT_DETAILS = "open_restaurant_details"
	}

	/**
	 * Assigned in setUpSearchResultsRecycler; showSearchResults would throw if results arrived
	 * before that.
	 */
	private lateinit var searchSuggestionsAdapter: com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.adapters.SearchSuggestionsAdapter
	private lateinit var mPresenter: SuggestionSearchPresenter

	/**
	 * Holds the text-change subscription until onDestroy disposes it.
	 */
	private val disposable = CompositeDisposable()

	/**
	 * An empty value selects the vendors strategy and the "suggestions_vendor_list" screen name;
	 * any other value selects products and "suggestions_vendor_details".
	 */
	private val vendorIdFromIntent: String
		get() = intent.getStringExtra("vendor_id") ?: ""

	/**
	 * Returns the typed query with a null item id, while openSearchDetails passes "".
	 */
	private fun applySearch() = setResultBack(searchQuery, null)

	/**
	 * Must run before super.onCreate and setContentView so the chosen theme applies to the
	 * inflated views.
	 */
	private fun checkBlack() = if (BlackCommon.isValidBlackSubscriber(this)) setTheme(R.style.AppThemeBlackTrans) else setTheme(R.style.TransparentCompat)

	/**
	 * Re-runs the current query with isFromFilterClick set to true instead of clearing anything
	 * here.
	 */
	private fun clearRecentSearches() {
		mPresenter.search(searchQuery, vendorIdFromIntent, true)
	}

	// The portrait lock is only applied below Android O
	private fun fixProblemOfPortrait() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	}

	private fun hideShowRecentSearch() {
		// Matches the config value ignoring case, so "ON_DEVICE_SEARCH" also hides the button.
		if (GSearchConfig.CONFIG.equals("on_device_search", true)) {
			findViewById<CSearchView>(R.id.search_view).hideCleanRecentButton()
		} else {
			findViewById<CSearchView>(R.id.search_view).showCleanRecentButton()
		}
	}

	/**
	 * On-device search counts only the clicked item's kind, leaving the other count at 0. Online
	 * search counts both kinds from the current filtered results. For example, 3 products and 2
	 * vendors give 3 and 2, and a value that is not a List gives 0.
	 */
	private fun logToAnalytics(item: GSearchItem) {
		var productCount = 0
		var vendorCount = 0
		if (GSearchConfig.CONFIG == "on_device_search") {
			if (item.type == "product") {
				productCount = LocalProductsSearchStrategy.giveFilterRestaurants().count { vendor -> vendor.type == "product" }
			} else {
				vendorCount = LocalVendorsSearchStrategy.giveFilterRestaurants().count { vendor -> vendor.type == "vendor" }
			}
		} else {
			productCount = (mPresenter.usersViewModel.searchStrategy.filteredOnlineSearchResults.value as? List<GSearchItem>)?.count { it.type == "product" } ?: 0
			vendorCount = (mPresenter.usersViewModel.searchStrategy.filteredOnlineSearchResults.value as? List<GSearchItem>)?.count { it.type == "vendor" } ?: 0
		}
		AnalyticsTracker.trackSearchItemClick(applicationContext, "search", "searchAllProductsScreen", productCount, vendorCount, item, 0)
	}

	private fun logToTracker(item: GSearchItem) {
		val screenName = if (vendorIdFromIntent.isEmpty()) "suggestions_vendor_list" else "suggestions_vendor_details"
		// The item's vendorId is used when present, otherwise the id passed in the intent. The
		// query is sent in two argument positions.
		GSearchAnalyticsHelper.fireTackEvent("click", "autocomplete_result_click", searchQuery, searchQuery, GSearchConfig.requestId, item.itemData.vendorId
				?: vendorIdFromIntent, emptyList(), screenName, item.itemData.trackingCode, GSearchConfig.CONFIG, GSearchConfig.testingGroups, item.type, "", 0.0, CarriageApplication.context)
	}

	private fun openItemDetails(item: GSearchItem) {
		// Stored in shared DeepLinkParams before navigating, so it outlives this screen.
		DeepLinkParams.itemId = item.itemData.id
		openShop(item)
	}

	private fun openRestaurantDetails(vendorId: String?, itemIdStr: String?) {
		// Reads the activity's own intent; the local val below shadows it only inside this branch.
		// A true value opens details without finishing this screen, otherwise an empty query and
		// the item id go back to the caller.
		if (intent.getBooleanExtra(OPEN_RESTAURANT_DETAILS, true)) {
			val intent = Intent(this, RestaurantDetailsActivityMVP::class.java)
			intent.putExtra("extra_restaurant_id", vendorId)
			startActivity(intent)
		} else {
			setResultBack("", itemIdStr)
		}
	}

	// The chain id is preferred over the item's own id when present
	private fun openShop(item: GSearchItem) {
		item.itemData.chainId?.let { id ->
			openRestaurantDetails(id, item.itemData.id)
		} ?: openRestaurantDetails(item.itemData.id, item.itemData.id)
	}

	private fun setClearRecentSearchAction() {
		// Registers a context menu on recent_cleaner, while the clean button's click opens a
		// PopupMenu.
		registerForContextMenu(findViewById<LinearLayout>(R.id.recent_cleaner))
		findViewById<CSearchView>(R.id.search_view).cleanRecentButton.setOnClickListener { showMenu() }
	}

	private fun setDismissAction() = findViewById<LinearLayout>(R.id.dismiss).setOnClickListener { onBackPressed() }

	private fun setListenerToEditText() {
		// Emits the current text immediately, then every change. A 0 ms debounce adds no delay.
		// For example, "  Pizza " stores typedTerm "Pizza" and searches "pizza" using the default
		// locale.
		disposable.add(findViewById<CSearchView>(R.id.search_view).editText
				.textChanges()
				.debounce(0L, TimeUnit.MILLISECONDS)
				.map { it.toString().trim() }
				.doOnNext { GSearchConfig.typedTerm = it }
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe { mPresenter.search(it.toLowerCase(Locale.getDefault()), vendorIdFromIntent, false) })
	}

	private fun setNavigationAction() = findViewById<CSearchView>(R.id.search_view).navigationButton.setOnClickListener { onBackPressed() }

	/**
	 * Sets RESULT_OK before onBackPressed so the result is in place when the screen closes.
	 */
	private fun setResultBack(searchQuery: String?, itemIdStr: String?) {
		val intent = Intent()
		intent.putExtra(SEARCH_QUERY, searchQuery)
		intent.putExtra(SubCatDetailsActivity.itemIdKey, itemIdStr)
		setResult(Activity.RESULT_OK, intent)
		onBackPressed()
	}

	private fun setUpSearchResultsRecycler() {
		val layoutManager = LinearLayoutManager(this)
		layoutManager.orientation = LinearLayoutManager.VERTICAL
		findViewById<RecyclerView>(R.id.search_results).layoutManager = layoutManager
		searchSuggestionsAdapter = com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.adapters.SearchSuggestionsAdapter(this)
		findViewById<RecyclerView>(R.id.search_results).adapter = searchSuggestionsAdapter
	}

	private fun setupSearchClickAction() {
		// Only the search action is consumed; returning false lets other IME actions fall through
		// to default handling.
		findViewById<CSearchView>(R.id.search_view).editText.setOnEditorActionListener { v, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				hideKeyboard(this, v)
				applySearch()
				true
			} else {
				false
			}
		}
	}

	private fun setupViewModel() {
		// ViewModelProviders returns the same instance across configuration changes, yet initVM is
		// called again on each onCreate.
		val viewModel = ViewModelProviders.of(this).get(GlobalSearchVM::class.java).apply {
			val strategyType = if (vendorIdFromIntent.isEmpty()) GlobalSearchVM.LOCAL_VENDORS_STRATEGY_TYPE else GlobalSearchVM.LOCAL_PRODUCTS_STRATEGY_TYPE
			initVM(applicationContext, strategyType)
		}
		mPresenter = SuggestionSearchPresenter(viewModel)
		// Attaches the view before setObservers, because observers register only while a view is
		// present.
		mPresenter.attachView(this)
		mPresenter.setObservers()
	}

	private fun showMenu() {
		PopupMenu(this@SearchSuggestionActivity, findViewById<CSearchView>(R.id.search_view).cleanRecentButton)
				.apply {
					menu.add(getString(R.string.clear_all))
					// Returning false leaves the click unconsumed.
					menu.getItem(0).setOnMenuItemClickListener {
						clearRecentSearches()
						return@setOnMenuItemClickListener false
					}
					show()
				}
	}

	/**
	 * The locale wrapper is applied first, then wrapped by ViewPump.
	 */
	override fun attachBaseContext(base: Context) = super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleContextWrapper.attachBaseContext(base)))

	override fun hideLoading() {
		findViewById<CSearchView>(R.id.search_view).hideLoading()
	}

	override fun logSearchError(throwable: Throwable) {
		// A throwable with no message is logged as an empty string.
		AnalyticsTracker.trackScreenError(applicationContext, "search", "searchAllProductsScreen", throwable.message ?: "")
	}

	override fun logSearchResultClicked(gSearchItem: GSearchItem) {
		logToTracker(gSearchItem)
		logToAnalytics(gSearchItem)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		checkBlack()
		fixProblemOfPortrait()
		// checkBlack and the orientation lock run before super.onCreate.
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_search_suggestion)
		setUpSearchResultsRecycler()
		setupViewModel()
		setListenerToEditText()
		setupSearchClickAction()
		setNavigationAction()
		setClearRecentSearchAction()
		setDismissAction()
		hideShowRecentSearch()
	}

	override fun onDestroy() {
		// Stops the text listener so it cannot call the presenter after destruction.
		if (!disposable.isDisposed) disposable.dispose()
		super.onDestroy()
	}

	/**
	 * Types are matched ignoring case; any other type does nothing.
	 */
	override fun openClickedItem(gSearchItem: GSearchItem) = when {
		gSearchItem.type.equals(other = "vendor", ignoreCase = true) -> openShop(gSearchItem)
		gSearchItem.type.equals(other = "product", ignoreCase = true) -> openItemDetails(gSearchItem)
		else -> Unit
	}

	override fun openSearchDetails(searchQuery: String) = setResultBack(searchQuery, "")

	override fun showLoading() {
		findViewById<CSearchView>(R.id.search_view).showLoading()
	}

	override fun showSearchResults(searchModels: List<GSearchItem>) {
		searchSuggestionsAdapter.updateSearchValues(searchModels)
		// Rebinds the whole list on every result.
		searchSuggestionsAdapter.notifyDataSetChanged()
	}

	override fun suggestSearchWord(name: String) {
		findViewById<CSearchView>(R.id.search_view).setSearchQuery(name)
	}

	/**
	 * Intentionally does nothing on this screen.
	 */
	override fun seeAll() {}
}
