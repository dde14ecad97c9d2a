/*
 * Wraps the repository call with threading. The request runs on the IO scheduler, and results
 * arrive on the UI scheduler; both schedulers come from the injected DualProvider.
 */
package com.brilato.android.ui.activities.upsale.domain.usecases

import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.ui.activities.upsale.data.models.UpSalePayLoad
import com.brilato.android.ui.activities.upsale.data.models.UpSaleResponse
import com.brilato.android.ui.activities.upsale.domain.repositories.UpSaleRepo
import app.providers.DualProvider
import javax.inject.Inject
import io.reactivex.Observable

class FetchUpSalesUseCase @Inject constructor(
    private val upSaleRepo: UpSaleRepo,
    private val scheduler: DualProvider
) {
    @JvmSuppressWildcards
    fun fetchUpSales(upSalePayLoad: UpSalePayLoad): Observable<ApiResult<UpSaleResponse>> {
        // subscribeOn picks where the upstream request runs, while observeOn moves emissions so
        // subscribers receive them on the UI scheduler.
        return upSaleRepo.fetchUpSaleItems(upSalePayLoad).subscribeOn(scheduler.getIOScheduler()).observeOn(scheduler.getUiScheduler())
    }
}
