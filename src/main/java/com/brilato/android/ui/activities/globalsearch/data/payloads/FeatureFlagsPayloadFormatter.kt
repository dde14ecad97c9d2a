/*
 * Builds the feature-flag request payload from values read through GSearchHelper.
 * createFeatureFlag first builds a location from the helper's area and city getters, then passes
 * it to createObject, which adds the customer fields and the fixed brand and platform strings. The
 * object holds no state, so each call reads the helper again.
 */
package com.brilato.android.ui.activities.globalsearch.data.payloads

import android.content.Context

import com.brilato.android.ui.activities.globalsearch.common.GSearchHelper
import com.brilato.android.ui.activities.globalsearch.domain.models.FeatureFlagLocation
import com.brilato.android.ui.activities.globalsearch.domain.models.FeatureFlagsPayload
import com.brilato.android.ui.activities.globalsearch.domain.models.Point

object FeatureFlagsPayloadFormatter {

    private fun createObject(location: FeatureFlagLocation, context: Context): FeatureFlagsPayload {
        // customer_type is "new" when getCustomerId returns an empty string and "return"
        // otherwise. The id is read twice, once here and once for customer_id.
        var userStatus = "return"
        if (GSearchHelper.getCustomerId(context).isEmpty()) {
            userStatus = "new"
        }

        return FeatureFlagsPayload(
            brand = "carriage", country_code = GSearchHelper.getCountryCode(),
            customer_email = GSearchHelper.getCustomerEmail(context),
            customer_id = GSearchHelper.getCustomerId(context), customer_type = userStatus,
            location = location,
            platform = "android"
        )
    }

    private fun getFeatureLocation(): FeatureFlagLocation {
        // Only the area and city fields come from the helper. The point is always sent as
        // longitude 0, latitude 0.
        return FeatureFlagLocation(
            area_id = GSearchHelper.getAreaId(), area_name = GSearchHelper.getAreaName(),
            city_id = GSearchHelper.getCityId(), city_name = GSearchHelper.getCityName(),
            point = Point(longitude = 0, latitude = 0)
        )
    }

    fun createFeatureFlag(context: Context): FeatureFlagsPayload {
        return createObject(getFeatureLocation(), context)
    }
}
