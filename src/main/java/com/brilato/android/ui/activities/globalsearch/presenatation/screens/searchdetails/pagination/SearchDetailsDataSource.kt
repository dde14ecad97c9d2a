package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchContent
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.DataStrategyCallback
import com.brilato.android.ui.activities.globalsearch.interfaces.ISearchStrategy
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.GlobalSearchStrategy
import logging.AppLogger

class SearchDetailsDataSource(
    private val searchStrategy: ISearchStrategy,
    private val searchQuery: String,
    private val vendorId: String,
    private val isCompleteQuery: Boolean,
    private val isAutoComplete: Boolean,
    private val clearRecentSearches: Boolean,
    private var emptyState: MutableLiveData<Boolean>,
) : PositionalDataSource<Any>(), DataStrategyCallback {
    /**
     * Only the most recent range callback is kept, and publishData answers whichever one is held
     * when results arrive.
     */
    private var callback: PositionalDataSource.LoadRangeCallback<Any>? = null
    private var initCallback: PositionalDataSource.LoadInitialCallback<Any>? = null

    /**
     * Rows on the first page that are not vendor rows: the grouped products row and the count header.
     */
    private var headerRows = 0

    /**
     * Add number of results for online search
     */
    private fun addOnlineSearchCount(
        position: Int,
        searchModels: ArrayList<Any>,
        searchResults: ArrayList<GSearchItem>
    ) {
        // The count header is added only for the first page and only for GlobalSearchStrategy. It
        // takes the first vendor's count, e.g. “pizza” (12). Callers only pass a non-empty list.
        if (position == 0 && searchStrategy is GlobalSearchStrategy) {
            searchModels.add("“${searchQuery}” (${searchResults[0].count})")
        }
    }

    /**
     * Update recycler view's empty state
     */
    private fun checkEmptyState(models: List<Any>, position: Int) {
        // Posts true only when the first page is empty. Any later page posts false, even when it
        // brings no rows.
        emptyState.postValue((position == 0 && models.isEmpty()))
    }

    /**
     * Create GSearchContent model of type product
     */
    private fun createGSearchContentProd(products: List<GSearchItem>) =
        GSearchContent("product", searchQuery, products)

    /**
     * Separate search results into products and vendor model, add 1st model as GSearchContent type of products
     */
    private fun formatSearchModels(searchResults: List<GSearchItem>, position: Int) {
        //products and online search results models
        val models = arrayListOf<Any>()
        // products
        val products = arrayListOf<GSearchItem>()
        // online search
        val searchModels = arrayListOf<GSearchItem>()
        //separate search results
        separateResults(searchResults, products, searchModels)
        //add products model as first model
        if (products.isNotEmpty() && position == 0) {
            // Products are grouped into one GSearchContent row on the first page only. Product
            // items on later pages are dropped.
            models.add(createGSearchContentProd(products))
        }
        //add filtered results
        if (searchModels.isNotEmpty()) {
            //add online search count
            addOnlineSearchCount(position, models, searchModels)
            // The count header is a String row, so it is placed before the vendor rows it counts.
            models.addAll(searchModels)
        }
        if (position == 0) {
            headerRows = models.size - searchModels.size
        }
        //pass data
        showData(models, position)
    }

    /**
     * Separate search results in products & vendor models
     */
    private fun separateResults(
        searchResults: List<GSearchItem>,
        products: MutableList<GSearchItem>,
        searchModels: MutableList<GSearchItem>
    ) {
        searchResults.forEach {
            // Types match case-insensitively. An item that is neither "product" nor "vendor" goes
            // into neither list.
            if (it.type.equals("product", true)) {
                products.add(it)
            }
            if (it.type.equals("vendor", true)) {
                searchModels.add(it)
            }
        }
    }

    /**
     * Pass data to recycler view and check empty state
     */
    private fun showData(models: List<Any>, position: Int) {
        //check empty state
        checkEmptyState(models, position)
        //pass data
        try {
            // Position 0 answers the initial load. Any other position answers the pending range
            // load.
            if (position == 0) {
                initCallback?.run {
                    initCallback = null
                    // No total count is passed, so the paged list is not told the full size in
                    // advance.
                    this.onResult(models, position)
                }
            } else {
                callback?.run {
                    this.onResult(models)
                }
            }
        } catch (e: Exception) {
            // Exceptions from either callback are logged and not rethrown.
            AppLogger.logException(e)
        }
    }

    override fun loadInitial(params: PositionalDataSource.LoadInitialParams, callback: PositionalDataSource.LoadInitialCallback<Any>) {
        searchStrategy.dataCallback = this
        // The callback is stored before search() runs, so results published during the call still
        // find it.
        initCallback = callback
        searchStrategy.search(
            searchQuery,
            vendorId,
            isCompleteQuery,
            isAutoComplete,
            clearRecentSearches, 0,
            false
        )
    }

    override fun loadRange(params: PositionalDataSource.LoadRangeParams, callback: PositionalDataSource.LoadRangeCallback<Any>) {
        searchStrategy.dataCallback = this
        this.callback = callback
        searchStrategy.search(
            searchQuery,
            vendorId,
            isCompleteQuery,
            isAutoComplete,
            clearRecentSearches,
            params.startPosition - headerRows,
            false
        )
    }

    /**
     * position is the offset passed to search(): 0 for the initial load, or startPosition -
     * headerRows for a range load; it is turned back into the list position here.
     */
    override fun publishData(items: List<GSearchItem>, position: Int) {
        formatSearchModels(items, if (initCallback != null) 0 else position + headerRows)
    }

}
