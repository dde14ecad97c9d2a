/*
 * Loads the country's cities and areas, caches them in Realm, and turns a coordinate into a
 * selected area for AreaLandingView. loadCities comes first: it asks the view to check location
 * permission only after the cache is rewritten. geocodeLocation later resolves an area id through
 * LocalDataStore.findAreaWrapper. Each request's subscription is kept in compositeDisposable,
 * which getCompositeDisposable returns.
 */
package com.brilato.android.ui.activities.arealanding;

import android.content.Context;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.CityRealm;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.goecoding.GeoCodeModel;
import com.brilato.android.data.models.servicesareasmodels.Area;
import com.brilato.android.data.models.servicesareasmodels.CitiesResultObject;
import com.brilato.android.data.models.servicesareasmodels.CityModel;
import com.brilato.qatar.R;

import app.local.CarriageRepository;
import app.local.LocalDataStore;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.realm.RealmList;
import io.realm.Realm;

import java.util.List;

public class AreaLandingPresenter extends BasePresenter<AreaLandingView> {

    CarriageRepository apiService;
    Context context;
    /**
     * The last area resolved by onAreaIdResolved, which may be null.
     */
    AreaWrapper selectedArea;

    public AreaLandingPresenter(CarriageRepository apiService, Context context){
        this.apiService = apiService;
        this.context = context;
    }

    public void requestLocationCheck() {
        mView.checkLocationPermission();
    }

    public void loadCities(){
        if(!checkInternetConnection())return;

        // Falls back to "1" when no country is stored; the id becomes a string by concatenation.
        String countryId = (LocalDataStore.getCountry() != null) ? (LocalDataStore.getCountry().getId()+"") : "1";
        Disposable disposable = apiService.getCitiesAndAreas(countryId).subscribeWith(new DisposableObserver<Envelope<CitiesResultObject>>() {
            @Override
            public void onNext(Envelope<CitiesResultObject> result) {
                if(result.isSuccessful()){
                    saveCitiesToRealm(result.getResultObject().getCities());
                    // The location flow starts only after the city list is cached.
                    requestLocationCheck();
                }else{
                    // Both failure paths call handleError with true: the server's message for a
                    // rejected envelope, and the generic string for a transport error.
                    handleError(result.getErrorVerbose(), true);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleError(context.getString(R.string.generic_error), true);
            }

            @Override
            public void onComplete() {

            }
        });
        compositeDisposable.add(disposable);
    }

    public void saveCitiesToRealm(List<CityModel> cities){
        // Opens its own default instance and closes it at the end, separate from the activity's
        // instance.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Deleting every CityRealm inside the same transaction replaces the cache as a whole, so
        // cities missing from the new response do not linger.
        realm.delete(CityRealm.class);
        for (CityModel city:
                cities) {
            CityRealm realmCity = new CityRealm();
            realmCity.setId(city.getId());
            realmCity.setAddress(city.isAddress());
            // Names for both language 0 and language 1 are stored whatever the current language,
            // so the cache serves either.
            realmCity.setName(city.getName(0));
            realmCity.setName_ar(city.getName(1));

            RealmList<Area> areas = new RealmList<>();
            for (AreaWrapper areaWrapper:
                    city.getAreas()) {
                // Each AreaWrapper is copied field by field into a Realm Area, with names in both
                // languages.
                Area area = new Area();

                area.setAddress_name(areaWrapper.getAddress_name());
                area.setArea_id(areaWrapper.getArea_id());
                area.setIs_address(areaWrapper.is_address());
                area.setLatitude(areaWrapper.getLatitude());
                area.setLongitude(areaWrapper.getLongitude());
                area.setArea_name(areaWrapper.getArea_name(0));
                area.setArea_name_ar(areaWrapper.getArea_name(1));

                areas.add(area);
            }
            realmCity.setAreas(areas);
            // copyToRealm stores a managed copy, and the unmanaged realmCity is not used
            // afterwards.
            realm.copyToRealm(realmCity);
        }
        realm.commitTransaction();
        realm.close();
    }

    public void resume(){

    }

    public void stop(){

    }


    public void geocodeLocation(String location, String address) {
        if(!checkInternetConnection())return;
        Disposable disposable = apiService.getAreaForLocation(location, address).subscribeWith(new DisposableObserver<Envelope<GeoCodeModel>>() {
            @Override
            public void onNext(Envelope<GeoCodeModel> result) {
                if(result.isSuccessful()){
                    // An unsuccessful envelope, an invalid result or an error all resolve to "",
                    // which leaves the view to handle the case where no area is found.
                    if(result.getResultObject().isvalid()) {
                        onAreaIdResolved(result.getResultObject().getArea_id());
                    }else{
                        onAreaIdResolved("");
                    }
                }else{
                    onAreaIdResolved("");
                }
            }

            @Override
            public void onError(Throwable e) {
                onAreaIdResolved("");
            }

            @Override
            public void onComplete() {

            }
        });
        compositeDisposable.add(disposable);
    }

    public void onAreaIdResolved(String areaId) {
        selectedArea = LocalDataStore.findAreaWrapper(areaId);
        // The view gets whatever findAreaWrapper returns; showSelectedArea opens manual selection
        // when that is null.
        mView.showSelectedArea(selectedArea);
    }

    public void saveSelectedArea(AreaWrapper area){
        LocalDataStore.saveCurrentArea(area);
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }
}
