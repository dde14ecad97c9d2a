/*
 * Loads the signed-in user's profile from the repository, stores it in Preferences, and shows only
 * the saved addresses whose area id matches an area in the locally cached cities; otherwise it
 * shows an empty state. Deleting sends the stored profile fields plus a JSON array that marks one
 * address for destruction. On success the stored profile is replaced and the adapter's selected
 * row is removed; on failure the selection is cleared and the list redrawn. initialize must run
 * first, because it sets the context, repository and start type that the other methods read. Each
 * request's Disposable goes into the base presenter's compositeDisposable.
 */
package com.brilato.android.ui.activities.addresses;

import android.content.Context;
import android.content.Intent;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.joker.JokerOffer;
import com.brilato.android.data.models.servicesareasmodels.CityModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;
import com.brilato.qatar.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.local.CarriageRepository;
import app.local.LocalDataStore;
import io.reactivex.disposables.Disposable;

public class AddressesPresenter extends BasePresenter<AddressesView> {
    /**
     * Passed unchanged to showAddresses so the view can adapt its display to how the screen was
     * started.
     */
    private int startType;
    /**
     * Read from the launching intent under the JokerOffer class's simple name; it stays null when
     * the intent carries no such extra, which hasJokerOffer reports as false.
     */
    private JokerOffer jokerOffer;
    private Context context;
    private CarriageRepository api;

    public int getStartType() {
        return startType;
    }

    public JokerOffer getJokerOffer() {
        return jokerOffer;
    }

    /**
     * The intent must be non-null, because getSerializableExtra is called on it directly.
     */
    public void initialize(CarriageRepository api, Context context, int startType, Intent intent) {
        this.startType = startType;
        this.context = context;
        this.api = api;
        jokerOffer = (JokerOffer) intent.getSerializableExtra(JokerOffer.class.getSimpleName());
    }

    public Boolean hasJokerOffer() {
        return jokerOffer != null;
    }

    /**
     * The profile id comes from Preferences, so a stored profile is needed here. With no
     * connection the method returns before any progress is shown.
     */
    public void loadAddresses() {
        if (!this.checkInternetConnection()) {
            return; // no internet connection
        }

        mView.showProgress();
        // doOnError routes the failure to onLoadError, which hides progress and reports it. The
        // subscribe error consumer then only prints the stack trace, so the view sees the error
        // once.
        Disposable disposable = api.getProfileData(Preferences.getInstance(context).getProfile().getId())
                .doOnError(e -> onLoadError(e))
                .subscribe(env -> onProfileResponse(env), Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    /**
     * Every load failure is shown as the no-internet message, whatever the throwable actually was.
     */
    private void onLoadError(Throwable e) throws Exception {
        mView.hideProgress();
        this.handleError(context.getString(R.string.no_internet_connection), true);
    }

    /**
     * Progress is hidden before branching so both outcomes clear it. On success the profile is
     * saved first, because checkAddresses reads the stored copy back from Preferences.
     */
    private void onProfileResponse(Envelope e) throws Exception {
        mView.hideProgress();
        if (e.isSuccessful()) {
            final Profile profile = ((UserResponse) e.getResultObject()).getProfile();
            saveProfileLocal(profile);
            checkAddresses(profile);
        } else {
            handleError(e.getErrorVerbose(), true);
        }
    }

    /**
     * Checks the stored profile, not the argument: no stored profile gives showEmpty(1), and a
     * stored profile with no addresses gives showEmpty(0). Only otherwise are the response's
     * addresses filtered.
     */
    private void checkAddresses(Profile profile) {
        if (Preferences.getInstance(context).getProfile() == null) {
            mView.showEmpty(1);
        } else if (Preferences.getInstance(context).getProfile().getMultiAddress().isEmpty()) {
            mView.showEmpty(0);
        } else {
            filterAddressesByArea((profile.getMultiAddress()));
        }
    }


    /**
     * updateGuestUi runs after the profile is stored so the view can read the new profile.
     */
    private void saveProfileLocal(Profile profile) {
        Preferences.getInstance(context).setProfile(profile);
        mView.updateGuestUi();
    }


    /**
     * Keeps an address when its trimmed area id equals a cached area's trimmed id, ignoring case;
     * for example, " 12 " matches "12". The loops run over addresses × cities × areas, and an
     * address is added once for each area it matches.
     */
    private void filterAddressesByArea(List<Address> addresses) {
        List<Address> addresses1 = new ArrayList<>();
        List<CityModel> cities = LocalDataStore.getCityModels();

        for (Address address : addresses) {
            for (CityModel city : cities) {
                for (AreaWrapper areaWrapper : city.getAreas()) {
                    if (areaWrapper.getArea_id().trim().equalsIgnoreCase(address.getArea_id().trim())) {
                        addresses1.add(address);
                    }
                }
            }
        }
        // An empty filtered result uses the same empty state as a profile with no addresses.
        if (addresses1.isEmpty()) {
            mView.showEmpty(0);
        } else {
            ((AddressesView) mView).showAddresses(addresses1, startType);
        }
    }


    /**
     * For addressId "42" this returns [{"id":"42","_destroy":1}]. If a JSONException occurs, it is
     * printed and the array is returned as it stands.
     */
    private String buildDeleteAddressJson(String addressId) {
        JSONArray addressArray = new JSONArray();
        try {
            JSONObject addressObj = new JSONObject();
            addressObj.put("id", addressId);
            addressObj.put("_destroy", 1);

            addressArray.put(addressObj);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return addressArray.toString();
    }

    /**
     * Resends the stored profile's id, names and phone, plus the email from Preferences, together
     * with the delete payload, so a stored profile is required. The row removed on success is
     * found through the adapter's selected position, not through addressId.
     */
    void deleteAddress(final String addressId, final AddressAdapter addressAdapter) {
        final Profile profile = Preferences.getInstance(context).getProfile();
        Disposable disposable = api.updateAddressData(
                profile.getId(),
                profile.getFirstName(),
                profile.getLastName(),
                profile.getPhone(),
                Preferences.getInstance(context).getEmail(),
                buildDeleteAddressJson(addressId))
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<UserResponse>>() {
                    @Override
                    public void onNext(Envelope<UserResponse> env) {
                        if (env.isSuccessful()) {
                            // A selected position of -1 means no row is selected; a successful
                            // response then leaves the list untouched.
                            if (addressAdapter.getSelectedPosition() != -1) {
                                // If the current area was set from the address being deleted, it
                                // is replaced by the plain area found by the selected area id.
                                // This must run before the row is removed, because the selected
                                // getters read the adapter at the selected position.
                                if (LocalDataStore.getCurrentArea().getAddress_id() != null && LocalDataStore.getCurrentArea().getAddress_id().equalsIgnoreCase(addressAdapter.getSelectedAddressId())) {
                                    LocalDataStore.saveCurrentArea(LocalDataStore.findAreaWrapper(addressAdapter.getSelectedAreaId()));
                                }
                                // Replacing the stored profile with the server's copy lets
                                // onComplete check the shortened address list.
                                Preferences.getInstance(context).setProfile(env.getResultObject().getProfile());
                                addressAdapter.getAddresses().remove(addressAdapter.getSelectedPosition());
                                // The removal is notified before the selection is reset, because
                                // the notification uses the selected position.
                                addressAdapter.notifyItemRangeRemoved(addressAdapter.getSelectedPosition(), 1);
                                addressAdapter.setSelectedPosition(-1);
                            }
                        } else {
                            if (addressAdapter.getSelectedPosition() != -1) {
                                // On a server-side failure the whole list is redrawn and the
                                // selection cleared, so the row is shown again.
                                addressAdapter.notifyDataSetChanged();
                                addressAdapter.setSelectedPosition(-1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        handleError(context.getString(R.string.no_internet_connection), false);
                        if (addressAdapter.getSelectedPosition() != -1) {
                            addressAdapter.notifyDataSetChanged();
                            addressAdapter.setSelectedPosition(-1);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows only a stream that ended without error. The
                        // empty-state check reads the stored profile.
                        addressAdapter.notifyDataSetChanged();
                        if (Preferences.getInstance(context).getProfile().getMultiAddress().isEmpty()) {
                            ((AddressesView) mView).showEmpty(0);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Checkout variant of the delete: it does not adjust the current area, it checks for the empty
     * state in onNext from the response, and its onComplete does nothing.
     */
    void deleteCheckoutAddress(final String addressId, final CheckOutAddressAdapter checkoutAdapter) {
        final Profile profile = Preferences.getInstance(context).getProfile();
        Disposable disposable = api.updateAddressData(
                profile.getId(),
                profile.getFirstName(),
                profile.getLastName(),
                profile.getPhone(),
                Preferences.getInstance(context).getEmail(),
                buildDeleteAddressJson(addressId))
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<UserResponse>>() {
                    @Override
                    public void onNext(Envelope<UserResponse> env) {
                        if (env.isSuccessful()) {
                            if (checkoutAdapter.getSelectedPosition() != -1) {
                                Preferences.getInstance(context).setProfile(env.getResultObject().getProfile());
                                checkoutAdapter.getAddresses().remove(checkoutAdapter.getSelectedPosition());
                                checkoutAdapter.notifyItemRangeRemoved(checkoutAdapter.getSelectedPosition(), 1);
                                checkoutAdapter.setSelectedPosition(-1);
                            }
                        } else {
                            if (checkoutAdapter.getSelectedPosition() != -1) {
                                checkoutAdapter.notifyDataSetChanged();
                                checkoutAdapter.setSelectedPosition(-1);
                            }
                        }
                        // Runs after both branches; a null result object skips the empty-state
                        // check.
                        if (env.getResultObject() != null && env.getResultObject().getProfile().getMultiAddress().isEmpty()) {
                            ((AddressesView) mView).showEmpty(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        handleError(context.getString(R.string.no_internet_connection), false);
                        if (checkoutAdapter.getSelectedPosition() != -1) {
                            checkoutAdapter.notifyDataSetChanged();
                            checkoutAdapter.setSelectedPosition(-1);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        compositeDisposable.add(disposable);
    }
}
