/*
 * Lists what the tracking presenter can ask its screen to do: move the driver, show ETA and
 * markers, show messages, errors and loading.
 */
package com.brilato.android.ui.activities.trackdriver

import com.brilato.android.data.models.etamodels.PubNubDriverLocation
import com.google.android.gms.maps.model.LatLng

interface TrackDriverView {
    fun updateDriverLocation(pubNubDriverLocation: PubNubDriverLocation)
    fun processETA(eta: String)
    fun showMarker(latlng: LatLng)
    fun showResHomeMarker()
    fun showDriverMessage()
    fun initPubNub()
    fun showErrorDialog(message: String)
    fun showLoading(isLoading: Boolean)
    fun showETA(length: Int)
}
