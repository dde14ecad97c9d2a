package com.brilato.android.ui.activities.globalsearch.domain.usecases

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchFeatureFlagsResponse
import com.brilato.android.ui.activities.globalsearch.domain.models.FeatureFlagsPayload
import com.brilato.android.ui.activities.globalsearch.domain.repository.search.SearchRepository

import app.providers.DualProvider

import io.reactivex.Single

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
            Single<GSearchFeatureFlagsResponse> {
        // observeOn and subscribeOn both receive the same IO scheduler; the repository's Single is otherwise passed
        // through unchanged.
        return searchRepository.getSearchFlags(featureFlagsPayload)
                .observeOn(baseSchedulerProvider.getIOScheduler())
                .subscribeOn(baseSchedulerProvider.getIOScheduler())
    }
}
