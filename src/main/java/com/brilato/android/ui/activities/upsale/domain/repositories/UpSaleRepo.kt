/*
 * Domain contract for loading up-sale suggestions for a payload as an Observable of ApiResult.
 */
package com.brilato.android.ui.activities.upsale.domain.repositories

import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.ui.activities.upsale.data.models.UpSalePayLoad
import com.brilato.android.ui.activities.upsale.data.models.UpSaleResponse
import io.reactivex.Observable

interface UpSaleRepo {
    /**
     * Keeps the Java signature free of wildcard generics.
     */
    @JvmSuppressWildcards
    fun fetchUpSaleItems(upSalePayLoad: UpSalePayLoad): Observable<ApiResult<UpSaleResponse>>
}
