/*
 * Fetches swim lane data for a payload by calling the remote API with a URL and auth token taken
 * from build configuration. Each raw response is converted into an ApiResult.
 */
package app.swimlanes2

import app.filters.api.FiltersService
import app.network.result.toSimpleApiResult
import app.swimlane.SwimLanePayLoad
import app.swimlane.SwimLaneResponse
import com.brilato.android.BuildConfig
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.ui.activities.swimlanes.data.api.SwimLanesApiInterface
import io.reactivex.Observable
import javax.inject.Inject

class SwimLanesRepositoryImpl @Inject constructor(
    private val swimLanesApiInterface: SwimLanesApiInterface
) : FiltersService {

    /**
     * Implements FiltersService's fetchFilters but returns swim lanes, mapping every emission
     * through toSimpleApiResult.
     */
    override fun fetchFilters(swimLanePayLoad: SwimLanePayLoad): Observable<ApiResult<SwimLaneResponse>> {
        return swimLanesApiInterface.fetchSwimLanes(
            BuildConfig.RECOMMENDATIONS_URL,
            BuildConfig.RECOMMENDATIONS_AUTH_TOKEN,
            swimLanePayLoad
        ).map { it.toSimpleApiResult<SwimLaneResponse>() }
    }
}
