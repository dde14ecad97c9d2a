/*
 * Wraps SearchRepository.search so that a query's Observable subscribes and delivers on the IO
 * scheduler from the injected DualProvider. No mapping or error handling is added, so every
 * emission and error reaches the caller unchanged.
 */
package com.brilato.android.ui.activities.globalsearch.domain.usecases

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchResponse
import com.brilato.android.ui.activities.globalsearch.domain.models.GlobalSearchQuery
import com.brilato.android.ui.activities.globalsearch.domain.repository.search.SearchRepository

import app.providers.DualProvider

import io.reactivex.Observable

class GetSearchResultsUseCase(
    private val searchRepository: SearchRepository,
    private val baseSchedulerProvider: DualProvider
) {
    /**
     * The result is an Observable, so its own observeOn and subscribeOn are used here.
     */
    fun search(searchQuery: GlobalSearchQuery): Observable<GSearchResponse> {
        // Because observeOn uses IO, emissions stay on IO, and a subscriber that updates UI must
        // switch threads itself.
        return searchRepository.search(searchQuery)
                .observeOn(baseSchedulerProvider.getIOScheduler())
                .subscribeOn(baseSchedulerProvider.getIOScheduler())
    }
}
