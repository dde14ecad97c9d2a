/*
 * Callbacks PointsPresenter uses to drive the loyalty screen: loading state, point balance, the
 * stage carousel, the progress gauge, remaining-points or redeem text, and the no-programs and
 * redeem dialogs.
 */
package com.brilato.android.ui.activities.loyalty;

import android.util.Pair;

import com.brilato.android.data.models.pointsmodel.RedemptionStagesResponse;

import java.util.List;

interface PointsView {
    void showPrograms(List<RedemptionStagesResponse> redemptionStages);

    /**
     * first holds the points still needed and second holds the stage's award money.
     */
    void showRemainingPoints(Pair<Integer, Double> pair);

    void showPoints(int points);

    void showProgress();

    void hideProgress();

    void showNoPrograms();

    void showArcProgress(float progress);

    void showRedeemDialog(RedemptionStagesResponse redemptionStagesResponse);

    void showRedeemPrompt();
}
