/*
 * Callbacks through which the presenter passes geocode results and completion back to its screen.
 */
package com.brilato.android.ui.activities.deliverylocation;

import com.brilato.android.data.models.goecoding.GeoCodeModel;

public interface DeliveryLocationView {

    public void onGeoCodeResult(GeoCodeModel geoCodeModel);
    public void hideProgress();
}
