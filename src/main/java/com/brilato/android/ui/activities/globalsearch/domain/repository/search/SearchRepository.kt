/*
 * Declares the three remote operations global search relies on: fetching feature flags, running a
 * query and tracking an event. GetSearchFlagsUseCase, GetSearchResultsUseCase and
 * TrackSearchEventUseCase each wrap one of these and add IO scheduling, while implementations
 * choose the transport.
 */
package com.brilato.android.ui.activities.globalsearch.domain.repository.search

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchFeatureFlagsResponse
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchResponse
import com.brilato.android.ui.activities.globalsearch.data.payloads.GSearchEvent
import com.brilato.android.ui.activities.globalsearch.domain.models.FeatureFlagsPayload
import com.brilato.android.ui.activities.globalsearch.domain.models.GlobalSearchQuery

import io.reactivex.Observable
import io.reactivex.Single

interface SearchRepository {

    fun getSearchFlags(featureFlagsPayload: FeatureFlagsPayload): Single<GSearchFeatureFlagsResponse>
    /**
     * search returns Observable, while the flags and tracking calls return Single.
     */
    fun search(searchQuery: GlobalSearchQuery): Observable<GSearchResponse>
    /**
     * Single<Unit> reports only success or failure, with no payload.
     */
    fun trackEvent(event: GSearchEvent): Single<Unit>
}
