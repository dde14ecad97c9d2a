/*
 * Callbacks the presenter uses to report geocode results and errors.
 */
package com.brilato.android.ui.activities.editaddressmap;

import com.brilato.android.data.models.goecoding.GeoCodeModel;

public interface EditAddressMapView {
    void showAreaError(String message);

    void hideProgress();

    void showLocationConfirm(GeoCodeModel model);
}
