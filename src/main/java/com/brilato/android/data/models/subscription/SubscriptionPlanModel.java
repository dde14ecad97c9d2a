/*
 * Pairs a list of subscription plans with the payment options that go with them; neither field has
 * an annotation, and both stay null until set.
 */
package com.brilato.android.data.models.subscription;

import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan;

import java.util.List;

public class SubscriptionPlanModel {

    /**
     * The setter stores the caller's list reference as given rather than a copy, so later changes
     * to that list show up here.
     */
    List<SubscriptionPlan> subscription_plans;
    SupportedPaymentModel supported_payments;

    public List<SubscriptionPlan> getSubscription_plans() {
        return subscription_plans;
    }

    public SupportedPaymentModel getSupported_payments() {
        return supported_payments;
    }

    public void setSubscription_plans(List<SubscriptionPlan> subscription_plans) {
        this.subscription_plans = subscription_plans;
    }

    public void setSupported_payments(SupportedPaymentModel supported_payments) {
        this.supported_payments = supported_payments;
    }
}
