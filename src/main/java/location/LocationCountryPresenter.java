/*
 * Detects the device's country and service area, stores them, and reports the outcome to a
 * CountryDetectionCallback. loadCountries fetches the country list, then the last known location
 * is reverse geocoded off the main thread to an ISO code, matched against that list and sent to
 * the backend for an area; a changed country reloads cities first. With a stored profile, the
 * profile is refreshed and its addresses are matched to the area; otherwise only the area is
 * saved. Fields carry the list, chosen country and coordinates between these asynchronous steps,
 * and each request is added to the shared CompositeDisposable that detach disposes.
 */
package location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import androidx.core.content.ContextCompat;

import app.local.CarriageRepository;
import app.local.LocalDataStore;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.countrymodels.CountryModel;
import com.brilato.android.data.models.countrymodels.CountryResponse;
import com.brilato.android.data.models.goecoding.GeoCodeModel;
import com.brilato.android.data.models.servicesareasmodels.CitiesResultObject;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LocationCountryPresenter {

    /**
     * Created in the constructor and used only to read the last known location.
     */
    private FusedLocationProviderClient locationClient;

    /**
     * Receives the model, or null on failures such as missing permission, no location, no country
     * match, or backend and network errors; detach sets it to null.
     */
    private CountryDetectionCallback view;
    /**
     * Set by matchCountryByCode and copied onto the backend's geocode model in fetchGeoCode.
     */
    private double latitude;
    private double longitude;
    /**
     * Country whose ISO code matched; fetchGeoCode hands it to onCountryChecked.
     */
    private CountryModel selectedCountry;
    private Context context;
    /**
     * Owned by the caller; once detach disposes it, RxJava disposes anything added later at once,
     * so the presenter cannot run again with the same container.
     */
    private CompositeDisposable subscriptions;
    private List<CountryModel> countries;

    public LocationCountryPresenter(CompositeDisposable subscriptions, CountryDetectionCallback view, Context context) {
        this.view = view;
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        this.subscriptions = subscriptions;
        this.context = context;
    }


    /**
     * Loads cities for the stored country id, or the id "1" when no country is stored, caches them
     * in LocalDataStore and continues to the profile step; an unsuccessful envelope or a network
     * error reports null.
     */
    private void loadCities(GeoCodeModel model) {
        Disposable dataSubscription =
                CarriageRepository.getInstance().getCitiesAndAreas(LocalDataStore.getCountry() != null ? LocalDataStore.getCountry().getId() + "" : "1").subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<CitiesResultObject>>() {
                    @Override
                    public void onNext(Envelope<CitiesResultObject> citiesResponseEnvelope) {
                        if (citiesResponseEnvelope.isSuccessful()) {
                            LocalDataStore.saveCities(citiesResponseEnvelope.getResultObject().getCities());
                            resolveProfile(model);
                        } else {
                            // Backend error
                            view.onLocationResolved(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network error
                        view.onLocationResolved(null);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        subscriptions.add(dataSubscription);
    }

    /**
     * With a stored profile the profile is fetched again so its addresses can be matched; without
     * one, the area for the model's area id is saved and the model reported.
     */
    private void resolveProfile(GeoCodeModel model) {
        if (Preferences.getInstance(context).getProfile() != null) {
            fetchProfile(model);
        } else {
            LocalDataStore.saveCurrentArea(LocalDataStore.findAreaWrapper(model.getArea_id()));
            view.onLocationResolved(model);
        }
    }


    /**
     * With no country stored, the detected country is selected as a different one. A
     * different id switches the stored country and reloads cities before the profile step.
     */
    private void onCountryChecked(GeoCodeModel model, List<CountryModel> countries, CountryModel countryModel) {
        // if it was a different country, grab cities
        if (LocalDataStore.getCountry() == null || countryModel.getId() != LocalDataStore.getCountry().getId()) {
            selectCountry(countries, countryModel, model);
        } else { // fetch profile
            // Same country: cached cities are kept and only the profile step runs.
            proceedWithModel(model);
        }
    }

    /**
     * An empty list saves the area and reports the model. Otherwise the first address whose area
     * id equals the model's, ignoring case, becomes the current address with its area, and each
     * non-matching address before it re-saves the model's area. With address areas 7 then 12 and
     * model area 12, the first pass saves area 12, the second saves area 12 plus that address and
     * stops. If none match only the area changes. The model is reported either way.
     */
    private void applyAddresses(GeoCodeModel model, List<Address> multiAddress) {
        if (!handleEmptyAddresses(model, multiAddress)) {
            view.onLocationResolved(model);
            return;
        }
        AreaWrapper areaWrapper = LocalDataStore.findAreaWrapper(model.getArea_id());
        for (Address address :
                multiAddress) {
            if (address.getArea_id().equalsIgnoreCase(model.getArea_id())) {
                saveAddressArea(areaWrapper, address, model);
                break;
            } else {
                applyArea(model);
            }
        }
        view.onLocationResolved(model);
    }

    private void saveAddressArea(AreaWrapper areaWrapper, Address address, GeoCodeModel model) {
        // found your address, sir
        LocalDataStore.saveCurrentArea(areaWrapper);
        LocalDataStore.saveCurrentAddress(address);
    }

    /**
     * Returns false, after saving the area, when there are no addresses; true tells the caller to
     * go on matching them.
     */
    private boolean handleEmptyAddresses(GeoCodeModel model, List<Address> multiAddress) {
        if (multiAddress.isEmpty()) {
            applyArea(model);
            return false;
        }
        return true;
    }


    private void applyArea(GeoCodeModel model) {
        LocalDataStore.saveCurrentArea(LocalDataStore.findAreaWrapper(model.getArea_id()));
    }

    /**
     * Saves the coordinates before searching, then takes the first country whose ISO code equals
     * the code ignoring case and requests its area with a "lat,lng" string such as "25.28,51.53".
     * A null code from the geocoder matches nothing, so false is returned.
     */
    private boolean matchCountryByCode(List<CountryModel> countries, double latitude, double longitude, String countryCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getIso_code().equalsIgnoreCase(countryCode)) {
                selectedCountry = countries.get(i);
                fetchGeoCode(String.valueOf(countries.get(i).getId()), latitude + "," + longitude, "");
                return true;
            }
        }
        return false;
    }

    /**
     * Disposes every request in the shared container, including ones the caller added.
     */
    private void cancelRequest() {
        if (subscriptions != null) {
            subscriptions.dispose();
        }

    }

    /**
     * Blocking Geocoder lookup of one result in the default locale, returning its country code,
     * which may be null; no result or an IOException falls back to "kw".
     */
    private String reverseGeocodeCountry(double lat, double lng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<android.location.Address> list = geocoder.getFromLocation(lat, lng, 1);
            if (list != null && !list.isEmpty()) {
                android.location.Address addressObj = list.get(0);
                return addressObj.getCountryCode();
            } else {
                return "kw";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "kw";
        }


    }

    /** Requests the last known location if a location permission is granted. */
    private void requestLastLocation(List<CountryModel> countries) {
        // Proceeds when either fine or coarse location is granted; null is reported only when both
        // are missing.
        if (ContextCompat
                .checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            view.onLocationResolved(null);
            return;
        }
        // Task listeners run on the main thread; a successful task can still carry a null location
        // when none is cached, which onLastLocation handles.
        locationClient.getLastLocation()
                .addOnSuccessListener(location -> onLastLocation(countries, location))
                .addOnFailureListener(e -> view.onLocationResolved(null));
    }

    /**
     * subscribeOn moves the geocoding to an io thread wherever it sits in the chain, while
     * observeOn delivers the code on the main thread, where the view and the next requests are
     * touched.
     */
    private void detectCountry(List<CountryModel> countries, double latitude, double longitude) {
        Observable.<String>create(emitter -> emitCountryCode(latitude, longitude, emitter)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String countryCode) {
                        if (!matchCountryByCode(countries, latitude, longitude, countryCode)) {
                            view.onLocationResolved(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLocationResolved(null);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription lets detach cancel it like the other requests.
                        subscriptions.add(d);
                    }
                });


    }

    private void onLastLocation(List countries, Location location) {
        if (location != null)

            detectCountry(countries, location.getLatitude(), location.getLongitude());
        else {
            view.onLocationResolved(null);
        }
    }

    /**
     * Emits a single code and never completes; IOException is handled inside
     * reverseGeocodeCountry, so only other exceptions, such as Geocoder rejecting out-of-range
     * coordinates, reach onError.
     */
    private void emitCountryCode(double latitude, double longitude, ObservableEmitter<String> emitter) throws Exception {
        try {
            emitter.onNext(reverseGeocodeCountry(latitude, longitude));
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }

    }

    /**
     * A failed profile refresh still reports the detected model rather than null.
     */
    private void onProfileFetchError(GeoCodeModel model, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        view.onLocationResolved(model);
    }

    /**
     * Stores the fresh profile in Preferences before matching its addresses; an unsuccessful
     * envelope reports null.
     */
    private void onProfileFetched(GeoCodeModel model, Envelope<UserResponse> userResponseEnvelope) throws Exception {
        if (userResponseEnvelope.isSuccessful()) {
            Profile profile = userResponseEnvelope.getResultObject().getProfile();
            Preferences.getInstance(context).setProfile(profile);
            applyAddresses(model, profile.getMultiAddress());
        } else {
            // Backend error
            view.onLocationResolved(null);
        }
    }


    /**
     * Needs a stored profile for its id, which resolveProfile checks. doOnError reports the model,
     * and the error consumer in subscribe only prints, which keeps RxJava from raising
     * OnErrorNotImplementedException.
     */
    public void fetchProfile(GeoCodeModel model) {
        subscriptions.add(CarriageRepository
                .getInstance()
                .getProfileData(Preferences.getInstance(context).getProfile().getId())
                .doOnError(throwable -> onProfileFetchError(model, throwable))
                .subscribe(userResponseEnvelope -> onProfileFetched(model, userResponseEnvelope),
                        Throwable::printStackTrace));
    }

    /**
     * Drops the view, then disposes the caller's whole container, which also cancels the caller's
     * own requests in it.
     */
    public void detach() {
        view = null;
        cancelRequest();
    }

    /**
     * Marks each list entry with the matching id selected and the rest unselected, saving the
     * match as the stored country; these are the same objects the countries field holds. Cities
     * load afterwards even if no id matched, using the previously stored country or the fallback
     * id.
     */
    public void selectCountry(List<CountryModel> countries, CountryModel countryId, GeoCodeModel model) {
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getId() == countryId.getId()) {
                countries.get(i).setIs_selected(true);
                LocalDataStore.saveCountry(countries.get(i));
            } else {
                countries.get(i).setIs_selected(false);
            }
        }
        loadCities(model);
    }

    public void proceedWithModel(GeoCodeModel model) {
        resolveProfile(model);
    }

    /**
     * Requests the area for country id i and a "lat,lng" string. Needs countries and
     * selectedCountry already set by loadCountries and matchCountryByCode, since a valid result
     * goes to onCountryChecked with those fields; an invalid result, unsuccessful envelope or
     * network error reports null.
     */
    public void fetchGeoCode(String i, String geo, String s1) {
        Disposable dataSubscription =
                CarriageRepository.getInstance().getAreaForNewLocation(i, geo, s1).subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<GeoCodeModel>>() {
                    @Override
                    public void onNext(Envelope<GeoCodeModel> geoCodeModelEnvelope) {
                        if (geoCodeModelEnvelope.isSuccessful()) {
                            if (geoCodeModelEnvelope.getResultObject().isvalid()) {
                                // The device coordinates replace whatever the backend put in the
                                // model.
                                geoCodeModelEnvelope.getResultObject().setLatitude(latitude);
                                geoCodeModelEnvelope.getResultObject().setLongitude(longitude);
                                onCountryChecked(geoCodeModelEnvelope.getResultObject(), countries, selectedCountry);
                            } else {
                                view.onLocationResolved(null);
                            }
                        } else {
                            // Backend error
                            view.onLocationResolved(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network error
                        view.onLocationResolved(null);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        subscriptions.add(dataSubscription);
    }

    /**
     * Entry point. The fetched list is kept in a field because fetchGeoCode reads it later. This
     * request is added to subscriptions, so detach disposes it.
     */
    public void loadCountries() {
        Disposable dataSubscription =
                CarriageRepository.getInstance().getCountries("").subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<CountryResponse>>() {
                    @Override
                    public void onNext(Envelope<CountryResponse> objectEnvelope) {
                        if (objectEnvelope.isSuccessful()) {
                            countries = objectEnvelope.getResultObject().getCountries();
                            // Permission and location checks start only once the list is in hand,
                            // since matching needs it.
                            requestLastLocation(countries);
                        } else {
                            // Backend error
                            view.onLocationResolved(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network error
                        view.onLocationResolved(null);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        subscriptions.add(dataSubscription);
    }


}
