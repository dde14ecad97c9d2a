/*
 * Turns a search request into a GlobalSearchQuery. createSearchQuery builds the location from the
 * helper's area id and time zone, then derives product and vendor pagination from one page number.
 * createObject then adds customer, language, config and vertical values from GSearchHelper,
 * chooses the include fields and query type, and logs the result.
 */
package com.brilato.android.ui.activities.globalsearch.data.payloads

import android.content.Context
import android.text.TextUtils

import com.brilato.android.ui.activities.globalsearch.common.GSearchHelper
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig
import com.brilato.android.ui.activities.globalsearch.domain.models.GlobalSearchQuery
import com.brilato.android.ui.activities.globalsearch.domain.models.GlobalSearchQueryLocation
import com.brilato.android.ui.activities.globalsearch.domain.models.Pagination

import logging.AppLogger

class GlobalSearchSearchQueryFormatter(val context: Context) {

    private fun createIncludeFields(
        vendorId: String,
        isAutocomplete: Boolean,
        includeProducts: Boolean
    ): List<String> {
        // The order of the checks sets the precedence. Autocomplete asks only for suggestions. If
        // it is off, includeProducts or a non-empty vendorId narrows the request to products.
        // Otherwise both products and vendors are requested. For example, vendorId "",
        // includeProducts false and autocomplete off give [products, vendors].
        var data = listOf<String>("products", "vendors")

        if (isAutocomplete) {
            data = listOf<String>("suggestions")
            return data
        }

        if (includeProducts) {
            data = listOf<String>("products")
            return data
        }

        if (!TextUtils.isEmpty(vendorId)) {
            data = listOf<String>("products")
        }
        return data
    }

    private fun createObject(
        searchQuery: String, vendorId: String,
        location: GlobalSearchQueryLocation, showAll: Boolean,
        isAutocomplete: Boolean, isCached: Boolean, paginationVendors: Pagination?,
        paginationProducts: Pagination?, includeProducts: Boolean
    ): GlobalSearchQuery {

        // The arguments are positional and must follow the GlobalSearchQuery constructor's order.
        // The query type is "autocomplete" or "classic_search", and the pagination pair goes in
        // with products before vendors.
        var globlaSearch = GlobalSearchQuery(
            searchQuery, GSearchHelper.getCountryCode(),
            GSearchHelper.getCustomerId(context), GSearchHelper.getLanguage(context),
            GSearchConfig.CONFIG, "carriage", GSearchHelper.getVerticalId(),
            location, createIncludeFields(vendorId, isAutocomplete, includeProducts), vendorId, showAll,
            if (isAutocomplete) "autocomplete" else "classic_search",
            GSearchHelper.getGoogleAnalyticId(), isCached, paginationProducts, paginationVendors
        )
        AppLogger.log("globalSearchQuery:" + globlaSearch)
        return globlaSearch
    }

    private fun supportProductPagination(includeProducts: Boolean, page: Int): Pagination? {
        var mCount: Pagination? = null
        if (includeProducts) {
            // The page number is used directly as the offset, with a fixed limit of 20.
            mCount = Pagination(
                offset = page, limit = 20
            )
        }
        return mCount
    }

    private fun supportVendorPagination(
        includeProducts: Boolean, page: Int,
        isAutocomplete: Boolean
    ): Pagination? {
        var mCount: Pagination? = null
        // At most one of the two paginations is non-null, because vendor pagination needs both
        // includeProducts and autocomplete to be off. With autocomplete on and includeProducts
        // off, both are null.
        if (!includeProducts && !isAutocomplete) {
            mCount = Pagination(
                offset = page, limit = 20
            )
        }
        return mCount
    }


    fun createSearchQuery(
        searchQuery: String, vendorId: String,
        showAll: Boolean, isAutocomplete: Boolean, isCached: Boolean, page: Int,
        includeProducts: Boolean
    ): GlobalSearchQuery {
        var location = GlobalSearchQueryLocation(
            GSearchHelper.getAreaId(), GSearchHelper.getTimeZone()
        )
        val paginationProducts = supportProductPagination(includeProducts, page)
        val paginationVendors = supportVendorPagination(includeProducts, page, isAutocomplete)

        return createObject(
            searchQuery, vendorId,
            location, showAll, isAutocomplete, isCached,
            paginationVendors, paginationProducts, includeProducts
        )
    }


}
