/*
 * Builds a new SearchDetailsDataSource each time the paging library asks for one, passing the same
 * strategy, query, vendor id, flags and emptyState LiveData it was constructed with. Every source
 * it creates shares that strategy and LiveData. A fresh source made after invalidation therefore
 * starts its search at offset 0 again and reports emptiness to the same observers.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brilato.android.ui.activities.globalsearch.interfaces.ISearchStrategy

/**
 * Creates a SearchDetailsDataSource for the given search parameters
 */

class SearchDetailsSourceFactory(
    private val searchStrategy: ISearchStrategy,
    private val searchQuery: String,
    private val vendorId: String,
    private val isCompleteQuery: Boolean,
    private val isAutoComplete: Boolean,
    private val clearRecentSearches: Boolean,
    private var emptyState: MutableLiveData<Boolean>
) : DataSource.Factory<Int, Any>() {
    override fun create(): DataSource<Int, Any> {
        return SearchDetailsDataSource(
            searchStrategy = searchStrategy,
            searchQuery = searchQuery,
            vendorId = vendorId,
            isCompleteQuery = isCompleteQuery,
            isAutoComplete = isAutoComplete,
            clearRecentSearches = clearRecentSearches,
            emptyState = emptyState
        )
    }
}
