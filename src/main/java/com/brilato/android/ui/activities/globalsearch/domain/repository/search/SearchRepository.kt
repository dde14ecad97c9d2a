package com.brilato.android.ui.activities.globalsearch.domain.repository.search

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchFeatureFlagsResponse
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchResponse
import com.brilato.android.ui.activities.globalsearch.data.payloads.GSearchEvent
import com.brilato.android.ui.activities.globalsearch.domain.models.FeatureFlagsPayload
import com.brilato.android.ui.activities.globalsearch.domain.models.GlobalSearchQuery

import de.x_2

import yc.o_2
import yc.u_2

/**
 * Remote operations behind global search: feature flags, query results and event tracking.
 */
interface SearchRepository {

    fun getSearchFlags(featureFlagsPayload: FeatureFlagsPayload): u_2<GSearchFeatureFlagsResponse>
    /**
     * search returns o_2, while the flags and tracking calls return u_2.
     */
    fun search(searchQuery: GlobalSearchQuery): o_2<GSearchResponse>
    fun trackEvent(event: GSearchEvent): u_2<x_2>
}
