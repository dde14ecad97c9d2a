/*
 * Stand-in for play-services-maps' MarkerOptions, replaced together with Marker and
 * BitmapDescriptor (the served one hands its icon to Play services when parcelled). Only the
 * options the map screens set.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions() {
    }

    public final MarkerOptions position(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        return this;
    }

    public final MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public final MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public final LatLng getPosition() {
        return position;
    }

    public final String getTitle() {
        return title;
    }

    public final BitmapDescriptor getIcon() {
        return icon;
    }
}
