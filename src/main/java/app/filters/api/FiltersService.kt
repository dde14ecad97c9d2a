/*
 * Declares a filters fetch that takes a SwimLanePayLoad and returns an Observable of
 * ApiResult-wrapped SwimLaneResponse values.
 */
package app.filters.api

import com.brilato.android.data.models.base.ApiResult
import app.swimlane.SwimLanePayLoad
import app.swimlane.SwimLaneResponse
import io.reactivex.Observable

interface FiltersService {

    fun fetchFilters(filtersPayload: SwimLanePayLoad): Observable<ApiResult<SwimLaneResponse>>
}
