/*
 * Sends an edited address with profile details to CarriageRepository and reports the outcome
 * through SuggestedAddressView. saveAddress shows progress and subscribes to the update. A
 * successful envelope stores the returned profile and address locally and opens home, and on
 * completion the screen closes unless the envelope reported failure. Failures, whether an HTTP
 * error, an error text or anything else, go through handleError, which hides progress and shows
 * one message.
 */
package com.brilato.android.ui.activities.choosedeliverylocation.suggestedaddress;

import android.content.Context;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.GenericError;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;
import com.brilato.qatar.R;
import com.google.gson.Gson;

import app.local.CarriageRepository;
import app.local.LocalDataStore;
import io.reactivex.disposables.Disposable;


import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class SuggestedAddressPresenter extends BasePresenter<SuggestedAddressView> {

    /**
     * Used for strings and Preferences; the fragment passes the application context.
     */
    private Context context;

    private CarriageRepository repository;

    public SuggestedAddressPresenter(Context context, CarriageRepository repository) {
        super();
        this.context = context;
        this.repository = repository;
    }

    @Override
    public void handleError(Object exception, boolean startLoadingOnRetry) {
        try {
            mView.hideProgress();
            if (exception instanceof HttpException) {
                HttpException error = (HttpException) exception;
                ResponseBody errorBody = error.response().errorBody();

                // The error body is read as a string and expected to be GenericError JSON.
                GenericError gError = new Gson().fromJson(errorBody.string(), GenericError.class);
                mView.showError(gError.getErrorVerbose());
            } else if (exception instanceof String) {
                mView.showError((String) exception);
            } else {
                mView.showError(context.getString(R.string.generic_error));
            }
        } catch (Exception error) {
            error.printStackTrace();
            mView.showError(context.getString(R.string.generic_error));
        }
    }

    public void saveAddress(String profileId,String firstName,String lastName,String profilePhone,String email,
                            String jsonAddresses,String addressAlias){
        // Within this presenter, only handleError hides the progress again.
        mView.showProgress();
        Disposable disposable = repository.updateAddressData(profileId,firstName,lastName,profilePhone,
                email,jsonAddresses)
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<UserResponse>>() {
                    // Set when a response envelope reports failure, so onComplete does not close
                    // the screen after the error is shown.
                    private boolean failed;

                    @Override
                    public void onComplete() {
                        if (!failed) {
                            mView.closeScreen();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Covers transport and HTTP failures; under RxJava rules onComplete is not
                        // called after onError.
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(Envelope<UserResponse> envelope) {
                        if (envelope.isSuccessful()) {
                            // Success stores the returned profile and its address, then opens
                            // home; onComplete follows and closes this screen.
                            saveProfileAndAddress(envelope.getResultObject().getProfile(),envelope.getResultObject().getProfile().getAddress());
                        } else {
                            failed = true;
                            handleError(envelope.getErrorVerbose(), false);
                        }
                    }
                });

        // Tracked in compositeDisposable so it can be disposed along with the presenter's other
        // subscriptions.
        compositeDisposable.add(disposable);
    }

    /**
     * Saves the server's profile, then records the address as current only if a current area
     * exists or one can be found by the address's area id. With no match the address is not saved,
     * but home opens either way.
     */
    private void saveProfileAndAddress(Profile profile, Address address) {
        Preferences.getInstance(context).setProfile(profile);
        if (LocalDataStore.getCurrentArea() != null) {
            LocalDataStore.saveCurrentAddress(address);
        } else {
            //no current area yet, look it up by the address's area id and save it
            AreaWrapper areaWrapper = LocalDataStore.findAreaWrapper(address.getArea_id());
            if (areaWrapper != null) {
                //we have found an area wrapper for the address, save this
                LocalDataStore.saveCurrentArea(areaWrapper);
                LocalDataStore.saveCurrentAddress(address);
            }
        }
        mView.openHome();
    }
}
