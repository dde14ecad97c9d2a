package com.brilato.android.ui.activities.filters.data.api

import com.brilato.android.data.models.Envelope
import com.brilato.android.ui.activities.filters.data.model.FilterResponse
import qf.r_2
import tf.f_2
import tf.k_2
import yc.o_2

/**
 * Request for the filter criteria; the body is parsed as an Envelope wrapping a FilterResponse.
 */
interface FiltersApiInterface {
    @k_2("Content-Type: application/json")
    @f_2("restaurants/filter_criteria")
    fun fetchFilters(): o_2<r_2<Envelope<FilterResponse>>>
}
