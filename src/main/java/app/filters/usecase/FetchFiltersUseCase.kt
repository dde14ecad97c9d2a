/*
 * Wraps the repository's filter fetch as a use case that takes no input. Work is subscribed on the
 * IO scheduler and results are delivered on the UI scheduler.
 */
package app.filters.usecase

import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.ui.activities.filters.data.model.FilterResponse
import app.filters2.FilterRepository
import javax.inject.Inject
import app.providers.DualProvider
import usecases.BaseUseCase
import io.reactivex.Observable

class FetchFiltersUseCase @Inject constructor(
    private val filtersRepository: FilterRepository,
    private val scheduler: DualProvider
) : BaseUseCase<Unit, ApiResult<FilterResponse>>() {

    override fun createObservable(userInput: Unit?): Observable<ApiResult<FilterResponse>> {
        // userInput is ignored. FiltersViewModel's callbacks, which call LiveData.setValue, run on
        // the scheduler from getUiScheduler.
        return filtersRepository.fetchFilters()
            .subscribeOn(scheduler.getIOScheduler())
            .observeOn(scheduler.getUiScheduler())
    }
}
