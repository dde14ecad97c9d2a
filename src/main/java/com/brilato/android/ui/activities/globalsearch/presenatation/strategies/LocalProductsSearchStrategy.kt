/*
 * Finds products in a locally held menu tree whose name or description contains the query,
 * ignoring case, and turns each match into a product search item. The tree and the results live in
 * companion lists that every instance shares. updateLocalProducts must fill the tree before search
 * can find anything. search records the query, rebuilds the results through filterByString,
 * filterData and updateResults, logs an event and then marks the request complete.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.strategies

import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.models.RequestState
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItemData
import com.brilato.android.ui.activities.globalsearch.interfaces.ISearchStrategy
import com.brilato.android.ui.activities.globalsearch.tracker.GSearchAnalyticsHelper

class LocalProductsSearchStrategy : ISearchStrategy() {

    override fun logEvent(
        isSubmitted: Boolean,
        requestId: String,
        vendorId: String,
        trackingId: String,
        testingGroups: List<String>
    ) {
        val eventName = if (isSubmitted) {
            "query_executed"
        } else "query_entered"
        val pageType =
            if (isSubmitted) "vendor_details" else "suggestions_vendor_details"
        // A blank vendorId overrides both branches: vendorId "" with isSubmitted true reports
        // "vendor_list", while vendorId "12" reports "vendor_details".
        val finalPageType =
            if (vendorId.isBlank()) "vendor_list" else pageType
        GSearchAnalyticsHelper.fireTackEvent(
            eventType = "search",
            actionName = eventName,
            searchTerm = GSearchConfig.searchTerm,
            typedTerm = GSearchConfig.typedTerm,
            requestId = requestId,
            vendorId = vendorId,
            productIds = listOf(),
            pageType = finalPageType,
            trackingId = trackingId,
            responseOrigin = GSearchConfig.CONFIG,
            testingGroups = GSearchConfig.testingGroups,
            type = "",
            orderId = "",
            totalPrice = 0.0,
            context = CarriageApplication.context
        )
    }

    override fun search(
        searchQuery: String,
        vendorId: String,
        isSubmitted: Boolean,
        isFirstSearch: Boolean,
        isLocal: Boolean,
        pageIndex: Int,
        isFiltered : Boolean
    ) {
        currentSearchQuery = searchQuery
        GSearchConfig.searchTerm = searchQuery
        filterByString(searchQuery, pageIndex)
        // A local search has no request or tracking id, so both are sent empty.
        logEvent(isSubmitted, "", vendorId, "", listOf())
        requestState.value = RequestState.Complete
    }

    private fun filterByString(query: String, pageIndex: Int) {
        // The previous query's matches are dropped first, so results are rebuilt rather than
        // appended.
        searchResultModels.clear()
        val input = query
        input.run {
            filterData(realFilteredData, input, "")
            updateResults(pageIndex)
        }
    }

    // Walks nested lists and categories, collecting menu items whose name or description matches the query.
    private fun filterData(
        data: Any?,
        lowerCaseInput: String,
        categoryName: String,
    ) {
        // A null tree yields nothing, and any other value must be a List or the cast throws. "piz"
        // matches "Pizza Margherita", and an empty query matches every item. A MainCategory passes
        // its name to its children as their category; one with a null name is skipped with its
        // children. A bare nested list gets an empty category name.
        data?.let {
            (data as List<*>).forEach {
                (it as? RestaurantDetailsMenuItem)?.let { item ->
                    if (item.name.lowercase().contains(lowerCaseInput.lowercase())
                        || item.description.lowercase().contains(lowerCaseInput.lowercase())
                    ) {
                        searchResultModels.add(createSearchProduct(item, categoryName))
                    }
                }
                (it as? MainCategory)?.let { item ->
                    item.name?.let { name -> filterData(item.childList, lowerCaseInput, name) }
                }
                (it as? List<*>)?.let { item ->
                    filterData(item, lowerCaseInput, "")
                }
            }
        }
    }

    private fun updateResults(pageIndex: Int) {
        if (pageIndex == 0) {
            // distinctBy keeps the first item for each id, so a product listed under two
            // categories appears once, with the category that was met first.
            filteredOnlineSearchResults.value = changeToGenericList()
            dataCallback?.publishData(changeToGenericList(), pageIndex)
        } else {
            // All matches go out with page 0, so any later page is published empty.
            dataCallback?.publishData(emptyList(), pageIndex)
        }
    }

    /**
     * The menu item's id fills three positions, and a null price becomes 0.0.
     */
    private fun createSearchProduct(
        lowerCaseInput: RestaurantDetailsMenuItem,
        categoryName: String
    ) = GSearchItem(
        0,
        GSearchItemData(
            listOf(),
            lowerCaseInput.id,
            lowerCaseInput.description,
            lowerCaseInput.id,
            lowerCaseInput.image,
            lowerCaseInput.name,
            lowerCaseInput.price ?: 0.0,
            "",
            lowerCaseInput.id,
            categoryName,
            listOf(),
            "",
            "product"
        ),
        "product"
    )

    companion object {

        private val realFilteredData: ArrayList<MainCategory> = arrayListOf()


        fun giveFilterRestaurants(): List<GSearchItem> {
            // Returns the shared list itself, so its contents change when the next search clears
            // and refills it.
            return searchResultModels
        }

        private val searchResultModels: ArrayList<GSearchItem> = arrayListOf()

        private fun changeToGenericList(): List<GSearchItem> {
            return searchResultModels.distinctBy { it.itemData.id }.toMutableList()
        }

        fun updateLocalProducts(updateData: List<MainCategory>) {
            // This replaces the whole tree, and the next search reads only the new data.
            realFilteredData.clear()
            realFilteredData.addAll(updateData)
        }


    }
}
