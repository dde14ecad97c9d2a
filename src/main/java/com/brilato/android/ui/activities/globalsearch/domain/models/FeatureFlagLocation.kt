/*
 * Location part of the feature flags request: area, city and a point.
 */
package com.brilato.android.ui.activities.globalsearch.domain.models

data class FeatureFlagLocation(val area_id:String,val area_name:String,val city_id:String, val city_name:String,val point: Point)
