/*
 * Stand-in for play-services-maps' Marker (the served one forwards to the Play services map).
 * Keeps the position, title and icon; setPosition is also what the screens' ObjectAnimators call.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public final void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public final LatLng getPosition() {
        return position;
    }

    public final String getTitle() {
        return title;
    }

    public final void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
