/*
 * Turns a device location into a delivery area and, when a user profile exists, into a saved
 * address, then reports the outcome to a CountryDetectionCallback. requestLocation asks
 * LocationFinder for a fix. onLocationReceived stores the coordinates and passes them to
 * fetchGeoCode as a "lat,long" query. The observer copies the coordinates onto a valid result and
 * hands it to resolveArea and matchAddress, which write the current area and address through
 * LocalDataStore. Failures, invalid results and a missing location deliver null. detach clears the
 * callback and disposes pending requests, so later results are dropped.
 */
package com.brilato.android.ui.activities.splash;

import android.content.Context;
import android.location.Location;

import io.reactivex.disposables.CompositeDisposable;

import app.helpers.LocationFinder;
import app.local.CarriageRepository;
import app.local.LocalDataStore;
import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.goecoding.GeoCodeModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import location.CountryDetectionCallback;

import java.util.List;

public class GeoCodePresenter {
    /**
     * These hold the last coordinates from onLocationReceived and stay 0.0 until then;
     * fetchGeoCode copies them onto every valid result, including results of direct calls.
     */
    private double latitude;
    private double longitude;
    /**
     * Set to null by detach. A null value silences deliverResult and makes requestLocation and
     * resolveGeoCode do nothing.
     */
    private CountryDetectionCallback view;
    /**
     * Holds the geocode subscriptions; once detach disposes it, any later add disposes the new
     * subscription at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Context context;

    public GeoCodePresenter(CountryDetectionCallback callback, Context context) {
        view = callback;
        this.context = context;
    }

    /**
     * Returns true after saving the area and delivering the model when the profile has no
     * addresses, so matchAddress stops early.
     */
    private boolean handleEmptyAddresses(GeoCodeModel model, List<Address> addresses) {
        if (addresses.isEmpty()) {
            saveAreaAndDeliver(model);
            return true;
        }
        return false;
    }

    private void resolveGeoCode(GeoCodeModel model) {
        if (view != null) {
            resolveArea(model);
        }
    }

    private void disposeRequests() {
        if (disposables != null) disposables.dispose();
    }

    private void onLocationReceived(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Example: latitude 25.3 and longitude 51.5 give the query "25.3,51.5" with an empty
            // country code.
            fetchGeoCode(latitude + "," + longitude, "");
        } else deliverResult(null);
    }

    private void matchProfileAddress(GeoCodeModel model) {
        if (Preferences.getInstance(context).getProfile() == null) return;
        matchAddress(model, Preferences.getInstance(context).getProfile().getMultiAddress());
    }

    private void deliverResult(GeoCodeModel model) {
        if (view != null) view.onLocationResolved(model);
    }

    private void saveAreaAndDeliver(GeoCodeModel model) {
        LocalDataStore.saveCurrentArea(LocalDataStore.findAreaWrapper(model.getArea_id()));
        deliverResult(model);
    }

    private void matchAddress(GeoCodeModel model, List<Address> addresses) {
        if (handleEmptyAddresses(model, addresses)) {
            return;
        }
        AreaWrapper area = LocalDataStore.findAreaWrapper(model.getArea_id());
        boolean matched = false;
        for (Address address : addresses) {
            // Area ids compare case-insensitively and the first match wins. Example: model area
            // "12" with addresses in areas "7" and "12" saves the second address and delivers
            // null, not the model.
            if (address.getArea_id().equalsIgnoreCase(model.getArea_id())) {
                saveSelectedAddress(area, address);
                matched = true;
                break;
            }
        }
        if (!matched) saveAreaAndDeliver(model);
    }

    /**
     * With no profile, only the current area is saved, and this branch makes no onLocationResolved
     * call.
     */
    private void resolveArea(GeoCodeModel model) {
        if (Preferences.getInstance(context).getProfile() != null) {
            matchProfileAddress(model);
        } else {
            LocalDataStore.saveCurrentArea(LocalDataStore.findAreaWrapper(model.getArea_id()));
        }
    }

    private void saveSelectedAddress(AreaWrapper area, Address address) {
        LocalDataStore.saveCurrentArea(area);
        LocalDataStore.saveCurrentAddress(address);
        deliverResult(null);
    }

    public void fetchGeoCode(String cityName, String countryCode) {
        // Results are handled only in onNext; onComplete does nothing, so an observable that
        // completes without emitting delivers no result.
        disposables.add(CarriageRepository.getInstance().getAreaForLocation(cityName, countryCode).subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<GeoCodeModel>>() {
            @Override
            public void onNext(Envelope<GeoCodeModel> geoCodeModelEnvelope) {
                if (geoCodeModelEnvelope.isSuccessful()) {
                    if (geoCodeModelEnvelope.getResultObject().isvalid()) {
                        // The coordinates are set before resolving, so the delivered model carries
                        // the location that was looked up.
                        geoCodeModelEnvelope.getResultObject().setLatitude(latitude);
                        geoCodeModelEnvelope.getResultObject().setLongitude(longitude);
                        resolveGeoCode(geoCodeModelEnvelope.getResultObject());
                    } else deliverResult(null);
                } else deliverResult(null);
            }

            @Override
            public void onError(Throwable error) {
                deliverResult(null);
                error.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    public void requestLocation() {
        if (view != null) {
            // LocationFinder reports back through onLocationReceived; nothing is requested once
            // the callback has been detached.
            new LocationFinder(context).requestLocation(this::onLocationReceived);
        }
    }

    /**
     * Call when the screen goes away so that no callback reaches a view that is gone.
     */
    void detach() {
        view = null;
        disposeRequests();
    }
}
