/*
 * Declares a Retrofit endpoint that posts a SwimLanePayLoad as JSON to a full URL given on each
 * call.
 */
package com.brilato.android.ui.activities.swimlanes.data.api

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import app.swimlane.SwimLanePayLoad
import app.swimlane.SwimLaneResponse

interface SwimLanesApiInterface {
    /**
     * The caller supplies the authorization header value, and the raw Response wrapper lets
     * callers read the HTTP status.
     */
    @POST
    @Headers("Content-Type:application/json")
    fun fetchSwimLanes(@Url url: String,
                       @Header("authorization") authToken: String,
                       @Body payload: SwimLanePayLoad): Observable<Response<SwimLaneResponse>>
}
