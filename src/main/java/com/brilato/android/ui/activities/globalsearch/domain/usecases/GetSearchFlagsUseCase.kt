package com.brilato.android.ui.activities.globalsearch.domain.usecases

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchFeatureFlagsResponse
import com.brilato.android.ui.activities.globalsearch.domain.models.FeatureFlagsPayload
import com.brilato.android.ui.activities.globalsearch.domain.repository.search.SearchRepository

import app.providers.DualProvider

import yc.u_2

/**
 * Wraps SearchRepository.getSearchFlags and applies the IO scheduler from baseSchedulerProvider.
 */
class GetSearchFlagsUseCase(
        private val searchRepository: SearchRepository,
        private val baseSchedulerProvider: DualProvider
) {

    /**
     * Gets the feature flags for the given [FeatureFlagsPayload] from the repository.
     *
     * @see [FeatureFlagsPayload]
     * @see [GSearchFeatureFlagsResponse]
     */
    fun getFeatureFlags(featureFlagsPayload: FeatureFlagsPayload):
            u_2<GSearchFeatureFlagsResponse> {
        // p and u both receive the same IO scheduler; the repository's u_2 is otherwise passed
        // through unchanged.
        return searchRepository.getSearchFlags(featureFlagsPayload)
                .p(baseSchedulerProvider.getIOScheduler())
                .u(baseSchedulerProvider.getIOScheduler())
    }
}
