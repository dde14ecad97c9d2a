/*
 * Stand-in for play-services-maps' CameraUpdate (the served one wraps a Play services object).
 * Holds how it moves the camera: to a whole position, or to a target and zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;

    CameraUpdate(CameraPosition position) {
        this.position = position;
        this.target = null;
        this.zoom = 0;
    }

    CameraUpdate(LatLng target, float zoom) {
        this.position = null;
        this.target = target;
        this.zoom = zoom;
    }

    /** The camera after this update, starting from the given one; bearing and tilt are kept. */
    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition.Builder(current).target(target).zoom(zoom).build();
    }
}
