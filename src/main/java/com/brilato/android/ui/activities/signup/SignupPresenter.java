/*
 * Holds the sign-up flow state between the activity and the repository: the selected country and
 * its dial code. These are set from the default country on start and from picker choices
 * afterwards. submit either asks the view for an OTP dialog or calls signUp, which checks
 * connectivity, shows progress and subscribes to the repository request. On a successful envelope
 * it stores the auth token, profile, email and user id in Preferences, then shows success and
 * fetches a push token. Country data comes from view-model LiveData observed with the view as
 * lifecycle owner, so attachView must precede start and loadCountries.
 */
package com.brilato.android.ui.activities.signup;

import android.content.Context;


import app.analytics.AnalyticsTracker;
import app.di3.CountryPickerViewModel;
import app.local.CarriageRepository;
import app.push.PushTokenRegistrar;

import com.brilato.android.BasePresenter;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry;

import java.util.List;

import app.local.LocalDataStore;
import io.reactivex.disposables.Disposable;

public class SignupPresenter extends BasePresenter<SignupView> {

    /**
     * Null until the default country loads or the user picks one. submit passes it unchanged to
     * the OTP dialog.
     */
    PickerCountry selectedCountry;
    private Context context;
    private CountryPickerViewModel viewModel;
    private CarriageRepository dataManager;
    /**
     * The phone code of selectedCountry, kept in step by both onDefaultCountryLoaded and
     * selectCountry.
     */
    private String dialCode;

    SignupPresenter(CarriageRepository dataManager, Context context, CountryPickerViewModel viewModel) {
        this.context = context;
        this.dataManager = dataManager;
        this.viewModel = viewModel;
    }

    private void signUp(String first_name, String last_name, String email, String phoneNumber, String password) {
        // When offline, neither progress nor a request happens here.
        if (!checkInternetConnection())
            return;
        mView.showProgress();
        // The password is passed twice, filling both the password argument and the following one.
        final Disposable disposable = dataManager.signUp(first_name, last_name, email, phoneNumber, password, password)
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<UserResponse>>() {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        handleError(e, false);
                        AnalyticsTracker.INSTANCE.trackSignInError(email, "");
                    }

                    @Override
                    public void onNext(Envelope<UserResponse> userResponseEnvelope) {
                        // An envelope can arrive without a stream error yet report failure. In
                        // that case its verbose error goes to the snackbar and nothing is stored.
                        if (userResponseEnvelope.isSuccessful()) {
                            UserResponse response = userResponseEnvelope.getResultObject();
                            Preferences.getInstance(context).setAuthToken(response.getAuthToken());
                            Preferences.getInstance(context).setProfile(response.getProfile());
                            Preferences.getInstance(context).setEmail(userResponseEnvelope.getResultObject().getUser().getEmail());
                            Preferences.getInstance(context).setUserId(response.getUser_id());
                            mView.showSignupSuccess();
                            new PushTokenRegistrar().fetchToken();
                            AnalyticsTracker.INSTANCE.trackSignUp(context, "email");

                        } else {
                            mView.showErrorSnack(userResponseEnvelope.getErrorVerbose());
                            AnalyticsTracker.INSTANCE.trackSignInError(email,userResponseEnvelope.getErrorVerbose());
                        }

                    }
                });
        // Adding the subscription to compositeDisposable lets it be disposed along with the
        // presenter's other subscriptions.
        compositeDisposable.add(disposable);

    }

    private void loadDefaultCountry() {

        if (mView != null) {
            // The default country is looked up by the stored country's ISO code. With mView as the
            // LiveData owner, delivery stops once the activity is destroyed.
            viewModel.getCountryByCode(LocalDataStore.getCountry().getIso_code()).observe(mView, this::onDefaultCountryLoaded);
        }
    }

    private void onDefaultCountryLoaded(PickerCountry country) {
        selectedCountry = country;
        dialCode = country.getPhoneCode();
        mView.showSelectedCountry(country);
    }

    private void onCountriesLoaded(List<PickerCountry> countries) {
        mView.showCountryList(countries);
    }




    void start() {
        loadDefaultCountry();
        trackScreenView();
    }

    private void trackScreenView() {
        AnalyticsTracker.INSTANCE.trackCheckoutScreen(context,"");
    }

    public void selectCountry(PickerCountry country) {
        this.selectedCountry = country;
        dialCode = country.getPhoneCode();
        mView.showSelectedCountry(country);

    }

    public void loadCountries() {
        // The guard means a picker click after detach does nothing.
        if (mView != null) {
            viewModel.getCountries().observe(mView, this::onCountriesLoaded);
        }
    }

    public void submit(String first_name, String last_name, String email, String phoneNumber, String password, boolean verifiedOtp) {
        // With OTP enabled, the first submit (verifiedOtp false) only opens the dialog. The
        // activity's dismissal callback then submits again with true, which reaches signUp. With
        // OTP disabled, the flag is ignored and signUp runs straight away.
        if (CarriageApplication.Companion.isOtpEnabled() && !verifiedOtp) {
            mView.showOtpDialog(phoneNumber, dialCode, selectedCountry);
        } else {
            signUp(first_name, last_name, email, phoneNumber, password);
        }
        AnalyticsTracker.INSTANCE.trackCheckoutScreen(context,"");
    }
}
