/*
 * Wraps the redemption stage list; the getter returns the stored list itself, not a copy.
 */
package com.brilato.android.data.models.pointsmodel;

import java.util.List;

/**
 * The country's loyalty redemption stages.
 */
public class PointsResponse {
    private List<RedemptionStagesResponse> redemption_stages;

    public List<RedemptionStagesResponse> getRedemption_stages() {
        return redemption_stages;
    }
}
