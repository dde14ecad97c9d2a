/*
 * Declares a single operation that streams filter data wrapped in an ApiResult, leaving the source
 * to implementers.
 */
package app.filters2

import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.ui.activities.filters.data.model.FilterResponse
import io.reactivex.Observable

interface FilterRepository {

    fun fetchFilters(): Observable<ApiResult<FilterResponse>>
}
