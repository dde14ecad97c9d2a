/*
 * Stand-in for play-services-maps' GoogleMap (the served one forwards every call to the Play
 * services map, which does not exist under Robolectric). Keeps the camera, the markers, the map
 * type and the layer flags in memory. A camera animation moves the camera on the main thread after
 * its duration, then tells the camera-change listener and the callback; a newer animation cancels
 * the one still running.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);
    private OnCameraChangeListener cameraChangeListener;
    private Runnable runningAnimation;
    private CancelableCallback runningCallback;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean indoorEnabled = true;
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * The no-duration overloads use a 0 ms delay here, not a default animation time, so the camera
     * moves on the next pass of the main looper.
     */
    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    public final void animateCamera(final CameraUpdate update, int durationMs, final CancelableCallback callback) {
        cancelRunningAnimation();
        runningCallback = callback;
        runningAnimation = new Runnable() {
            @Override
            public void run() {
                runningAnimation = null;
                runningCallback = null;
                cameraPosition = update.applyTo(cameraPosition);
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(cameraPosition);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        // A zero or negative duration is clamped to 0 here, where the Maps SDK throws
        // IllegalArgumentException for a duration that is not positive.
        mainHandler.postDelayed(runningAnimation, Math.max(durationMs, 0));
    }

    private void cancelRunningAnimation() {
        if (runningAnimation != null) {
            mainHandler.removeCallbacks(runningAnimation);
            runningAnimation = null;
            CancelableCallback cancelled = runningCallback;
            runningCallback = null;
            if (cancelled != null) {
                cancelled.onCancel();
            }
        }
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public final void clear() {
        markers.clear();
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int type) {
        mapType = type;
    }

    public final boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public final void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public final boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    /**
     * Always returns true here, while the Maps SDK returns false when indoor maps could not be
     * enabled.
     */
    public final boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    public final boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public final void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    /**
     * Only a flag here, with no permission check, whereas the Maps SDK throws SecurityException
     * without location permission.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }
}
