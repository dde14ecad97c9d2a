/*
 * Contract the presenter uses to show results and loading, report errors and read the query;
 * LifecycleOwner scopes its LiveData observers.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion

import androidx.lifecycle.LifecycleOwner
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem

interface SuggestionSearchController : LifecycleOwner {
	fun showSearchResults(searchModels: List<GSearchItem>)
	val searchQuery: String
	fun logSearchError(throwable: Throwable)
	fun showLoading()
	fun hideLoading()
}
