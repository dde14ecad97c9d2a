package com.brilato.android.ui.activities.globalsearch.domain.usecases

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchResponse
import com.brilato.android.ui.activities.globalsearch.domain.models.GlobalSearchQuery
import com.brilato.android.ui.activities.globalsearch.domain.repository.search.SearchRepository

import app.providers.DualProvider

import yc.o_2

/**
 * Wraps SearchRepository.search and applies the IO scheduler from baseSchedulerProvider.
 */
class GetSearchResultsUseCase(
    private val searchRepository: SearchRepository,
    private val baseSchedulerProvider: DualProvider
) {
    /**
     * The result is an o_2, so K and Y are used here instead of p and u.
     */
    fun search(searchQuery: GlobalSearchQuery): o_2<GSearchResponse> {
        return searchRepository.search(searchQuery)
                .K(baseSchedulerProvider.getIOScheduler())
                .Y(baseSchedulerProvider.getIOScheduler())
    }
}
