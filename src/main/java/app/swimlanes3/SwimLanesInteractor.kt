/*
 * Wraps the swim-lane request to FiltersService so that callers get an Observable. The request
 * runs on the DualProvider IO scheduler, and its results are delivered on the provider's UI
 * scheduler.
 */
package app.swimlanes3

import app.filters.api.FiltersService
import app.providers.DualProvider
import app.swimlane.SwimLanePayLoad
import app.swimlane.SwimLaneResponse
import com.brilato.android.data.models.base.ApiResult
import io.reactivex.Observable
import javax.inject.Inject

class SwimLanesInteractor @Inject constructor(
    private val swimLanesRepo: FiltersService,
    private val scheduler: DualProvider
) {

    fun fetchSwimLanes(swimLanePayLoad: SwimLanePayLoad): Observable<ApiResult<SwimLaneResponse>> {
        // subscribe on the IO scheduler, observe on the UI scheduler
        return swimLanesRepo.fetchFilters(swimLanePayLoad)
            .subscribeOn(scheduler.getIOScheduler())
            .observeOn(scheduler.getUiScheduler())
    }
}
