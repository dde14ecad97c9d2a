/*
 * View contract the presenter drives for results, loading and empty states, error logging and the
 * query; as a LifecycleOwner it scopes the presenter's LiveData observers.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList

interface SearchDetailsController : LifecycleOwner {
    fun showSearchResults(searchItems: PagedList<Any>)
    fun getFormattedVendorsCount(count: Int): String
    fun showLoading()
    fun hideLoading()
    fun showEmptyView()
    fun hideEmptyView()
    fun logSearchError(throwable: Throwable)
    fun getSearchQuery(): String
    override fun getLifecycle(): Lifecycle
}
