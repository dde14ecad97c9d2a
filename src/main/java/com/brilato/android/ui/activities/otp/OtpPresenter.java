/*
 * Presenter behind the code dialog that sends and verifies one-time codes through
 * CarriageRepository and reports results to an OtpView. Each request first shows loading, then
 * every outcome calls hideLoading before it shows an error, starts the countdown or signals
 * success. Error bodies are parsed as OtpResponse JSON with Gson, and their error codes map to
 * string resources or a raw server message. Subscriptions go into the base presenter's
 * compositeDisposable.
 */
package com.brilato.android.ui.activities.otp;

import io.reactivex.disposables.Disposable;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.models.otpmodels.OtpResponse;
import com.brilato.android.data.models.otpmodels.OtpVerificationResponse;
import com.brilato.qatar.R;
import com.google.gson.Gson;

import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

import app.local.CarriageRepository;

public class OtpPresenter extends BasePresenter<OtpView> {


    private void handleErrorResponse(ResponseBody body) {

        try {
            // A body that cannot be read or parsed is only printed; the view stays in its
            // hidden-loading state with no message.
            OtpResponse errorResponse = new Gson().fromJson(body.string(), OtpResponse.class);
            handleErrorCode(errorResponse.getError_code(), errorResponse.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleErrorCode(String code, String msg) {

        // A null code shows nothing. Two known codes map to fixed string resources, and any other
        // code shows the server message as given.
        if (code != null) {
            if (code.equalsIgnoreCase("60033"))
                mView.showErrorRes(R.string.invalid_mobile_number);
            else if (code.equalsIgnoreCase("60022"))
                mView.showErrorRes(R.string.invalid_otp_msg);
            else
                mView.showErrorMessage(msg);
        }
    }

    /**
     * Runs through doOnError before the subscriber's error handler, which prints the throwable
     * again.
     */
    private void onResendError(Throwable throwable) throws Exception {
        mView.hideLoading();
        throwable.printStackTrace();
    }

    // isSuccessful(): request succeeded, body(): parsed body, errorBody(): raw error body
    private void onResendResponse(Response<OtpResponse> response) throws Exception {
        mView.hideLoading();
        if (response.isSuccessful()) {
            if (response.body().isSuccess()) {
                mView.startCountdown();
            } else {
                // A success status with a failed flag still carries an error code, so it goes
                // through the same mapping as error bodies.
                handleErrorCode(response.body().getError_code(), response.body().getMessage());
            }
        } else {
            handleErrorResponse(response.errorBody());
        }
    }

    /**
     * A failed call shows the generic invalid-code text, since showErrorMessage treats an empty
     * message that way.
     */
    private void onVerifyError(Throwable throwable) throws Exception {

        mView.hideLoading();
        mView.showErrorMessage("");
    }

    private void onVerifyResponse(Response<OtpVerificationResponse> response) throws Exception {

        mView.hideLoading();

        if (response.isSuccessful())
            if (response.body().isSuccess())
                mView.onVerified();
            else
                mView.showErrorMessage(response.body().getMessage());
        else
            handleErrorResponse(response.errorBody());
    }

    /**
     * Splits seconds into minutes and zero-padded seconds: 75 gives 1:15 and 5 gives 0:05.
     * Locale.ENGLISH keeps the digits ASCII whatever the app language.
     */
    public String formatTime(int remaining) {

        int minutes = remaining / 60;
        int seconds = remaining % 60;

        return String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds);
    }

    public void resendOtp(String phone, String countryCode) {

        // Loading is shown before the request so the dialog hides its input until a response or
        // failure arrives.
        mView.showLoading();

        Disposable disposable =
                CarriageRepository.getInstance()
                        .sendOtp(phone, countryCode)
                        .doOnError(throwable -> onResendError(throwable))
                        .subscribe(
                                response -> {
                                    onResendResponse(response);
                                },
                                Throwable::printStackTrace);

        compositeDisposable.add(disposable);
    }

    public void verifyOtp(String otp, String phone, String countryCode) {

        // Same pattern as resendOtp; the result decides between onVerified and an error message.
        mView.showLoading();

        Disposable disposable =
                CarriageRepository.getInstance()
                        .verifyOtp(otp, phone, countryCode)
                        .doOnError(throwable -> onVerifyError(throwable))
                        .subscribe(
                                response -> {
                                    onVerifyResponse(response);
                                },
                                Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }
}
