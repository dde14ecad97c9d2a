/*
 * Fetches cross-selling suggestions by posting the payload through UpSaleApiInterface to a URL
 * built from BuildConfig.API_URL. Each raw response is then mapped into an ApiResult for the
 * domain layer.
 */
package com.brilato.android.ui.activities.upsale.data.repositories


import com.brilato.android.BuildConfig
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.ui.activities.upsale.data.api.UpSaleApiInterface
import com.brilato.android.ui.activities.upsale.data.models.UpSalePayLoad
import com.brilato.android.ui.activities.upsale.data.models.UpSaleResponse
import com.brilato.android.ui.activities.upsale.domain.repositories.UpSaleRepo
import javax.inject.Inject
import app.network.result.toUpSaleApiResult
import io.reactivex.Observable

class UpSaleRepoImpl @Inject constructor(
    private val upSaleApiInterface: UpSaleApiInterface
) : UpSaleRepo {
    /**
     * The endpoint path has no leading slash, so BuildConfig.API_URL must end with one to form a
     * valid URL.
     */
    override fun fetchUpSaleItems(upSalePayLoad: UpSalePayLoad): Observable<ApiResult<UpSaleResponse>> =
        upSaleApiInterface.fetchUpSales(
            BuildConfig.API_URL + "core/api/v1/crossselling",
            upSalePayLoad
        ).map {
            it.toUpSaleApiResult<UpSaleResponse>()
        }
}
