/*
 * Serves global search by forwarding each call to the carriage API interface with its payload and
 * a full endpoint URL. The URL is the build-time API base URL with a fixed path appended. The
 * class keeps no state of its own, and each method hands back the Rx stream the interface returns.
 * Subscribing and choosing threads are left to the caller. The base URL is joined by plain
 * concatenation, so it must end with a slash for these paths to form valid URLs.
 */
package com.brilato.android.ui.activities.globalsearch.data.repository


import com.brilato.android.BuildConfig
import com.brilato.android.data.remote.CarriageApiInterface
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchFeatureFlagsResponse
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchResponse
import com.brilato.android.ui.activities.globalsearch.data.payloads.GSearchEvent
import com.brilato.android.ui.activities.globalsearch.domain.models.FeatureFlagsPayload
import com.brilato.android.ui.activities.globalsearch.domain.models.GlobalSearchQuery
import com.brilato.android.ui.activities.globalsearch.domain.repository.search.SearchRepository
import io.reactivex.Observable
import io.reactivex.Single

class SearchRepositoryImpl(private val carriageApiInterface: CarriageApiInterface) :
    SearchRepository {

    /**
     * Feature flags come back as one response from the v1 feature_flags path.
     */
    override fun getSearchFlags(featureFlagsPayload: FeatureFlagsPayload): Single<GSearchFeatureFlagsResponse> {
        return carriageApiInterface.getSearchFlags(
            BuildConfig.API_URL + "search/api/v1/feature_flags",
            featureFlagsPayload
        )
    }

    /**
     * Autocomplete uses the v2 path and, unlike the other two calls, returns an Observable.
     */
    override fun search(searchQuery: GlobalSearchQuery): Observable<GSearchResponse> {
        return carriageApiInterface.search(
            BuildConfig.API_URL + "search/api/v2/autocomplete", searchQuery
        )
    }

    /**
     * Tracking goes under api/v1 rather than search/, and its result carries no data.
     */
    override fun trackEvent(event: GSearchEvent): Single<kotlin.Unit> {
        return carriageApiInterface.trackSearchEvent(
            BuildConfig.API_URL + "api/v1/tracker", event
        )
    }
}
