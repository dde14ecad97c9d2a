/*
 * Holds the string constants shared by the global search code: page types, search modes, where
 * suggestions appear, suggestion item types, event names and fixed values such as platform and
 * brand. They are compile-time constants, so callers embed the values directly.
 */
package com.brilato.android.ui.activities.globalsearch.common

/**
 * Common class for holding global search constant values
 */
object GSearchCommon {
    //page types
    const val PAGE_TYPE_SEARCH_RESULT = "vendor_list"
    /**
     * The search result page is reported with the value "vendor_list", not "search_result".
     */
    const val PAGE_TYPE_VENDOR_DETAILS = "vendor_details"

    //searching types
    const val AUTOCOMPLETE = "autocomplete"
    const val CLASSIC_SEARCH = "classic_search"

    //suggestion location
    const val SUGGESTIONS = "suggestions"
    const val SUGGESTIONS_VENDOR_LIST = "suggestions_vendor_list"
    const val SUGGESTIONS_VENDOR_DETAILS = "suggestions_vendor_details"

    //types of search suggestion items
    const val PRODUCT = "product"
    const val VENDOR = "vendor"
    const val HISTORY = "history"
    const val KEYWORD = "keyword"

    //events
    const val QUERY_ENTERED = "query_entered"
    const val QUERY_EXECUTED = "query_executed"
    const val SEARCH_RESULT_CLICK = "search_result_click"
    const val AUTOCOMPLETE_RESULT_CLICK = "autocomplete_result_click"
    const val SEARCH = "search"
    const val CLICK = "click"
    const val CHECKOUT = "checkout"
    const val ORDER_CREATED = "order_created"

    const val PRODUCTS = "products"
    const val VENDORS = "vendors"
    const val PLATFORM = "android"
    const val BRAND_NAME = "examplebrand"
    const val ORDER = "order"
    /**
     * Starting value of GSearchConfig.CONFIG, kept until a fetched flag replaces it.
     */
    const val ON_DEVICE_SEARCH = "on_device_search"
}
