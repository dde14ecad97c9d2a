/*
 * Holds the search strategy for the all-items screen and turns a query into LiveData of paged
 * results. initVM must run first: it picks either an on-device strategy or a network one built
 * from an API client, repository, use case and query formatter. search then wraps the current
 * strategy in a source factory with a fixed page config. emptyState reports when the first page
 * comes back empty.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems.vm

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import app.providers.DualProvider
import app.scheduler.SchedulerProvider

import com.brilato.android.data.remote.ApiClient
import com.brilato.android.data.remote.CarriageApiInterface
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig
import com.brilato.android.ui.activities.globalsearch.data.payloads.GlobalSearchSearchQueryFormatter
import com.brilato.android.ui.activities.globalsearch.data.repository.SearchRepositoryImpl
import com.brilato.android.ui.activities.globalsearch.domain.repository.search.SearchRepository
import com.brilato.android.ui.activities.globalsearch.domain.usecases.GetSearchResultsUseCase
import com.brilato.android.ui.activities.globalsearch.interfaces.ISearchStrategy
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems.pagination.AllProductsSourceFactory
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.GlobalSearchStrategy
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalProductsSearchStrategy
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalVendorsSearchStrategy

class AllItemsVM : ViewModel() {
    /**
     * Replaced on each search call, but only assigned while a strategy is set.
     */
    private lateinit var allProductsSourceFactory: AllProductsSourceFactory
    private var currentStrategy: ISearchStrategy? = null
    /**
     * Passed to every data source that search creates; they post true when the first page is
     * empty.
     */
    var emptyState: MutableLiveData<Boolean> = MutableLiveData()

    private fun createScheduleProvider(): DualProvider {
        return SchedulerProvider()
    }

    private fun createSearchQueryFormatter(context: Context): GlobalSearchSearchQueryFormatter {
        return GlobalSearchSearchQueryFormatter(context)
    }

    private fun createSearchRepo(context: Context): SearchRepository {
        val cai: CarriageApiInterface = ApiClient.createApi(context)
        return SearchRepositoryImpl(cai)
    }

    private fun decideStrategy(context: Context) {
        // The match ignores case, so any casing of the on-device value selects the local products
        // strategy.
        if (GSearchConfig.CONFIG.equals("on_device_search", true)) {
            updateStrategyToLocal()
        } else {
            val gsruc =
                GetSearchResultsUseCase(createSearchRepo(context), createScheduleProvider())
            // The old strategy is disposed before the swap, so repeated initVM calls release the
            // previous one.
            currentStrategy?.dispose()
            currentStrategy = GlobalSearchStrategy(
                gsruc,
                createSearchQueryFormatter(context)
            )
        }
    }

    val searchStrategy: ISearchStrategy
        get() = currentStrategy ?: LocalVendorsSearchStrategy()


    fun initVM(context: Context) {
        decideStrategy(context)
    }

    override fun onCleared() {
        super.onCleared()
        currentStrategy!!.dispose()
    }

    fun search(
        searchQuery: String,
        vendorId: String,
        isCompleteQuery: Boolean,
        isAutoComplete: Boolean,
        clearRecentSearches: Boolean
    ): LiveData<PagedList<Any>> {
        currentStrategy?.let {
            allProductsSourceFactory = AllProductsSourceFactory(
                it,
                searchQuery,
                vendorId,
                isCompleteQuery,
                isAutoComplete,
                clearRecentSearches,
                emptyState
            )
        }
        // Pages hold 20 items with an initial hint of 20 and no placeholders. When each page
        // fills, loadRange starts at 20, 40 and so on, and the adapter never gets null slots.
        val config = PagedList.Config.Builder()
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .setEnablePlaceholders(false)
            .build()


        // Each call builds a new LiveData, so callers must observe the one returned here.
        return LivePagedListBuilder<Int, Any>(allProductsSourceFactory, config).build()
    }

    /**
     * Public so callers can switch to on-device product search after initVM; the next search call
     * uses the new strategy.
     */
    fun updateStrategyToLocal() {
        currentStrategy?.dispose()
        currentStrategy = LocalProductsSearchStrategy()
    }

}
