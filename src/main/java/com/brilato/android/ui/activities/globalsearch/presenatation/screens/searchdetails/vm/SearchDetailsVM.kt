/*
 * Holds the search strategy for the search-details screen and turns queries into paged lists.
 * initVM picks the strategy: an on-device vendors or products search when the global config
 * mentions on_device_search, and otherwise a remote strategy built from the API client,
 * repository, scheduler, use case and query formatter. search wraps the current strategy, the
 * query parameters and the shared emptyState in a source factory and builds a LiveData of
 * PagedList from it. Every strategy replacement disposes the previous one, and onCleared disposes
 * the last.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.vm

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
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.pagination.SearchDetailsSourceFactory
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.GlobalSearchStrategy
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalProductsSearchStrategy
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalVendorsSearchStrategy

class SearchDetailsVM : ViewModel() {

    companion object {
        /**
         * Strategy type codes read by updateStrategyToLocal; products is 0 and vendors is 1.
         */
        var LOCAL_PRODUCTS_STRATEGY_TYPE = 0
        var LOCAL_VENDORS_STRATEGY_TYPE = 1
    }

    private fun createScheduleProvider(): DualProvider {
        return SchedulerProvider()
    }

    private fun createSearchRepo(context: Context): SearchRepository {
        val cai: CarriageApiInterface = ApiClient.getApiService(context)
        return SearchRepositoryImpl(cai)
    }

    /**
     * The same instance is handed to every source factory created by search.
     */
    var emptyState: MutableLiveData<Boolean> = MutableLiveData()

    private fun createSearchQueryFormatter(context: Context) =
        GlobalSearchSearchQueryFormatter(context)

    private lateinit var searchDetailsSourceFactory: SearchDetailsSourceFactory

    private var searchStrategy: ISearchStrategy? = null

    /**
     * The config check ignores case, so "ON_DEVICE_SEARCH" also selects local search; the remote
     * branch disposes any old strategy before replacing it.
     */
    private fun decideStrategy(context: Context, strategyType: Int) {
        // Local search is used when the config enables on-device search
        if (GSearchConfig.CONFIG.contains("on_device_search", true)) {
            updateStrategyToLocal(strategyType)
        } else {
            val gSearchRepo = this.createSearchRepo(context)
            val gSearchSuggestionScheduler = this.createScheduleProvider()
            val gsruc = GetSearchResultsUseCase(
                gSearchRepo,
                gSearchSuggestionScheduler
            )
            val searchFormatter = this.createSearchQueryFormatter(context)
            searchStrategy?.dispose()
            searchStrategy = GlobalSearchStrategy(gsruc, searchFormatter)
        }
    }

    fun getSearchStrategy(): ISearchStrategy {
        // With no strategy set, a new LocalVendorsSearchStrategy is returned each call and is not
        // stored, so it is never disposed here.
        return searchStrategy ?: LocalVendorsSearchStrategy()
    }

    fun initVM(context: Context, strategyType: Int) {
        decideStrategy(context, strategyType)
    }

    override fun onCleared() {
        super.onCleared()
        // Requires initVM or updateStrategyToLocal to have set a strategy first, otherwise the
        // non-null assertion throws.
        searchStrategy!!.dispose()
    }


    fun search(
        searchQuery: String,
        vendorId: String,
        isDesc: Boolean,
        vendorsScreen: Boolean,
        productsScreen: Boolean
    ): LiveData<PagedList<Any>> {
        // When no strategy is set, the factory is not replaced, so the previous call's factory is
        // reused; on a first call the lateinit read below throws.
        searchStrategy?.let {
            searchDetailsSourceFactory = SearchDetailsSourceFactory(
                it,
                searchQuery,
                vendorId,
                isDesc,
                vendorsScreen,
                productsScreen,
                emptyState
            )
        }

        // Pages of 20 with an initial load of 20 and no placeholders, so the list grows only as
        // pages arrive.
        val config = PagedList.Config.Builder()
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .setEnablePlaceholders(false)
            .build()

        return LivePagedListBuilder<Int, Any>(searchDetailsSourceFactory, config).build()
    }


    /**
     * Any code other than 0 or 1 leaves the current strategy untouched.
     */
    fun updateStrategyToLocal(strategyType: Int) {
        if (strategyType == LOCAL_VENDORS_STRATEGY_TYPE) {
            searchStrategy?.dispose()
            searchStrategy = LocalVendorsSearchStrategy()
        }
        if (strategyType == LOCAL_PRODUCTS_STRATEGY_TYPE) {
            searchStrategy?.dispose()
            searchStrategy = LocalProductsSearchStrategy()
        }
    }

}
