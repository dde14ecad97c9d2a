/*
 * Runs the subscription payment for the plan passed to initSubscriptionPlan, which must be called
 * before subscribeWithCard. subscribeWithCard sends the plan id, card token and CVV to the
 * repository. A redirect URL in the reply sends the view to 3-D Secure; without one,
 * getProfileData refreshes the stored profile and then asks the view for the success page.
 * Requests are added to the composite disposable so the base presenter can dispose of them.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard;

import app.analytics.AnalyticsTracker;
import app.local.CarriageRepository;
import app.locale.LanguageManager;

import com.brilato.android.BasePresenter;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.savecard3dsecure.SaveCard3DSecure;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

class SubscriptionAddChoosePresenter extends BasePresenter<SubscriptionAddChooseController> {

    private SubscriptionPlan subscriptionPlan;

    /**
     * Stores the plan and records a price analytics event at once, so the view must already be
     * attached.
     */
    void initSubscriptionPlan(SubscriptionPlan subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
        sendEvent();
    }

    private void sendEvent() {
        // Concatenating with "" turns the price into its string form.
        AnalyticsTracker.INSTANCE.trackPriceUpdate(mView.getViewContext(), subscriptionPlan.getPrice() + "");
    }

    /**
     * The plan id is sent as a string. Loading is hidden on every outcome before the result is
     * handled.
     */
    void subscribeWithCard(String cardToken, String cvv) {
        mView.showLoading();
        getCompositeDisposable().add(
                CarriageRepository.getInstance()
                        .subscriptionSaveCard3D(String.valueOf(subscriptionPlan.getId()),
                                cardToken, cvv)
                        .subscribe(event -> {
                                    mView.hideLoading();
                                    if (event.isSuccessful()) {
                                        // A non-null redirect URL means the card needs 3-D Secure.
                                        // The analytics success event fires as soon as that page
                                        // opens, before the check is completed.
                                        if (((SaveCard3DSecure) event.resultObject).getRedirect_url() != null) {
                                            mView.hideLoading();
                                            mView.open3dSecureWebView(((SaveCard3DSecure) event.resultObject).getRedirect_url());
                                            sendSuccessEventToTagManager();
                                        } else
                                            decideSuccessStatus();
                                    } else {
                                        // A failed envelope shows its verbose error. A thrown
                                        // error shows the throwable's toString(), which includes
                                        // the class name.
                                        mView.showErrorMessage(event.getErrorVerbose());
                                    }
                                },
                                error -> {
                                    mView.hideLoading();
                                    mView.showErrorMessage((error.toString()));
                                }));
    }

    private void checkRedirectUrl(String redirectUrl, String saveCardInd) {
        mView.openPaymentWebView(redirectUrl,"",saveCardInd);
    }


    private void sendSuccessEventToTagManager() {
        AnalyticsTracker.INSTANCE.trackSubscriptionShown(mView.getViewContext(),
                subscriptionPlan.getPrice());
    }

    private void decideSuccessStatus() {
        getProfileData();
    }

    private void handleError(String message) {
        handleError(message, false);
    }

    /**
     * With no stored profile nothing is requested and no success page is shown. When the profile
     * request itself fails, the error goes to handleError instead of the success page.
     */
    void getProfileData() {
        if (Preferences.getInstance(CarriageApplication.context).getProfile() != null) {
            Disposable disposable = CarriageRepository.getInstance().getProfileData(Preferences.getInstance(CarriageApplication.context).getProfile().getId())
                    .subscribeWith(new DisposableObserver<Envelope<UserResponse>>() {
                        @Override
                        public void onError(Throwable e) {
                            handleError(e.getMessage());
                        }

                        @Override
                        public void onNext(Envelope<UserResponse> userResponseEnvelope) {
                            // The success page opens even when the profile fetch returns an
                            // unsuccessful envelope; only the local update is skipped.
                            if (userResponseEnvelope.isSuccessful()) {
                                updateLocalData(userResponseEnvelope.getResultObject());
                            }
                            // The plan name shown on the success page follows the app language:
                            // English when isEnglishLanguage(), otherwise Arabic.
                            mView.showSuccessPage(LanguageManager.isEnglishLanguage() ? subscriptionPlan.getNameEn() : subscriptionPlan.getNameAr());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            compositeDisposable.add(disposable);
        }
    }

    private void updateLocalData(UserResponse userResponse) {
        // Replaces the cached profile with the fresh one and writes the stored email back
        // unchanged.
        Preferences.getInstance(CarriageApplication.context).setProfile(userResponse.getProfile());
        Preferences.getInstance(CarriageApplication.context).setEmail(Preferences.getInstance(CarriageApplication.context).getEmail());
    }

}
