/*
 * Loads and deletes the user's saved addresses for SavedAddressesView. loadAddresses filters the
 * addresses in the stored profile by area id and reports progress, empty state or the list to the
 * view. deleteAddress sends the stored profile details with a delete entry to
 * CarriageRepository.updateAddressData. On the response it removes or restores the row the adapter
 * marked in selectedPosition.
 */
package com.brilato.android.ui.activities.choosedeliverylocation.savedaddress;

import android.content.Context;
import android.widget.Toast;

import app.local.CarriageRepository;
import app.local.LocalDataStore;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.goecoding.GeoCodeModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;
import com.brilato.qatar.R;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;


import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedAddressesPresenter extends BasePresenter<SavedAddressesView> {


    private CarriageRepository service;
    private Context context;

    public SavedAddressesPresenter(CarriageRepository service, Context context) {
        this.context = context;
        this.service = service;
    }

    private String buildDeleteJson(
            String addressId) {
        // Builds a one-element array marking the address for removal, e.g. id "42" gives
        // [{"id":"42","_destroy":1}]; if put throws, the error is only printed and the array is
        // returned as built so far.
        JSONArray jsonArray = new JSONArray();

        try {

            JSONObject jsonObjectV2 = new JSONObject();
            jsonObjectV2.put("id", addressId);
            jsonObjectV2.put("_destroy", 1);
            jsonArray.put(jsonObjectV2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }



    void deleteAddress(String removedAddress, SavedAddressAdapter savedAddressesAdapter) {
        // A stored profile is required: its id, names and phone go into the request, and a null
        // profile throws here.
        Profile profile = Preferences.getInstance(context).getProfile();
        Disposable disposable = service.updateAddressData(profile.getId(),
                profile.getFirstName(),
                profile.getLastName(),
                profile.getPhone(),
                Preferences.getInstance(context).getEmail(),
                buildDeleteJson(removedAddress))
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<UserResponse>>() {
                    @Override
                    public void onNext(Envelope<UserResponse> envelope) {
                        if (envelope.isSuccessful()){
                            // The response is only applied while the adapter still holds a
                            // confirmed delete.
                            if (savedAddressesAdapter.getSelectedPosition() != -1){
                                // If the current area was tied to the deleted address (ids
                                // compared ignoring case), the current area is replaced by the one
                                // found for the adapter's areaId.
                                if(!(LocalDataStore.getCurrentArea().getAddress_id()==null) && LocalDataStore.getCurrentArea().getAddress_id().equalsIgnoreCase(savedAddressesAdapter.getSelectedAddressId())){
                                    LocalDataStore.saveCurrentArea(LocalDataStore.findAreaWrapper(savedAddressesAdapter.areaId));
                                }
                                Preferences.getInstance(context).setProfile(envelope.getResultObject().getProfile());
                                // The row is removed from the adapter's backing list before
                                // notifying, and notifyItemRangeRemoved(position, 1) animates just
                                // that row away; resetting to -1 then marks the delete as
                                // finished.
                                savedAddressesAdapter.getAddresses().remove(savedAddressesAdapter.getSelectedPosition());
                                savedAddressesAdapter.notifyItemRangeRemoved(savedAddressesAdapter.getSelectedPosition(),1);
                                savedAddressesAdapter.setSelectedPosition(-1);
                            }
                        }else {
                            if (savedAddressesAdapter.getSelectedPosition() != -1){
                                // Rebinding all rows restores the dimmed row, since
                                // onBindViewHolder resets alpha, enabled state and spinner.
                                savedAddressesAdapter.notifyDataSetChanged();
                                savedAddressesAdapter.setSelectedPosition(-1);
                            }
                        }
                        // Runs whether or not the envelope reports success: a result profile with
                        // no addresses left switches the screen to the empty state.
                        if (envelope.getResultObject() != null && envelope.getResultObject().getProfile().getMultiAddress().isEmpty()){
                            mView.showEmptyState(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the dimmed row is restored the same way and a
                        // generic error toast is shown.
                        if (savedAddressesAdapter.getSelectedPosition() != -1){
                            savedAddressesAdapter.notifyDataSetChanged();
                            savedAddressesAdapter.setSelectedPosition(-1);
                        }
                        Toast.makeText(context, R.string.generic_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                // Kept in the inherited compositeDisposable with the presenter's other
                // subscriptions.
                compositeDisposable.add(disposable);
    }



    void loadAddresses(String address_id_match) {
        // The progress stays visible when there is no stored profile, since nothing below hides
        // it.
        mView.showProgress();
        Profile profile = Preferences.getInstance(context).getProfile();
        if (profile != null) {
            // Without a scheduler this chain runs on the calling thread, so onAddressesFetched has
            // finished before dispose() is called.
            Observable
                    .fromIterable(profile.getMultiAddress())
                    .filter(address -> matchesArea(address_id_match, address))
                    .toList()
                    .subscribe(addresses -> onAddressesFetched(address_id_match, addresses)).dispose();
        }
    }


    /**
     * Compares area ids ignoring case; a null address_id never matches, so a null area yields an
     * empty list.
     */
    private static boolean matchesArea(String address_id, Address address) throws Exception {
        return address.getArea_id().equalsIgnoreCase(address_id);
    }

    private void onAddressesFetched(String areaId, List<Address> addresses) throws Exception {
        if (addresses.isEmpty()) {
            mView.hideProgress();
            LocalDataStore.findAreaWrapper(areaId);
            mView.showEmptyState(1);
        } else {
            // showEmptyState(0) hides the list and shows the empty layout, then showAddresses
            // shows the list again and hides the empty layout, so the net result is the list.
            mView.hideProgress();
            mView.showEmptyState(0);
            mView.showAddresses(addresses, 0);
        }
    }

    /**
     * The GeoCodeModel is ignored; only the area id is used.
     */
    public void refreshAddresses(String areaId, GeoCodeModel geoCodeModel) {
        loadAddresses(areaId);
    }
}
