/*
 * Stand-in for play-services-maps' SupportMapFragment. The served one needs Google Play services on
 * the device to create its map, so under Robolectric getMapAsync never calls onMapReady. This one
 * holds a GoogleMap stand-in (camera, markers, settings kept in memory) and hands it to each
 * OnMapReadyCallback on the main thread once the fragment's view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map's own controls: the my-location button (id 2) beside the view with id 1.
        FrameLayout root = new FrameLayout(inflater.getContext());
        android.widget.RelativeLayout controls = new android.widget.RelativeLayout(inflater.getContext());
        View anchor = new View(inflater.getContext());
        anchor.setId(1);
        android.widget.ImageView myLocation = new android.widget.ImageView(inflater.getContext());
        myLocation.setId(2);
        controls.addView(anchor);
        controls.addView(myLocation);
        root.addView(controls);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (map == null) {
            map = new GoogleMap();
        }
        for (OnMapReadyCallback callback : pendingCallbacks) {
            postMapReady(callback);
        }
        pendingCallbacks.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync must be called on the main thread.");
        }
        if (map == null) {
            pendingCallbacks.add(callback);
        } else {
            postMapReady(callback);
        }
    }

    private void postMapReady(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
