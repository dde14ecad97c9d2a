/*
 * Drives the profile screen from network results: it fetches the profile, saves it to Preferences,
 * updates the view, then checks the user's subscription status and an A/B flag to decide whether
 * to show the subscription section. It also sends password and profile edits and loads saved
 * cards, placing the default card first, keeping at most three and recording a new default when
 * the stored id matches none of them. Results reach the screen through mView, the ProfileView held
 * by BasePresenter, and the requests started from loadProfile, changePassword, updateProfile and
 * loadSavedCards are added to compositeDisposable.
 */
package com.brilato.android.ui.activities.profile;

import android.content.Context;

import com.brilato.android.BasePresenter;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.android.data.models.subscription.SubscriptionPlanModel;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;
import app.analytics.AnalyticsTracker;
import app.local.CarriageRepository;
import variations.AbTestManager;
import com.brilato.android.ui.activities.subscription.common.BlackCommon;
import com.brilato.qatar.R;

import fwfd.com.fwfsdk.model.db.FWFResult;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class ProfilePresenter extends BasePresenter<ProfileView> {
    /**
     * Serves the profile, password and edit requests; the card and plan requests go through
     * CarriageRepository.getInstance() instead.
     */
    private CarriageRepository apiClient;

    /**
     * Used for Preferences, string resources and the BlackCommon checks; default-card handling
     * reads Preferences through the application context instead.
     */
    private Context context;

    ProfilePresenter(Context context, CarriageRepository apiClient) {
        this.context = context;
        this.apiClient = apiClient;
    }

    /**
     * Orders cards default-first, keeps the first three, fixes up the default id, then hands the
     * list to the view. Example: cards A to E with D as default sort to D, A, B, C, E and are cut
     * to D, A, B. fromIterable emits synchronously here, so onSuccess runs before subscribe
     * returns.
     */
    private void processCards(List<CardModel> cardModelList) {
        Observable.fromIterable(sortCardModels(cardModelList))
                .take(3L)
                .toList()
                .subscribe(new DisposableSingleObserver<List<CardModel>>() {
                    @Override
                    public void onSuccess(List<CardModel> processedCards) {
                        checkDefaultCard(processedCards);

                        mView.showCards(processedCards);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    /**
     * Replaces the stored profile with the one in the response; both callers run it before telling
     * the view.
     */
    private void updateLocalData(UserResponse userResponse) {
        Preferences.getInstance(context).setProfile(userResponse.getProfile());
    }

    /**
     * getProfile() must be non-null, as its checkout flag is read directly before the status
     * check.
     */
    private void handleProfileResponse(UserResponse userResponse) {
        mView.onProfileLoaded();
        mView.setCheckoutEnabled(userResponse.getProfile().isCheckoutEnabled());
        updateBlackStatus();
    }

    /**
     * Every non-null result is tracked under the flag name, but the view changes only for the
     * "Variation" arm, compared case-insensitively: eligible users get the plan fetch, others get
     * the section hidden, and any other arm leaves the section as it was. Eligibility is rechecked
     * when the result arrives.
     */
    private void handleAbTestResult(FWFResult result) {
        if (result != null) {
            AnalyticsTracker.INSTANCE.trackFeatureFlag(result.abtest, "carriage_black_ab_test", result.getVariation().toString());
        }

        if (mView != null && result != null && result.getVariation().toString().equalsIgnoreCase("Variation")) {
            if (BlackCommon.isEligibleToABTest(context)) {
                markAbTestShown();
                fetchSubscriptionPlans();
            } else {
                mView.hideSubscriptionSection();
            }
        }
    }

    /**
     * For black users the limit flag is passed to the view before showBlackUser is called.
     */
    private void updateBlackStatus() {
        if (BlackCommon.checkBlackUserStatus(context)) {
            mView.setBlackLimitReached(BlackCommon.isReachedLimit(context));
            mView.showBlackUser();
        } else {
            mView.showNonBlackUser();
        }
    }

    /**
     * Eligible users trigger a lookup of the "carriage_black_ab_test" flag with FALSE as its
     * default, answered through handleAbTestResult; ineligible users have the section hidden at
     * once.
     */
    private void checkAbTestVariation() {
        if (BlackCommon.isEligibleToABTest(context)) {
            AbTestManager
                    .getInstance()
                    .getVariation("carriage_black_ab_test", Boolean.FALSE, result -> handleAbTestResult(result));
        } else if (mView != null) {
            mView.hideSubscriptionSection();
        }
    }

    /**
     * A successful response with at least one plan shows the section and a successful null or
     * empty result hides it; an unsuccessful response or a stream error leaves the section
     * unchanged.
     */
    private void fetchSubscriptionPlans() {
        CarriageRepository.getInstance().getAvailableSubscriptionPlans().subscribe(new DisposableObserver<Envelope<SubscriptionPlanModel>>() {
            @Override
            public void onNext(Envelope<SubscriptionPlanModel> response) {
                if (response.isSuccessful()) {
                    if (response.getResultObject() != null && !response.getResultObject().getSubscription_plans().isEmpty()) {
                        if (mView != null) {
                            mView.showSubscriptionSection();
                        }
                    } else {
                        if (mView != null) {
                            mView.hideSubscriptionSection();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Reports a page-open event to analytics just before plans are fetched for the "Variation"
     * arm.
     */
    private void markAbTestShown() {
        AnalyticsTracker.INSTANCE.trackPageOpened(context, "");
    }

    /**
     * Without a connection nothing is requested. On success the steps run in this order: store the
     * profile, notify the view, set black status, run the A/B check. An unsuccessful envelope goes
     * to handleError, and loading indicators are cleared in onComplete or onError, whichever ends
     * the stream.
     */
    void loadProfile(final String userId) {
        if (!checkInternetConnection()) {
            return;
        }

        Disposable disposable = apiClient.getProfileData(userId)
                .subscribeWith(new DisposableObserver<Envelope<UserResponse>>() {
                    @Override
                    public void onNext(Envelope<UserResponse> response) {
                        if (response.isSuccessful()) {
                            updateLocalData(response.getResultObject());
                            handleProfileResponse(response.getResultObject());
                            checkAbTestVariation();
                        } else {
                            handleError(response.getErrorVerbose(), true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideUpdateLoading();
                        mView.hideProgress();
                        mView.showLoading(false);
                        handleError(e, true);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideUpdateLoading();
                        mView.hideProgress();
                        mView.showLoading(false);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Only turns the view's password loading state on; nothing in this class turns it off.
     */
    void showPasswordProgress(){
        mView.setPasswordLoading(true);
    }

    /**
     * cPass is passed as both the second and third arguments. A successful response shows the
     * success string; an unsuccessful envelope goes to handleError, and a stream error first shows
     * a null message.
     */
    void changePassword(final String password, final String cPass) {
        if (!checkInternetConnection()) {
            return;
        }
        Disposable disposable = apiClient.changePassword(password, cPass, cPass)
                .subscribeWith(new DisposableObserver<Envelope<UserResponse>>() {
                    @Override
                    public void onNext(Envelope<UserResponse> response) {
                        if (response.isSuccessful()) {
                            mView.showPasswordChangeResult(context.getString(R.string.change_password_success_msg), true);
                        } else {
                            handleError(response.getErrorVerbose(), true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showPasswordChangeResult(null, true);
                        handleError(e, false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Same shape as loadProfile: a successful response is stored locally, then reported with
     * showProfileUpdated, and the three loading indicators are cleared in onComplete or onError.
     */
    void updateProfile(final String first_name, final String last_name, final String email, final String mobile, final String country_code) {
        if (!checkInternetConnection()) {
            return;
        }

        Disposable disposable = apiClient.editProfileData(first_name, last_name, email, mobile, country_code)
                .subscribeWith(new DisposableObserver<Envelope<UserResponse>>() {

                    @Override
                    public void onNext(Envelope<UserResponse> response) {
                        if (response.isSuccessful()) {
                            updateLocalData(response.getResultObject());
                            notifyProfileUpdated();
                        } else {
                            handleError(response.getErrorVerbose(), true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        mView.hideUpdateLoading();
                        mView.showLoading(false);
                        handleError(e, true);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                        mView.hideUpdateLoading();
                        mView.showLoading(false);
                    }
                });

        compositeDisposable.add(disposable);
    }

    private void notifyProfileUpdated() {
        mView.showProfileUpdated();
    }

    // Puts the default card at the front of the list.
    private List<CardModel> sortCardModels(List<CardModel> cardModelList) {
        List<CardModel> responseData = new ArrayList<>();

        // A matching card is inserted at index 0 and every other card is appended in order, so A,
        // B, C with default B gives B, A, C; if two cards match, the later one ends up first.
        for (CardModel cardModel : cardModelList) {
            if (cardModel.getId().equalsIgnoreCase(Preferences.getInstance(CarriageApplication.getContext()).getDefaultCardId())) {
                responseData.add(0, cardModel);
            } else {
                responseData.add(cardModel);
            }
        }

        return responseData;
    }

    /**
     * Because sorting puts the default first before the list is cut to three, no match here means
     * the stored id matches none of the loaded cards, and the first shown card becomes the
     * default. An empty list leaves the stored id alone.
     */
    private void checkDefaultCard(List<CardModel> cardModelList) {
        boolean isDefaultFound = false;

        for (CardModel cardModel : cardModelList) {
            if (cardModel.getId().equalsIgnoreCase(Preferences.getInstance(CarriageApplication.getContext()).getDefaultCardId())) {
                isDefaultFound = true;
                break;
            }
        }

        if (!isDefaultFound && !cardModelList.isEmpty()) {
            Preferences.getInstance(CarriageApplication.getContext()).setDefaultCardId(cardModelList.get(0).getId());
        }
    }

    /**
     * When mView is null the result is ignored. Progress is hidden before the response is
     * examined; a successful empty list shows the empty state instead of calling processCards, and
     * getResultObject() must be non-null on success.
     */
    void loadSavedCards() {
        Disposable disposable = CarriageRepository.getInstance().getCards().subscribeWith(new DisposableObserver<Envelope<List<CardModel>>>() {
            @Override
            public void onNext(Envelope<List<CardModel>> carriageResponse) {
                if (mView != null) {
                    mView.hideProgress();

                    if (carriageResponse.isSuccessful()) {
                        if (carriageResponse.getResultObject().isEmpty()) {
                            mView.showEmptyCards();
                        } else {
                            processCards(carriageResponse.getResultObject());
                        }
                    } else {
                        handleError(carriageResponse.getErrorVerbose(), true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.hideProgress();
                    handleError(e, false);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        compositeDisposable.add(disposable);
    }
}
