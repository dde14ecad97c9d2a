package app.helpers;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

/**
 * Finds the device's last known location and hands it to a callback: null when there is no fix
 * or the lookup fails (for example without the location permission).
 */
public class LocationFinder {

    public interface Callback {
        void onLocation(Location location);
    }

    private final FusedLocationProviderClient locationClient;

    public LocationFinder(Context context) {
        locationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    public void requestLocation(Callback callback) {
        locationClient.getLastLocation()
                .addOnCompleteListener(task -> callback.onLocation(task.isSuccessful() ? task.getResult() : null));
    }
}
