/*
 * Builds the request body for up-sale lookups. It combines a fixed brand, the country code and the
 * language, both taken from GSearchHelper, with the caller's vendor and product ids. It is
 * injected as one shared instance per graph.
 */
package com.brilato.android.ui.activities.upsale

import android.content.Context
import com.brilato.android.ui.activities.globalsearch.common.GSearchHelper
import com.brilato.android.ui.activities.upsale.data.models.UpSalePayLoad
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UpSaleHelper @Inject constructor(val context: Context) {
    /**
     * The language lookup needs the injected context; the country code does not.
     */
    private fun fillData(vendorId: String, productIds: List<String>): UpSalePayLoad {
        return UpSalePayLoad(
            BRAND_NAME,
            GSearchHelper.getCountryCode(),
            GSearchHelper.getLanguage(context),
            productIds,
            vendorId
        )
    }

    fun createUpSalePayload(vendorId: String, productIds: List<String>): UpSalePayLoad {
        return fillData(vendorId, productIds)
    }

    companion object {
        const val BRAND_NAME = "carriage"
    }
}
