/*
 * Runs online global searches and turns each response into a flat GSearchItem list for the UI.
 * search records the offset and query, and searchOnline then builds the request through the
 * formatter, tags it with a new generation number and subscribes to the use case. A response from
 * the latest request is used as-is when it carries suggestions, or is built from its product and
 * vendor sections. The list is then posted to filteredOnlineSearchResults and dataCallback before
 * an analytics event fires. Loading, completion and error states go to the inherited LiveData, and
 * the query is written both to the inherited currentSearchQuery and to the shared GSearchConfig.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.strategies

import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.models.RequestState
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchResponse
import com.brilato.android.ui.activities.globalsearch.data.payloads.GlobalSearchSearchQueryFormatter
import com.brilato.android.ui.activities.globalsearch.domain.usecases.GetSearchResultsUseCase
import com.brilato.android.ui.activities.globalsearch.interfaces.ISearchStrategy
import com.brilato.android.ui.activities.globalsearch.tracker.GSearchAnalyticsHelper

class GlobalSearchStrategy(
    private val searchUseCase: GetSearchResultsUseCase,
    private val searchSearchQueryFormatter: GlobalSearchSearchQueryFormatter
) : ISearchStrategy() {

    /**
     * Set by the latest search() call only. Only that call's response is published, so the
     * offset matches it.
     */
    private var offset: Int = 0

    /**
     * Incremented by each online request; a response is handled only while its request is still
     * the latest one.
     */
    @Volatile
    private var searchGeneration: Int = 0

    private fun checkSuggestionsOrCompleteQuery(gSearchResponse: GSearchResponse) {
        // A present suggestions section wins: its items are published unchanged and the product
        // and vendor sections are ignored.
        if (gSearchResponse.suggestions == null) formatForProductsAndVendors(gSearchResponse)
        else reflectSearchResultsToUi(gSearchResponse.suggestions.items)
    }

    /**
     * Products come before vendors, and each item carries its section's total count. For example,
     * two products with count 40 and one vendor with count 3 give three items: two product items
     * with 40, then one vendor item with 3. Missing sections are skipped, so a response with
     * neither section yields an empty list, which is still published.
     */
    private fun formatForProductsAndVendors(gSearchResponse: GSearchResponse) {
        val items = arrayListOf<GSearchItem>()
        gSearchResponse.products?.items?.forEach {
            items.add(
                GSearchItem(
                    gSearchResponse.products.count,
                    it,
                    "product"
                )
            )
        }
        gSearchResponse.vendors?.items?.forEach {
            items.add(
                GSearchItem(
                    gSearchResponse.vendors.count,
                    it,
                    "vendor"
                )
            )
        }
        reflectSearchResultsToUi(items)
    }

    private fun handleError(error: Throwable) {
        this.error.postValue(error)
        error.printStackTrace()
    }

    private fun handleSearchResults(gSearchResponse: GSearchResponse) {
        checkSuggestionsOrCompleteQuery(gSearchResponse)
    }

    private fun reflectSearchResultsToUi(gSearchItems: List<GSearchItem>) {
        // postValue hands the list to observers later on the main thread, while dataCallback is
        // called directly on the thread that delivered the response.
        filteredOnlineSearchResults.postValue(gSearchItems)
        dataCallback?.publishData(gSearchItems, offset)
    }

    private fun searchOnline(
        searchQueryTerm: String,
        vendorId: String,
        isTriggered: Boolean,
        isSuggested: Boolean,
        isPress: Boolean,
        offset: Int,
        vendorsViewMore: Boolean
    ) {
        updateCurrentSearch(searchQueryTerm)
        val searchQuery = searchSearchQueryFormatter.createSearchQuery(
            searchQueryTerm,
            vendorId,
            isTriggered,
            isSuggested,
            isPress,
            offset,
            vendorsViewMore
        )
        // The increment happens before subscribing, so once this request exists, any earlier
        // request fails the generation checks below.
        val generation = ++searchGeneration
        val disposable = searchUseCase.search(searchQuery)
            .doOnError { if (generation == searchGeneration) requestState.postValue(RequestState.Complete) }
            .doOnNext { if (generation == searchGeneration) requestState.postValue(RequestState.Complete) }
            .doOnSubscribe { requestState.postValue(RequestState.Loading) }
            .subscribe(
                {
                    // Stale responses stop here, so an older query overwrites neither the UI lists
                    // nor the analytics globals.
                    if (generation != searchGeneration) return@subscribe
                    handleSearchResults(it)
                    logEvent(
                        isTriggered,
                        it.requestId,
                        vendorId,
                        "",
                        it.meta.testingGroups
                    )
                },
                { if (generation == searchGeneration) handleError(it) }
            )
        compositeDisposable.add(disposable)
    }

    private fun updateCurrentSearch(searchQuery: String) {
        currentSearchQuery = searchQuery
        // GSearchConfig.searchTerm is a shared global, so only requests that are actually sent
        // change it; updateCurrentSearchQuery sets the local query alone.
        GSearchConfig.searchTerm = searchQuery
    }

    private fun updateCurrentSearchQuery(searchQuery: String) {
        currentSearchQuery = searchQuery
    }

    override fun logEvent(
        triggered: Boolean,
        requestId: String,
        vendorId: String,
        trackingId: String,
        testingGroups: List<String>
    ) {
        GSearchConfig.requestId = requestId
        // toMutableList stores a new list, so later changes to the response's list do not reach
        // GSearchConfig.
        GSearchConfig.testingGroups = testingGroups.toMutableList()
        // Untriggered events pick the name from the isBlank check on vendorId. Triggered events
        // override it: "vendor_list" when vendorId is empty, "vendor_details" otherwise.
        var name = if(vendorId.isBlank() )"suggestions_vendor_list" else "suggestions_vendor_details"
        val eventName =
            if (triggered) "query_executed" else "query_entered"
        // The triggered overrides test emptiness, not blankness. A vendorId made only of spaces
        // gives "vendor_details" when triggered but "suggestions_vendor_list" otherwise.
        if(triggered && vendorId.isNotEmpty()) name = "vendor_details"
        if(triggered && vendorId.isEmpty()) name = "vendor_list"
        GSearchAnalyticsHelper.fireTackEvent(
            "search",
            eventName,
            currentSearchQuery,
            currentSearchQuery,
            GSearchConfig.requestId,
            vendorId,
            emptyList(),
            name,
            trackingId,
            GSearchConfig.CONFIG,
            GSearchConfig.testingGroups,
            "",
            "",
            0.0,
            CarriageApplication.context
        )
    }

    override fun search(
        searchQuery: String,
        vendorId: String,
        isTriggered: Boolean,
        isSuggested: Boolean,
        isPress: Boolean,
        offset: Int,
        vendorsViewMore: Boolean
    ) {
        this.offset = offset
        updateCurrentSearchQuery(searchQuery)
        searchOnline(
            searchQuery,
            vendorId,
            isTriggered,
            isSuggested,
            isPress,
            offset,
            vendorsViewMore
        )
    }
}
