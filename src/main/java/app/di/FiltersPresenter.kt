/*
 * Passes view actions such as selecting, deselecting, searching, committing and restoring to a
 * FiltersViewModel, and sends its LiveData changes back to a FiltersView2. attachViewModel must
 * run before any other method, because filterVM is lateinit and reading it unset throws.
 * attachViewModel also registers the observers with the view as lifecycle owner, so with no view
 * attached nothing is observed. The visible-filters observer both shows the list and switches
 * between the empty and results views.
 */
package app.di

import com.brilato.android.BasePresenter
import com.brilato.android.data.models.RequestState
import com.brilato.android.ui.activities.filters.data.model.FilterItem

class FiltersPresenter : BasePresenter<FiltersView2>() {

    private lateinit var filterVM: FiltersViewModel

    fun selectFilter(filterItem: FilterItem) {
        filterVM.selectFilter(filterItem)
    }

    fun clearSelectedFilters() {
        filterVM.clearSelected()
    }

    fun loadFilters() {
        filterVM.fetchFilters()
    }

    /**
     * Reads the committed selection, which changes only on commitSelection or clearSelected, so
     * picks made since the last commit are not included.
     */
    fun getSelectedIds(): List<String> {
        return filterVM.getSelectedFilters().map {
            it.id
        }
    }

    fun getSelectedNames(): List<String> {
        return filterVM.getSelectedFilters().map {
            it.name
        }
    }

    /**
     * Receives true when the visible list has items, and then shows the results view and hides the
     * empty view; false does the reverse.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            mView?.showResultsView()
            mView?.hideEmptyView()
        } else {
            mView?.hideResultsView()
            mView?.showEmptyView()
        }
    }

    private fun setObservers() {
        mView?.run { filterVM.getFiltersLiveData().observe(this, { onAllFiltersChanged(it) }) }
        // Hands the callback the view captured at registration instead of reading mView again.
        mView?.run { filterVM.getVisibleFiltersLiveData().observe(this, { onVisibleFiltersChanged(this, it) }) }
        mView?.run { filterVM.getRequestStateLiveData().observe(this, { onRequestStateChanged(it) }) }
    }

    private fun onAllFiltersChanged(filters: List<FilterItem>?) {
        filters?.let { mView?.showAllFilters(it) }
    }

    private fun onVisibleFiltersChanged(view: FiltersView2, filters: List<FilterItem>?) {
        filters?.let {
            view.showFilteredFilters(it)
            updateEmptyState(it.isNotEmpty())
        }
    }

    private fun onRequestStateChanged(state: RequestState) {
        when (state) {
            RequestState.Loading -> mView?.showLoading()
            RequestState.Complete -> mView?.hideLoading()
        }
    }

    fun attachViewModel(filterVM: FiltersViewModel) {
        this.filterVM = filterVM
        setObservers()
    }

    fun deselectFilter(filterItem: FilterItem) {
        filterVM.deselectFilter(filterItem)
    }

    fun deselectAll() {
        filterVM.deselectAll()
    }

    fun restoreSelection() {
        filterVM.restoreSelection()
    }

    fun commitSelection() {
        filterVM.commitSelection()

    }

    fun search(query: String) {
        filterVM.filterByQuery(query)
    }
}
