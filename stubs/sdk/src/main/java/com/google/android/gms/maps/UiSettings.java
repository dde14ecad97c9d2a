/*
 * Stand-in for play-services-maps' UiSettings (the served one forwards to the Play services map).
 * Keeps the settings the map screens set and read.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean compassEnabled = true;
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    /**
     * Tilt gestures, which the Maps SDK method also switches, are not kept in this stub.
     */
    public final void setAllGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        rotateGesturesEnabled = enabled;
        scrollGesturesEnabled = enabled;
    }

    public final void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public final boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public final void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public final boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public final boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public final void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public final boolean isCompassEnabled() {
        return compassEnabled;
    }

    public final void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public final boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
