/*
 * Implements FilterRepository by fetching filters from the API and converting each emitted
 * response into an ApiResult through toEnvelopeApiResult.
 */
package app.filters

import app.network.result.toEnvelopeApiResult
import app.filters2.FilterRepository
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.ui.activities.filters.data.api.FiltersApiInterface
import com.brilato.android.ui.activities.filters.data.model.FilterResponse
import javax.inject.Inject
import io.reactivex.Observable

class FiltersRepositoryImpl @Inject constructor(
    private val filtersApiInterface: FiltersApiInterface
) :
    FilterRepository {

    /**
     * No schedulers are applied here, so the call runs on whichever thread subscribes.
     */
    override fun fetchFilters(): Observable<ApiResult<FilterResponse>> {
        return filtersApiInterface.fetchFilters()
            .map {
                it.toEnvelopeApiResult()
            }

    }
}
