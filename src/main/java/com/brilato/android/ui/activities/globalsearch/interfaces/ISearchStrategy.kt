package com.brilato.android.ui.activities.globalsearch.interfaces

import androidx.lifecycle.MutableLiveData

import io.reactivex.disposables.CompositeDisposable

import com.brilato.android.data.models.RequestState
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem

abstract class ISearchStrategy {
    /**
     * Null until assigned, so a strategy has no callback by default.
     */
    open var dataCallback: DataStrategyCallback? = null

    /**
     * Each instance starts with its own CompositeDisposable, which dispose() releases.
     */
    open var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Reports filtered online search results, out of the returned online search results
     */
    open var filteredOnlineSearchResults = MutableLiveData<List<GSearchItem>>()

    /**
     * Latest request state
     */
    open var requestState: MutableLiveData<RequestState> = MutableLiveData()

    /**
     * Latest error
     */
    open var error: MutableLiveData<Throwable> = MutableLiveData()

    open var currentSearchQuery = ""

    abstract fun search(
            searchQuery: String,
            area: String,
            isOnline: Boolean,
            isSuggestion: Boolean,
            boolean: Boolean,
            LIST_SIZE_LIMIT: Int,
            hasLocation: Boolean
    )

    abstract fun logEvent(
            isSearchResult: Boolean,
            searchTerm: String,
            area: String,
            sortBy: String,
            suggestions: List<String>
    )

    /**
     * Publishes RequestState.Complete and emptyList() before disposing compositeDisposable; an
     * override should keep these steps.
     */
    open fun dispose() {
        requestState.postValue(RequestState.Complete)
        filteredOnlineSearchResults.postValue(emptyList())
        compositeDisposable.dispose()
    }
}
