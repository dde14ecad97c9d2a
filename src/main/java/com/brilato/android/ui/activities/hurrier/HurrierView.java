/*
 * Callbacks a presenter uses to draw markers, show courier positions, hide progress and fetch an
 * error message.
 */
package com.brilato.android.ui.activities.hurrier;

import com.brilato.android.data.models.harriermodels.v2.trackingorder.Courier;
import com.google.android.gms.maps.model.LatLng;

public interface HurrierView {

    void showResHomeMarker();

    void hideProgress();

    void showMarker(LatLng latLng);

    void showCourier(Courier courier);

    String getErrorMessage();
}
