/*
 * Filters a locally stored restaurant list by a case-insensitive substring of name or description
 * and publishes the matches. updateLocalRestaurants converts incoming summaries to search items
 * and replaces the shared companion list that search reads. The latest result is kept in
 * filteredRestaurants for giveFilterRestaurants. search records the query, then filters and
 * publishes, and logs a tracking event last.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.strategies

import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.models.home.RestaurantSummary
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.data.models.toSearchItem
import com.brilato.android.ui.activities.globalsearch.interfaces.ISearchStrategy
import com.brilato.android.ui.activities.globalsearch.tracker.GSearchAnalyticsHelper

class LocalVendorsSearchStrategy : ISearchStrategy() {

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
            if (isSubmitted) "vendor_details" else "suggestions_vendor_list"

        // A blank vendorId always reports "vendor_list"; otherwise a query that is only entered
        // reports "suggestions_vendor_list".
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
    }

    private fun filterByString(query: String, pageIndex: Int) {
        val input = query
        val lowerCaseInput = input.lowercase()
        val restaurants = listOf<GSearchItem>().toMutableList()

        // An empty query keeps every restaurant
        for (restaurant in allRestaurants) {

            // A null description compares as false, so the restaurant can still match by name.
            // Example: query "Sus" becomes "sus" and matches the name "Sushi Bar".
            if (restaurant.itemData.name.lowercase()
                    .contains(lowerCaseInput) || restaurant.itemData.description?.lowercase()
                    ?.contains(lowerCaseInput) == true || input.isEmpty()
            ) {
                restaurants.add(restaurant)
            }
        }

        filteredRestaurants = restaurants.toList()
        updateResults(pageIndex)
    }

    private fun updateResults(pageIndex: Int) {
        // The observable result is set for every page index, while the callback gets the matches
        // only on page 0. So on a later page the observable still holds the full match list.
        filteredOnlineSearchResults.value = filteredRestaurants
        if (pageIndex == 0) dataCallback?.publishData(filteredRestaurants, pageIndex)
        else dataCallback?.publishData(emptyList(), pageIndex)
    }

    companion object {
        private val allRestaurants: ArrayList<GSearchItem> = arrayListOf()

        /**
         * This starts empty, so giveFilterRestaurants returns an empty list until the first
         * search.
         */
        private var filteredRestaurants = listOf<GSearchItem>()

        private fun convertRestaurantToBaseSearchItem(restaurants: List<RestaurantSummary>): List<GSearchItem> {

            val itemList = arrayListOf<GSearchItem>()
            for (restaurant in restaurants) {
                itemList.add(restaurant.toSearchItem())
            }
            return itemList
        }

        fun giveFilterRestaurants(): List<GSearchItem> {
            return filteredRestaurants
        }

        fun updateLocalRestaurants(updateRestaurants: List<RestaurantSummary>) {
            // Clearing first makes this a full replacement, so calling it twice with the same list
            // leaves one copy.
            allRestaurants.clear()
            allRestaurants.addAll(convertRestaurantToBaseSearchItem(updateRestaurants))
        }
    }
}
