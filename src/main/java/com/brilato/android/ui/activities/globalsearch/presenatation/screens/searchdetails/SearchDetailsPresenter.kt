/*
 * Connects SearchDetailsVM's LiveData to a SearchDetailsController, with each observer bound to
 * the view's lifecycle. attachView must come before setObservers and search, since both do nothing
 * while no view is held. Request state drives the spinner and empty state drives the placeholder.
 * An error is logged and triggers a one-time switch to the local vendors strategy, followed by a
 * repeat search.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails

import com.brilato.android.BasePresenter
import com.brilato.android.data.models.RequestState
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.vm.SearchDetailsVM
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.vm.GlobalSearchVM

class SearchDetailsPresenter(val usersViewModel: SearchDetailsVM) : BasePresenter<SearchDetailsController>() {
    fun search(query: String) {
        mView?.let {
            // Each call registers another observer on the LiveData the view model returns for this
            // query.
            usersViewModel.search(query, "", true, vendorsScreen = false, productsScreen = false).observe(it) { results ->
                mView?.showSearchResults(results)
            }
        }
    }

    fun setObservers() {
        mView?.apply {
            usersViewModel.getSearchStrategy().requestState.observe(this) { requestState ->
                if (requestState == RequestState.Loading) {
                    mView?.showLoading()
                } else {
                    mView?.hideLoading()
                }

            }
        }
        mView?.apply {
            usersViewModel.getSearchStrategy().error.observe(this@apply) {
                it?.apply {
                    mView?.logSearchError(this)
                    handleSearchFailure()
                    printStackTrace()
                }
            }
        }
        mView?.apply {
            usersViewModel.emptyState.observe(this@apply) {
                if (it != null) {
                    if (it) {
                        mView?.showEmptyView()
                    } else {
                        mView?.hideEmptyView()
                    }
                }

            }
        }
    }

    /**
     * Kept per presenter instance, so the fallback runs at most once and later errors are only
     * logged.
     */
    private var switchedToLocal = false

    // Falls back to the on-device strategy once and repeats the search.
    private fun handleSearchFailure() {
        if (switchedToLocal) return
        switchedToLocal = true
        switchToLocal()
        // Observers are registered again after the switch so that the strategy getSearchStrategy
        // now returns is watched.
        setObservers()
        searchAfterSwitchToLocal()
    }

    private fun searchAfterSwitchToLocal() {
        mView?.apply {
            val query = mView?.getSearchQuery()
            query?.let {
                search(it)
            }
        }
    }

    private fun switchToLocal() {
        usersViewModel.updateStrategyToLocal(GlobalSearchVM.LOCAL_VENDORS_STRATEGY_TYPE)
    }
}
