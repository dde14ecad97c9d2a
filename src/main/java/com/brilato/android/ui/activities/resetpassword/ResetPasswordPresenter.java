/*
 * Performs the password reset request for the reset screen. It reads a reset token from the
 * starting intent and sends it with the new password through the repository. On success it saves
 * the returned auth token, email and profile into Preferences, then asks the view to show the
 * server's message. Network errors and unsuccessful envelopes both go to handleError.
 */
package com.brilato.android.ui.activities.resetpassword;

import android.content.Intent;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import app.local.CarriageRepository;

import com.brilato.android.BasePresenter;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {
    CarriageRepository dataManager;
    /**
     * Stays null when the intent or its extras are missing, and is then sent as null along with
     * the password.
     */
    private String resetToken;


    public ResetPasswordPresenter(Intent intent, CarriageRepository dataManager) {
        this.dataManager = dataManager;

        if (intent != null && intent.getExtras() != null) {
            resetToken = intent.getExtras().getString("reset_password_token");
        }

    }

    public void resetPassword(String password) {
        // With no connection the method returns before showing progress, so there is nothing to
        // hide.
        if (!checkInternetConnection()) {
            return;
        }
        mView.showProgress();

        Disposable d = dataManager.resetPassword(resetToken, password)
                .subscribeWith(new DisposableObserver<Envelope<UserResponse>>() {
                    @Override
                    public void onNext(Envelope<UserResponse> resetPasswordEnvelope) {

                        // The stored values are taken from the result object only on success; an
                        // unsuccessful envelope leaves the saved preferences unchanged.
                        if (resetPasswordEnvelope.isSuccessful()) {
                            Preferences.getInstance(CarriageApplication.context).setAuthToken(resetPasswordEnvelope.getResultObject().getAuthToken());
                            Preferences.getInstance(CarriageApplication.context).setEmail(resetPasswordEnvelope.getResultObject().getUser().getEmail());
                            Preferences.getInstance(CarriageApplication.context).setProfile(resetPasswordEnvelope.getResultObject().getProfile());
                            mView.showResetResult(resetPasswordEnvelope.getResultObject().getMessage());
                        } else {
                            // Progress is not hidden on this path; it relies on onComplete to hide
                            // it.
                            handleError(resetPasswordEnvelope.getErrorVerbose(), false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        handleError(e, false);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();

                    }
                });
        // The subscription is added to compositeDisposable so it is tracked with the presenter's
        // other subscriptions.
        compositeDisposable.add(d);
    }
}
