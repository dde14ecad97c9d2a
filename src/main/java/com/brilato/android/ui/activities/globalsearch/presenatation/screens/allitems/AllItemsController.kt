/*
 * Defines the view callbacks that AllItemsPresenter calls. Extending LifecycleOwner lets the
 * presenter observe LiveData tied to this view's lifecycle.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems

import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList

interface AllItemsController: LifecycleOwner {
    fun logSearchError(throwable: Throwable)
    fun showEmptyView()
    fun hideEmptyView()
    fun showLoading()
    fun hideLoading()
    fun showSearchResults(searchItems: PagedList<Any>)
}
