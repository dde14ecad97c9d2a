/*
 * Callbacks SignupPresenter uses to drive the sign-up screen. Extending LifecycleOwner lets the
 * presenter pass the view itself as the owner when it observes country LiveData.
 */
package com.brilato.android.ui.activities.signup;

import androidx.lifecycle.LifecycleOwner;

import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry;

import java.util.List;

public interface SignupView extends LifecycleOwner {
    void hideProgress();

    void showProgress();

    void showErrorSnack(String message);

    void showSignupSuccess();

    void showCountryList(List<PickerCountry> countries);

    void showSelectedCountry(PickerCountry country);

    void showOtpDialog(String phoneNumber, String dialCode, PickerCountry country);

}
