package com.brilato.android.ui.activities.globalsearch.interfaces

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem

/**
 * totalItems is passed separately from data, so it can differ from data.size.
 */
interface DataStrategyCallback {
    /**
     * Update data published by the Strategy
     */
    fun publishData(data: List<GSearchItem>, totalItems: Int)
}
