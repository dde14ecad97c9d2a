/*
 * Builds the city groups shown on the area screen. A synthetic "different location" group goes
 * first, holding a current-location row (id "-1") and an elsewhere row (id "-2"). When the stored
 * profile has saved addresses in known areas, a saved-addresses group follows, then the cached
 * cities. loadAddresses refreshes the stored profile first; success, server failure and error all
 * end in showAreaList, so the list appears in every case.
 */
package com.brilato.android.ui.activities.areacity;

import android.content.Context;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.servicesareasmodels.CityModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;
import com.brilato.qatar.R;

import java.util.ArrayList;
import java.util.List;

import app.local.CarriageRepository;
import app.local.LocalDataStore;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AreaCityPresenter extends BasePresenter<AreaCityView> {
    CarriageRepository api;
    Context context;

    public AreaCityPresenter(CarriageRepository api, Context context) {
        this.api = api;
        this.context = context;
    }

    /**
     * Forwards to the view, which handles permissions and the GPS check.
     */
    public void requestLocation() {
        mView.requestLocation();
    }

    /**
     * Returns silently with no connection. The profile id is read from Preferences, so a stored
     * profile is required.
     */
    public void loadAddresses() {
        if (!this.checkInternetConnection())
            return;
        Disposable subscription = api.getProfileData(Preferences.getInstance(context).getProfile().getId())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<UserResponse>>() {
                    @Override
                    public void onNext(Envelope<UserResponse> envelope) {
                        if (envelope.isSuccessful()) {
                            final Profile profile = envelope.getResultObject().getProfile();
                            Preferences.getInstance(context).setProfile(profile);
                            // The profile is saved before showAreaList so the saved-addresses
                            // group uses the fresh data.
                            showAreaList();
                        } else {
                            showAreaList();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showAreaList();
                    }

                    @Override
                    public void onComplete() {
                        // Reached only when the stream ends without error; the error path relies
                        // on the view's showAreas to hide progress.
                        mView.hideProgress();
                    }
                });
        compositeDisposable.add(subscription);
    }

    /**
     * showAreaList treats a null getName(0) as meaning there is no saved-addresses group; the name
     * is set to null when none of the addresses match a known area.
     */
    CityModel buildAddressModel() {
        CityModel cityModel = new CityModel();
        Profile profile = Preferences.getInstance(context).getProfile();
        if (profile != null) {
            if (!profile.getMultiAddress().isEmpty()) {
                cityModel = new CityModel();
                // Id "0" and setAddress(true) mark this as the saved-addresses group.
                cityModel.setId("0");
                cityModel.setName(context.getString(R.string.address_activity_label));
                cityModel.setName_ar(context.getString(R.string.address_activity_label));
                cityModel.setAddress(true);
                List<AreaWrapper> areaWrappers = new ArrayList<>();
                for (Address address : profile.getMultiAddress()) {
                    // Addresses whose area id is not in the local cache are skipped. Both names
                    // are copied from the cached area, using language 0 and language 1.
                    if (LocalDataStore.findAreaWrapper(address.getArea_id()) != null) {
                        AreaWrapper areaWrapper = new AreaWrapper();
                        areaWrapper.setArea_id(address.getArea_id());
                        areaWrapper.setIs_address(true);
                        areaWrapper.setAddress_name(address.getName());
                        areaWrapper.setLatitude(address.getLatitude());
                        areaWrapper.setLongitude(address.getLongitude());
                        areaWrapper.setAddress_id(address.getId());
                        areaWrapper.setArea_name(LocalDataStore.findAreaWrapper(address.getArea_id()).getArea_name(0));
                        areaWrapper.setArea_name_ar(LocalDataStore.findAreaWrapper(address.getArea_id()).getArea_name(1));
                        areaWrappers.add(areaWrapper);
                    }
                }
                if (!areaWrappers.isEmpty()) {
                    cityModel.setAreas(areaWrappers);
                } else {
                    cityModel.setName(null);
                }
            }
        }
        return cityModel;
    }

    /**
     * The negative ids "-1" and "-2" are what AreaViewHolder uses to choose the icons. These rows
     * carry 0.0 coordinates because they are not real places.
     */
    CityModel buildDifferentLocationModel() {
        CityModel cityModel = new CityModel();
        cityModel.setId("-1");
        cityModel.setName(context.getString(R.string.deliver_to_different_location_label));
        cityModel.setName_ar(context.getString(R.string.deliver_to_different_location_label));
        cityModel.setAddress(false);
        List<AreaWrapper> areaWrappers = new ArrayList<>();
        AreaWrapper areaCurrentWrapper = new AreaWrapper();
        areaCurrentWrapper.setArea_id("-1");
        areaCurrentWrapper.setIs_address(false);
        areaCurrentWrapper.setAddress_name(context.getString(R.string.deliver_to_my_current_location_label));
        areaCurrentWrapper.setLatitude(0.0);
        areaCurrentWrapper.setLongitude(0.0);
        areaCurrentWrapper.setAddress_id("-1");
        areaCurrentWrapper.setArea_name(context.getString(R.string.deliver_to_my_current_location_label));
        areaCurrentWrapper.setArea_name_ar(context.getString(R.string.deliver_to_my_current_location_label));

        AreaWrapper areaElseWhereWrapper = new AreaWrapper();
        areaElseWhereWrapper.setArea_id("-2");
        areaElseWhereWrapper.setIs_address(false);
        areaElseWhereWrapper.setAddress_name(context.getString(R.string.deliver_to_else_where_location_label));
        areaElseWhereWrapper.setLatitude(0.0);
        areaElseWhereWrapper.setLongitude(0.0);
        areaElseWhereWrapper.setAddress_id("-2");
        areaElseWhereWrapper.setArea_name(context.getString(R.string.deliver_to_else_where_location_label));
        areaElseWhereWrapper.setArea_name_ar(context.getString(R.string.deliver_to_else_where_location_label));

        areaWrappers.add(areaCurrentWrapper);
        areaWrappers.add(areaElseWhereWrapper);
        cityModel.setAreas(areaWrappers);

        return cityModel;
    }

    /**
     * Inserts at index 0 and then 1 into the list from LocalDataStore.getCityModels, so that list
     * must be mutable. The group inserted is a second, freshly built instance.
     */
    public void showAreaList() {
        List<CityModel> cityModels = LocalDataStore.getCityModels();
        cityModels.add(0, buildDifferentLocationModel());
        CityModel addressCityModel = buildAddressModel();
        if (addressCityModel.getName(0) != null) {
            cityModels.add(1, buildAddressModel());
        }
        mView.showAreas(cityModels);
    }

    /**
     * Exposes the base presenter's disposable container to callers.
     */
    @Override
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }
}
