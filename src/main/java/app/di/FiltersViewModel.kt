/*
 * Keeps four views of the filters: allFilters holds every loaded item, filtersLiveData the shown
 * list (possibly narrowed by a query), visibleFiltersLiveData the pending selection being edited,
 * and selectedFilters the committed selection. fetchFilters runs the use case and sets the request
 * state to Loading on subscribe and Complete on the first result or an error. Selecting or
 * deselecting edits the pending list and flips the item's selected flag in the shown list.
 * commitSelection copies the pending list into the committed one, and restoreSelection rebuilds
 * the pending list and flags from it.
 */
package app.di

import androidx.lifecycle.MutableLiveData
import com.brilato.android.data.models.RequestState
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.base.Failure
import com.brilato.android.data.models.base.Success
import com.brilato.android.ui.activities.filters.data.model.FilterItem
import com.brilato.android.ui.activities.filters.data.model.FilterResponse
import com.brilato.android.ui.base.arch.BaseViewModel
import io.reactivex.disposables.Disposable
import app.filters.usecase.FetchFiltersUseCase
import javax.inject.Inject

class FiltersViewModel @Inject constructor(
    private val fetchFiltersUseCase: FetchFiltersUseCase
) : BaseViewModel() {

    private var filtersLiveData = MutableLiveData<List<FilterItem>>()
    private val visibleFiltersLiveData = MutableLiveData<List<FilterItem>>()
    /**
     * Returned by reference from getSelectedFilters, so callers share and can change this same
     * list.
     */
    private val selectedFilters = mutableListOf<FilterItem>()
    /**
     * applyResponse only appends, so each successful fetch adds its items to those already held.
     */
    private var allFilters = mutableListOf<FilterItem>()

    private val requestStateLiveData = MutableLiveData<RequestState>()

    fun selectFilter(filterItem: FilterItem) {
        addToVisible(filterItem)
        updateItemSelection(filterItem, true)
    }

    fun clearSelected() {
        selectedFilters.clear()
    }

    /**
     * doOnNext runs before onFiltersLoaded, so Complete is posted before the data. On error,
     * doOnError posts Complete and then logError prints the stack trace.
     */
    fun fetchFilters() {
        val subscription = fetchFiltersUseCase.execute()
            .doOnError(::onRequestError)
            .doOnNext(::onRequestComplete)
            .doOnSubscribe(::onRequestLoading)
            .subscribe(::onFiltersLoaded, ::logError)
        compositeDisposable.add(subscription)
    }

    private fun onRequestError(t: Throwable) {
        getRequestStateLiveData().setValue(RequestState.Complete)
    }

    private fun onRequestComplete(unit: ApiResult<FilterResponse>) {
        getRequestStateLiveData().setValue(RequestState.Complete)
    }

    private fun onRequestLoading(disposable: Disposable) {
        getRequestStateLiveData().setValue(RequestState.Loading)
    }

    private fun onFiltersLoaded(result: ApiResult<FilterResponse>) {
        handleResult(result)
    }

    private fun logError(t: Throwable) {
        t.printStackTrace()
    }

    /**
     * A Failure publishes nothing, so every list keeps its previous value.
     */
    private fun handleResult(result: ApiResult<FilterResponse>) {
        when (result) {
            is Success -> applyResponse(result.data)
            is Failure -> result.error?.printStackTrace()
        }
    }

    /**
     * Null cuisines change nothing. Observers receive the response list itself, not the
     * accumulated allFilters.
     */
    private fun applyResponse(response: FilterResponse) {
        response.cuisines?.let {
            publishFilters(it)
            allFilters.addAll(it)
        }
    }

    private fun publishFilters(filters: List<FilterItem>) {
        filtersLiveData.setValue(filters)
        // Re-posts the current pending list, or an empty list if none was set, so visible-list
        // observers fire once data arrives and the empty state is computed.
        visibleFiltersLiveData.setValue(visibleFiltersLiveData.value ?: emptyList())
    }

    fun getSelectedFilters(): MutableList<FilterItem> {
        return selectedFilters
    }

    fun getFiltersLiveData(): MutableLiveData<List<FilterItem>> {
        return filtersLiveData
    }

    fun getRequestStateLiveData(): MutableLiveData<RequestState> {
        return requestStateLiveData
    }

    fun getVisibleFiltersLiveData(): MutableLiveData<List<FilterItem>> {
        return visibleFiltersLiveData
    }

    fun deselectFilter(filterItem: FilterItem) {
        removeFromVisible(filterItem)
        updateItemSelection(filterItem, false)
    }

    fun deselectAll() {
        // Only items in the shown list are reset, so items hidden by a query keep their flag.
        // selectedFilters is untouched, which lets restoreSelection bring the committed picks
        // back.
        filtersLiveData.value?.forEach { it.selected = false }
        // Same list again so that observers refresh
        filtersLiveData.setValue(filtersLiveData.value)
        visibleFiltersLiveData.setValue(emptyList())
    }

    fun restoreSelection() {
        filtersLiveData.value?.forEach {
            // Sets each flag from whether the item is in selectedFilters.
            it.selected = getSelectedFilters().contains(it)
        }
        filtersLiveData.setValue(filtersLiveData.value)
        // The pending list gets its own copy of the committed list.
        visibleFiltersLiveData.setValue(selectedFilters.toMutableList())
    }

    private fun updateItemSelection(item: FilterItem, isSelected: Boolean) {
        // Before any data the value is null, and null is posted again; the presenter ignores null
        // lists.
        filtersLiveData.setValue(filtersLiveData.value?.apply {
            // Mutates the matching item in place, matched by id equality like the checks below,
            // then re-posts the same list.
            find { it.id == item.id }?.selected = isSelected
        })
    }

    /**
     * A pending list that was never set gives an empty committed selection.
     */
    fun commitSelection() {
        selectedFilters.clear()
        selectedFilters.addAll(visibleFiltersLiveData.value ?: emptyList())
    }

    /**
     * Removing and then adding moves a re-selected item to the end: with pending [a, b], selecting
     * a gives [b, a].
     */
    private fun addToVisible(filterItem: FilterItem) {
        // Works on a copy; ids are compared by equality
        visibleFiltersLiveData.setValue((visibleFiltersLiveData.value?.toMutableList() ?: mutableListOf()).apply {
            removeAll { filterItem.id == it.id }
            add(filterItem)
        })
    }

    private fun removeFromVisible(filterItem: FilterItem) {
        visibleFiltersLiveData.setValue((visibleFiltersLiveData.value?.toMutableList() ?: mutableListOf()).apply {
            removeAll { filterItem.id == it.id }
        })
    }

    /**
     * An empty query posts allFilters itself. Otherwise it posts a new list of case-insensitive
     * name matches, so "piz" matches "Pizza". The pending and committed selections are unchanged.
     */
    fun filterByQuery(query: String) {
        filtersLiveData.setValue(if (query.isEmpty())
            allFilters
        else {
            allFilters.filter { it.name.contains(query, ignoreCase = true) }.toMutableList()
        })

    }
}
