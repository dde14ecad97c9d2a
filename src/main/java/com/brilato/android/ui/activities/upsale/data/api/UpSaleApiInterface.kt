/*
 * Declares a Retrofit endpoint that posts an up-sale payload to a full URL given per call.
 */
package com.brilato.android.ui.activities.upsale.data.api

import com.brilato.android.ui.activities.upsale.data.models.UpSalePayLoad
import com.brilato.android.ui.activities.upsale.data.models.UpSaleResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface UpSaleApiInterface {
    /**
     * The response is wrapped so callers can check the HTTP status before using the body.
     */
    @POST
    fun fetchUpSales(@Url url: String, @Body upSalePayLoad: UpSalePayLoad): Observable<Response<UpSaleResponse>>
}
