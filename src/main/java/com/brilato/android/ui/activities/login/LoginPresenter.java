/*
 * Runs the login request for a LoginView. login checks connectivity, shows progress and subscribes
 * to the repository's login stream, keeping the subscription in compositeDisposable. A successful
 * envelope stores the token, profile, email and user id in Preferences, resets a stored format
 * value, logs out the chat helper, records analytics, fetches a push token and then tells the
 * view. A failed envelope or a stream error goes to handleError and to login-error tracking.
 * attachView must come before login, because mView is used directly.
 */
package com.brilato.android.ui.activities.login;

import android.content.Context;

import com.brilato.android.BasePresenter;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;

import app.freshchat.FreshchatHelper;
import app.analytics.AnalyticsTracker;
import app.push.PushTokenRegistrar;
import app.local.CarriageRepository;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Holds the password of the most recent login call.
     */
    private String password;
    private final CarriageRepository loginService;

    private final Context context;
    public LoginPresenter(CarriageRepository carriageRepository, Context context) {

        this.context = context;
        this.loginService = carriageRepository;
    }

    public void login(final String email, String password) {
        // When the check fails, the method returns before showing progress or sending a request.
        if (!checkInternetConnection())
            return;

        this.password = password;
        mView.showProgress();
        // The subscription is added to compositeDisposable, which holds it alongside the
        // presenter's other subscriptions.
        compositeDisposable.add(loginService.login(email, this.password)
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<UserResponse>>() {

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden here as well as in onComplete, because a stream that
                        // errors does not complete.
                        mView.hideProgress();
                        LoginPresenter.this.handleError(e, true);
                        AnalyticsTracker.INSTANCE.trackLoginError(email, "", "");
                    }

                    @Override
                    public void onNext(Envelope<UserResponse> baseResponseEnvelope) {
                        // A delivered envelope can still report failure; that case goes to the
                        // else branch with the envelope's verbose error.
                        if (baseResponseEnvelope
                                .isSuccessful()) {

                            CarriageApplication.firebaseAnalytics.logEvent("login", null);

                            UserResponse userResponse = baseResponseEnvelope.getResultObject();
                            // Session data is written before onLoginSuccess, so screens started
                            // from the success dialog read the new user.
                            Preferences.getInstance(context).setAuthToken(userResponse.getAuthToken());
                            Preferences.getInstance(context).setProfile(userResponse.getProfile());
                            Preferences.getInstance(context).setEmail(userResponse.getUser().getEmail());
                            Preferences.getInstance(context).setUserId(userResponse.getUser_id());
                            Preferences.getInstance(context).setSimpleDateFormate(0L);
                            FreshchatHelper.logout(context);
                            AnalyticsTracker.INSTANCE.trackLogout(context);
                            new PushTokenRegistrar().fetchToken();

                            ((LoginView) mView).onLoginSuccess();



                        } else {
                            LoginPresenter.this.handleError(baseResponseEnvelope.getErrorVerbose(), true);
                            AnalyticsTracker.INSTANCE.trackLoginError(email, "", baseResponseEnvelope.getErrorVerbose());
                        }

                    }
                }));
    }
}
