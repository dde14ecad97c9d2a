package app.filters.api

import com.brilato.android.data.models.base.ApiResult
import app.swimlane.SwimLanePayload
import app.swimlane.SwimLaneResponse
import yc.o_2

interface FiltersService {

    /**
     * Takes a swim lane payload and returns the response wrapped in ApiResult.
     */
    fun fetchFilters(filtersPayload: SwimLanePayload): o_2<ApiResult<SwimLaneResponse>>
}
