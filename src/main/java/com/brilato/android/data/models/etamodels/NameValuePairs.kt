/*
 * Holds a latitude and longitude pair as doubles.
 */
package com.brilato.android.data.models.etamodels

data class NameValuePairs(val lat: Double, val lng: Double)
