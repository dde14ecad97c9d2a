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
    private String password;
    private final CarriageRepository loginService;

    private final Context context;
    public LoginPresenter(CarriageRepository carriageRepository, Context context) {

        this.context = context;
        this.loginService = carriageRepository;
    }

    public void login(final String email, String password) {
        if (!checkInternetConnection())
            return;

        this.password = password;
        mView.showProgress();
        compositeDisposable.c(loginService.login(email, this.password)
                .Z(new io.reactivex.observers.a_2<Envelope<UserResponse>>() {

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        LoginPresenter.this.handleError(e, true);
                        AnalyticsTracker.instance.trackLoginError(email, "", "");
                    }

                    @Override
                    public void onNext(Envelope<UserResponse> baseResponseEnvelope) {
                        if (baseResponseEnvelope
                                .isSuccessful()) {

                            CarriageApplication.firebaseAnalytics.a("login", null);

                            UserResponse userResponse = baseResponseEnvelope.getResultObject();
                            Preferences.getInstance(context).setAuthToken(userResponse.getAuthToken());
                            Preferences.getInstance(context).setProfile(userResponse.getProfile());
                            Preferences.getInstance(context).setEmail(userResponse.getUser().getEmail());
                            Preferences.getInstance(context).setUserId(userResponse.getUser_id());
                            Preferences.getInstance(context).setPassword(LoginPresenter.this.password);
                            Preferences.getInstance(context).setSimpleDateFormate(0L);
                            FreshchatHelper.logout(context);
                            AnalyticsTracker.instance.trackLogout(context);
                            new PushTokenRegistrar().fetchToken();

                            ((LoginView) mView).onLoginSuccess();



                        } else {
                            LoginPresenter.this.handleError(baseResponseEnvelope.getErrorVerbose(), true);
                            AnalyticsTracker.instance.trackLoginError(email, "", baseResponseEnvelope.getErrorVerbose());
                        }

                    }
                }));
    }
}
