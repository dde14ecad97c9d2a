/*
 * Sends a password-reset request for an email and reports the outcome to the attached
 * ForgotPasswordView. Each request checks connectivity, shows progress, then subscribes to the
 * repository's forgotPassword stream. A successful envelope maps to showSuccess and an
 * unsuccessful one to showError with the server's verbose message. A stream failure maps to a
 * generic error string from the Context.
 */
package com.brilato.android.ui.activities.user;

import android.content.Context;

import app.local.CarriageRepository;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;
import com.brilato.qatar.R;

public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordView> {
    /**
     * Supplies the forgotPassword stream; the activity passes in CarriageRepository.getInstance().
     */
    CarriageRepository repository;
    private Context context;

    public ForgotPasswordPresenter(Context context, CarriageRepository carriageRepository) {
        this.context = context;
        this.repository = carriageRepository;
    }

    public void requestPasswordReset(String email) {
        // When checkInternetConnection returns false, the method returns before showing progress,
        // so no request is made and no view callback runs here.
        if (!checkInternetConnection()) {
            return;
        }
        mView.showProgress();
        repository.forgotPassword(email).subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<UserResponse>>() {
            @Override
            public void onNext(Envelope<UserResponse> userResponseEnvelope) {
                // An unsuccessful envelope forwards getErrorVerbose unchanged. The activity
                // substitutes its email_error text when that message is null or empty.
                if (userResponseEnvelope.isSuccessful()) {
                    mView.showSuccess();
                } else {
                    mView.showError(userResponseEnvelope.getErrorVerbose());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure, progress is hidden before the error dialog is shown, because
                // onComplete will not run after onError.
                mView.hideProgress();
                mView.showError(context.getString(R.string.generic_error));
            }

            @Override
            public void onComplete() {
                // On a normal end, progress is hidden here, after onNext has already shown the
                // success or error dialog.
                mView.hideProgress();
            }
        });
    }
}
