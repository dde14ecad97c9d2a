/*
 * Declares the Retrofit GET for restaurant filter criteria. It emits the raw Response so callers
 * can read the status and the Envelope-wrapped FilterResponse.
 */
package com.brilato.android.ui.activities.filters.data.api

import com.brilato.android.data.models.Envelope
import com.brilato.android.ui.activities.filters.data.model.FilterResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface FiltersApiInterface {
    @Headers("Content-Type: application/json")
    @GET("restaurants/filter_criteria")
    fun fetchFilters(): Observable<Response<Envelope<FilterResponse>>>
}
