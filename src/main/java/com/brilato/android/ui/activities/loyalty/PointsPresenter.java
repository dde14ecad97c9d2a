/*
 * Loads and redeems loyalty stages for the points screen. loadPoints fetches the country's
 * redemption stages and the user profile together, keeps the profile's point balance, sorts the
 * stages by cost and hands them to the view. The carousel then asks for progress and remaining
 * points by the selected index. redeemStage sends a redemption, replaces the stored balance and
 * profile with the server's values, and redraws. The stage list is shared by reference with the
 * adapter, and every subscription is added to the inherited compositeDisposable.
 */
package com.brilato.android.ui.activities.loyalty;

import android.content.Context;
import android.util.Pair;

import app.local.CarriageRepository;
import app.local.LocalDataStore;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.pointsmodel.PointsResponse;
import com.brilato.android.data.models.pointsmodel.RedemptionStagesResponse;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;

import io.reactivex.functions.BiFunction;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.Observable;

public class PointsPresenter extends BasePresenter<PointsView> {

    CarriageRepository dataManager;
    Context context;
    /**
     * This is null until the first loadPoints result. The index methods take carousel positions,
     * so they depend on the sorted order.
     */
    List<RedemptionStagesResponse> redemptionStages;
    private int loyaltyPoints = 0;
    /**
     * It starts true, so a redemption that finishes before any pause still shows its dialog.
     */
    boolean resumed = true;

    public PointsPresenter(CarriageRepository dataManager, Context context) {
        this.dataManager = dataManager;
        this.context = context;
    }

    private String getCurrencyId() {
        // Falls back to "1" when no country is stored.
        return LocalDataStore.getCountry() != null ? Integer.toString(LocalDataStore.getCountry().getId()) : "1";
    }

    /**
     * This searches by server id, not by position, and returns null when no stage has that id.
     */
    private RedemptionStagesResponse findStageById(int i) {
        for (RedemptionStagesResponse redemptionStagesResponse : redemptionStages) {
            if (redemptionStagesResponse.getId() == i) {
                return redemptionStagesResponse;
            }
        }
        return null;
    }

    private String getUserId() {
        return Preferences.getInstance(context).getProfile().getId();
    }

    private void sortStages() {
        // Stages are sorted by point cost in ascending order, so position 0 is the cheapest stage
        // and level numbers rise with cost. Collections.sort is stable, so stages with equal cost
        // keep their server order.
        Collections.sort(redemptionStages, new Comparator<RedemptionStagesResponse>() {
            @Override
            public int compare(RedemptionStagesResponse stage1, RedemptionStagesResponse stage2) {
                return Integer.valueOf(stage1.getStage_points()).compareTo(stage2.getStage_points());
            }
        });
    }

    public void updateProgress(int currentItem) {
        RedemptionStagesResponse stage = redemptionStages.get(currentItem);
        double level_points = stage.getStage_points();
        // level_points is a double, so the division is not truncated. For example, 300 points
        // against a 400-point stage gives 75. 500 points gives 125, which the next line caps to
        // 100.
        float progress = (float) (loyaltyPoints / level_points) * 100;
        // progress is capped at 100 percent
        progress = progress > 100 ? 100 : progress;
        mView.showArcProgress(progress);
    }

    public void showRemainingForStage(int currentItem) {
        RedemptionStagesResponse stage = redemptionStages.get(currentItem);
        // For example, 300 points against a 400-point stage leave 100 to go, which is shown with
        // the stage's award money. At 450 points the result is -50, which is clamped to 0, so the
        // redeem prompt shows instead.
        int remaining = stage.getStage_points() - loyaltyPoints;
        if (remaining < 0)
            remaining = 0;
        double exchange_area = stage.getAward_money();
        if (remaining != 0)
            mView.showRemainingPoints(new Pair<>(remaining, exchange_area));
        else
            mView.showRedeemPrompt();
    }

    public int getPoints() {
        return loyaltyPoints;
    }

    public void loadPoints() {
        // Without a connection, nothing loads and the spinner is never shown.
        if (!checkInternetConnection())
            return;
        mView.showProgress();
        // loads the stages together with the profile, keeping the profile's loyalty points
        io.reactivex.observers.DisposableObserver disposable = Observable.zip(dataManager.getCountryRedemptionStages(getCurrencyId()), dataManager.getProfileData(getUserId()), new BiFunction<Envelope<PointsResponse>, Envelope<UserResponse>, Envelope<PointsResponse>>() {
            @Override
            public Envelope<PointsResponse> apply(Envelope<PointsResponse> pointsResponseEnvelope, Envelope<UserResponse> userResponseEnvelope) throws Exception {
                loyaltyPoints = userResponseEnvelope.getResultObject().getProfile().getLoyaltyPoints();
                return pointsResponseEnvelope;
            }
        }).subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<PointsResponse>>() {
            @Override
            public void onComplete() {
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.hideProgress();
                handleError(e, true);
            }

            @Override
            public void onNext(Envelope<PointsResponse> pointsResponse) {
                // The balance is shown even when no stages come back.
                mView.showPoints(loyaltyPoints);
                redemptionStages = pointsResponse.getResultObject().getRedemption_stages();
                // A null or empty list opens the no-programs dialog and skips both sorting and the
                // carousel.
                if (redemptionStages == null || redemptionStages.isEmpty()) {
                    mView.showNoPrograms();
                    return;
                }
                // Sorting must come before showPrograms, because adapter positions index this same
                // list.
                sortStages();
                mView.showPrograms(redemptionStages);
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * The flag these two methods set is read only by redeemStage's success path.
     */
    public void pause() {
        resumed = false;
    }

    public void resume() {
        resumed = true;
    }

    public void redeemStage(String userId, int id) {
        io.reactivex.observers.DisposableObserver disposable = dataManager.redeemStage(userId, id).subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<UserResponse>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // On a failed request, the spinner is hidden before the inherited error handling
                // runs.
                mView.hideProgress();
                handleError(e, true);
            }

            @Override
            public void onNext(Envelope<UserResponse> userResponseEnvelope) {
                if (userResponseEnvelope.isSuccessful()) {
                    mView.hideProgress();
                    // The server's new balance replaces the local one and the stored profile.
                    // showPrograms then builds a fresh adapter with that balance.
                    loyaltyPoints = userResponseEnvelope.getResultObject().getProfile().getLoyaltyPoints();
                    Preferences.getInstance(context).setProfile(userResponseEnvelope.getResultObject().getProfile());
                    mView.showPoints(loyaltyPoints);
                    mView.showPrograms(redemptionStages);
                    // The dialog opens only while the screen is resumed. The redeemed stage is
                    // found by its id, because its carousel position is not passed here.
                    if (resumed)
                        mView.showRedeemDialog(findStageById(id));
                } else
                    handleError(userResponseEnvelope.getErrorVerbose(), true);
            }
        });
        compositeDisposable.add(disposable);
    }
}
