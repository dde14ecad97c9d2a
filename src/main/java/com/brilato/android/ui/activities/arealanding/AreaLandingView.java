/*
 * Screen callbacks the presenter uses to start the permission check and show a resolved area.
 */
package com.brilato.android.ui.activities.arealanding;

import com.brilato.android.data.local.AreaWrapper;

public interface AreaLandingView {
    void checkLocationPermission();

    void showSelectedArea(AreaWrapper selectedArea);

}
