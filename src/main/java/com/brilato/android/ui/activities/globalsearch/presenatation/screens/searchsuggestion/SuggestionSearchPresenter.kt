/*
 * Forwards queries to GlobalSearchVM and relays the current search strategy's results, request
 * state and errors to the attached controller. The observers are bound to whichever strategy
 * object is current. So after the first error switches to a local strategy, setObservers binds to
 * the new strategy and the current query is searched again. attachView must come before
 * setObservers, because with no view nothing is observed.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion

import com.brilato.android.BasePresenter
import com.brilato.android.data.models.RequestState
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.vm.GlobalSearchVM

class SuggestionSearchPresenter(
        val usersViewModel: GlobalSearchVM
) : BasePresenter<SuggestionSearchController>() {

	/**
	 * Makes the fallback one-shot for the presenter's lifetime; later errors are only logged.
	 */
	private var switchedToLocal = false

	// Falls back to the local strategy once and repeats the current query
	private fun handleSearchFailure(e: Throwable) {
		if (switchedToLocal) return
		switchedToLocal = true
		switchToLocal()
		setObservers()
		searchAfterSwitchToLocal()
	}

	/**
	 * Passes an empty vendorId, which also resets the stored vendorId.
	 */
	private fun searchAfterSwitchToLocal() = search(mView.searchQuery, "", false)

	private fun showFilteredData(list: List<GSearchItem>) {
		mView.showSearchResults(list)
	}

	/**
	 * The vendorId from the last search call; switchToLocal uses it to choose products when
	 * non-empty and vendors when empty.
	 */
	private var vendorId: String = ""

	private fun switchToLocal() = if (vendorId.isEmpty()) usersViewModel.updateStrategyToLocal(GlobalSearchVM.LOCAL_VENDORS_STRATEGY_TYPE)
	else usersViewModel.updateStrategyToLocal(GlobalSearchVM.LOCAL_PRODUCTS_STRATEGY_TYPE)

	/**
	 * Stores vendorId before searching so a later fallback picks the matching local strategy; the
	 * fixed false and true flags are interpreted by the view model.
	 */
	fun search(query: String, vendorId: String, isFromFilterClick: Boolean) {
		this.vendorId = vendorId
		usersViewModel.search(query, vendorId,
				false,
				true,
				isFromFilterClick)
	}

	/**
	 * Each call adds observers for the current searchStrategy, scoped to the view's lifecycle. Any
	 * request state other than Loading, including null, hides the loading indicator. A non-null
	 * error is logged and then triggers the one-time fallback.
	 */
	internal fun setObservers() {
		mView?.let { t ->
			usersViewModel.searchStrategy.filteredOnlineSearchResults.observe(t) {
				if (it != null) {
					showFilteredData(it)
				}
			}
		}

		mView?.let { t ->
			usersViewModel.searchStrategy.requestState.observe(t) {
				if (it == RequestState.Loading) {
					mView?.showLoading()
				} else {
					mView?.hideLoading()
				}
			}
		}

		mView?.let { t ->
			usersViewModel.searchStrategy.error.observe(t) {
				if (it != null) {
					mView?.logSearchError(it)
					handleSearchFailure(it)
				}
			}
		}
	}
}
