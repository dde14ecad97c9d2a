/*
 * Builds a new AllProductsDataSource each time the Paging library asks for one, such as on the
 * first build or after invalidation. Every source gets the same fixed parameters for one search.
 * All sources from one factory share the same strategy and emptyState, so the strategy reports to
 * whichever source loaded last.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brilato.android.ui.activities.globalsearch.interfaces.ISearchStrategy

class AllProductsSourceFactory constructor(
    private val searchStrategy: ISearchStrategy,
    private val searchQuery: String,
    private val vendorId: String,
    private val isCompleteQuery: Boolean,
    private val isAutoComplete: Boolean,
    private val clearRecentSearches: Boolean,
    private var emptyState: MutableLiveData<Boolean>
) : DataSource.Factory<Int, Any>() {

    override fun create(): DataSource<Int, Any> {
        return AllProductsDataSource(
            searchStrategy,
            searchQuery,
            vendorId,
            isCompleteQuery,
            isAutoComplete,
            clearRecentSearches,
            emptyState
        )
    }


}
