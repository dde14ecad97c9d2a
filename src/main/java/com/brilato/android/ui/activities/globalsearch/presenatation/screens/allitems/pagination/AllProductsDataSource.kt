/*
 * Feeds search results into the Paging library by position. Each load registers this source as the
 * strategy's dataCallback, stores the paging callback and starts a search at an offset. The
 * strategy later calls publishData, which keeps only GSearchItem entries. The stored callback that
 * matches the offset then gets them. The emptyState LiveData is shared with the factory and the
 * view model.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.DataStrategyCallback
import com.brilato.android.ui.activities.globalsearch.interfaces.ISearchStrategy

class AllProductsDataSource constructor(private val searchStrategy: ISearchStrategy,
                                        private val searchQuery: String,
                                        private val vendorId: String,
                                        private val isCompleteQuery: Boolean,
                                        private val isAutoComplete: Boolean,
                                        private val clearRecentSearches: Boolean,
                                        private var emptyState: MutableLiveData<Boolean>
) : PositionalDataSource<Any>(),
    DataStrategyCallback {
    /**
     * Holds the callback between loadRange and the later publishData. Each loadRange overwrites
     * it.
     */
    private var callback: LoadRangeCallback<Any>? = null
    private var initCallback: LoadInitialCallback<Any>? = null

    private fun checkEmptyState(list: List<Any>, offset: Int) {
        // postValue can be called from any thread. Example: offset 0 with no items posts true,
        // while offset 20 with no items posts false, so only an empty first page counts as no
        // results.
        emptyState.postValue(offset == 0 && list.isEmpty())
    }

    private fun formatSearchModels(input: List<GSearchItem>, offset: Int) {
        val productsList: MutableList<Any> = mutableListOf()
        getProductsResults(input, productsList)
        updateCallback(productsList, offset)
    }

    private fun getProductsResults(list: List<Any>,
                                   productsList: MutableList<Any>
    ) {
        list.forEach {
            if (it is GSearchItem) {
                productsList.add(it)
            }
        }
    }

    private fun updateCallback(
        list: List<Any>,
        offset: Int
    ) {
        checkEmptyState(list, offset)

        // Offset 0 answers loadInitial and any other offset answers loadRange, so the strategy
        // must echo back the offset it was given.
        if (offset == 0) {
            initCallback?.onResult(list, offset)

        } else {
            callback?.onResult(list)
        }
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Any>) {
        // This is reassigned on every load because the factory makes a new source on each
        // invalidation and all of them share one strategy.
        searchStrategy.dataCallback = this
        this.initCallback = callback
        searchStrategy.search(
            searchQuery,
            vendorId,
            isCompleteQuery,
            isAutoComplete,
            clearRecentSearches,
            0,
            true
        )

    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Any>) {
        searchStrategy.dataCallback = this
        this.callback = callback
        searchStrategy.search(
            searchQuery,
            vendorId,
            isCompleteQuery,
            isAutoComplete,
            clearRecentSearches,
            params.startPosition,
            true
        )
    }


    override fun publishData(items: List<GSearchItem>, offset: Int) {
        formatSearchModels(
            items,
            offset
        )
    }
}
