/*
 * Runs the all-items search for a fixed query and vendor id and relays view model state to the
 * attached view. Attaching registers observers for loading state, errors and the empty flag, then
 * starts the search, and each PagedList it yields is pushed to the view. The first error switches
 * the view model to the local strategy, registers observers again and repeats the search.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems

import com.brilato.android.BasePresenter
import com.brilato.android.data.models.RequestState
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems.vm.AllItemsVM

class AllItemsPresenter(val usersViewModel: AllItemsVM,private val searchQuery: String, private val vendorId : String) : BasePresenter<AllItemsController>() {

    /**
     * Guards the fallback so it runs once. Errors after the switch are only logged.
     */
    private var switchedToLocal = false

    override fun attachView(view: AllItemsController) {
        super.attachView(view)
        setObservers()
        search(searchQuery,vendorId)
    }

    private fun setObservers() {
        // Observers are registered only while a view is attached. With mView null, nothing is
        // observed.
        mView?.let { view ->
            usersViewModel.searchStrategy.requestState.observe(view) {
                // Any state other than Loading hides the progress bar.
                if (it == RequestState.Loading) view.showLoading() else view.hideLoading()
            }
        }
        mView?.let { view ->
            usersViewModel.searchStrategy.error.observe(view) {
                mView?.logSearchError(it)
                handleSearchFailure()
            }
        }

        mView?.let { view ->
            usersViewModel.emptyState.observe(view) {
                // Null empty-state values are ignored, leaving the placeholder as it was.
                it?.let {
                    if (it) mView?.showEmptyView() else mView?.hideEmptyView()
                }
            }
        }
    }

    // Falls back to the on-device search strategy once and repeats the search.
    private fun handleSearchFailure() {
        if (switchedToLocal) return
        switchedToLocal = true
        switchToLocal()
        // setObservers reads usersViewModel.searchStrategy afresh, so calling it after the switch
        // observes the strategy the view model now holds.
        setObservers()
        searchAfterSwitchToLocal()
    }

    private fun searchAfterSwitchToLocal() {
        this.search(searchQuery,vendorId)
    }

    private fun switchToLocal() {
        usersViewModel.updateStrategyToLocal()
    }

    /**
     * Each call observes the LiveData returned by the view model for the view's lifecycle. Without
     * an attached view, no search is started.
     */
    fun search(query: String,vendorId: String) {
        mView?.let { view ->
            usersViewModel.search(query, vendorId,  isCompleteQuery = true,  isAutoComplete = false, clearRecentSearches = false)
                .observe(view) {
                    mView?.showSearchResults(it)
                }
        }
    }

}
