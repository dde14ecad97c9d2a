package com.brilato.android.data.models.pointsmodel;

/**
 * One redemption stage: the points it costs and the money it awards. currentStage is set on the
 * device only.
 */
public class RedemptionStagesResponse {
    private int id;
    private int stage_points;
    private double award_money;
    private transient boolean currentStage;

    public int getId() {
        return id;
    }

    public int getStage_points() {
        return stage_points;
    }

    public double getAward_money() {
        return award_money;
    }

    public boolean isCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(boolean currentStage) {
        this.currentStage = currentStage;
    }
}
