/*
 * Static helpers that answer subscription questions from the profile cached in Preferences. Each
 * helper reads the profile through Preferences.getInstance(...).getProfile() and walks down to its
 * subscriptions. Helpers that need plan details look only at the first entry of the plan list. A
 * missing profile, subscriptions object or plan list gives false, null or an empty string instead
 * of an exception. updateProfile fetches the profile again by its stored id and writes the result
 * back, so later checks read the refreshed data.
 */
package com.brilato.android.ui.activities.subscription.common;

import android.content.Context;

import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.data.models.userresponsesmodels.SubscriptionPlanDetails;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan;

import io.reactivex.observers.DisposableObserver;

import app.local.CarriageRepository;
import logging.AppLogger;

public class BlackCommon {

    public static String BLACK_LEVEL_NAME = "subscription";


    /**
     * Returns the subscriber flag as stored. A missing profile or missing subscriptions count as
     * not subscribed.
     */
    public static boolean checkBlackUserStatus(Context ctx) {
        Profile profile = Preferences.getInstance(ctx).getProfile();
        if (profile != null) {
            if (profile.getSubscriptions() != null) {
                return profile.getSubscriptions().isSubscriber();
            }
        }

        return false;
    }

    /**
     * Only the negation of the subscriber flag when subscription data exists. With no profile or
     * no subscriptions this also returns false, so a user without data is neither a subscriber nor
     * eligible.
     */
    public static boolean isEligibleToABTest(Context ctx) {
        Profile profile = Preferences.getInstance(ctx).getProfile();
        if (profile != null) {
            if (profile.getSubscriptions() != null) {
                return !profile.getSubscriptions().isSubscriber();
            }
        }

        return false;
    }

    /**
     * Reads the unsubscribed flag of the first plan only. A null or empty plan list gives false.
     */
    public static boolean isUnsubscribe(Context ctx) {
        Profile profile = Preferences.getInstance(ctx).getProfile();
        if (profile != null) {
            if (profile.getSubscriptions() != null) {
                if (profile.getSubscriptions().getSubscriptionPlans() != null
                        && !profile.getSubscriptions().getSubscriptionPlans().isEmpty()) {
                    return profile.getSubscriptions().getSubscriptionPlans().get(0).isUnsubscribed();
                }
            }
        }
        return false;
    }

    /**
     * Returns the plan of the first plan entry, or null when any link in the chain is missing.
     * Callers such as SubscriptionExpiredActivity pass this value on, so the receiver must accept
     * null.
     */
    public static SubscriptionPlan getCurrentPlan(Context ctx) {
        Profile profile = Preferences.getInstance(ctx).getProfile();
        if (profile != null) {
            if (profile.getSubscriptions() != null) {
                if (profile.getSubscriptions().getSubscriptionPlans() != null) {
                    if (!profile.getSubscriptions().getSubscriptionPlans().isEmpty()) {
                        return profile.getSubscriptions().getSubscriptionPlans().get(0).getSubscriptionPlan();

                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the stored reached-limit flag, or false when there is no subscription data.
     */
    public static boolean isReachedLimit(Context ctx) {
        Profile profile = Preferences.getInstance(ctx).getProfile();
        if (profile != null) {
            if (profile.getSubscriptions() != null) {
                return profile.getSubscriptions().getReachedLimit();
            }
        }

        return false;
    }

    /**
     * True only when both flags are set. For example, a subscriber whose getValidSubscriber is
     * false gets false.
     */
    public static boolean isValidBlackSubscriber(Context ctx) {
        Profile profile = Preferences.getInstance(ctx).getProfile();

        boolean is_valid = false;

        if (profile != null) {
            if (profile.getSubscriptions() != null) {

                boolean valid_till_now = profile.getSubscriptions().getValidSubscriber();
                boolean is_subscriber = profile.getSubscriptions().isSubscriber();

                is_valid = is_subscriber && valid_till_now;
            }
        }

        return is_valid;
    }

    /**
     * Checks each link in order and logs the first one that is missing, then returns false. Only
     * the first plan's remaining count decides the result: 3 remaining gives true, 0 gives false.
     */
    public static boolean isSubscriberHasPackage(Context ctx) {
        Profile profile = Preferences.getInstance(ctx).getProfile();


        if (profile == null) {
            AppLogger.log("profile is null");
            return false;
        }

        if (profile.getSubscriptions() == null) {
            AppLogger.log("subscriptions is null");
            return false;
        }

        if (profile.getSubscriptions().getSubscriptionPlans() == null) {
            AppLogger.log("plan is null");
            return false;
        }

        if (profile.getSubscriptions().getSubscriptionPlans().isEmpty()) {
            AppLogger.log("plan is empty");
            return false;
        }

        SubscriptionPlanDetails details = profile.getSubscriptions().getSubscriptionPlans().get(0);

        // The count is logged before the comparison, so the log shows the value that decided the
        // result.
        AppLogger.log("plan is " + details.remainingUsagesForVertical());

        return details.remainingUsagesForVertical() > 0;
    }


    /**
     * Uses the application context instead of a parameter. Returns "" rather than null when there
     * is no plan, so a caller can put the result straight into text.
     */
    public static String getRenewAt() {
        Profile profile = Preferences.getInstance(CarriageApplication.context).getProfile();
        if (profile != null) {
            if (profile.getSubscriptions() != null) {
                if (profile.getSubscriptions().getSubscriptionPlans() != null
                        && !profile.getSubscriptions().getSubscriptionPlans().isEmpty()) {
                    return profile.getSubscriptions().getSubscriptionPlans().get(0).getRenewAt();
                }
            }
        }
        return "";
    }


    // Reloads the stored profile from the server and saves it locally on success.
    public static void updateProfile() {
        // Without a stored profile nothing is requested, because the request id comes from that
        // profile.
        if (Preferences.getInstance(CarriageApplication.context).getProfile() != null) {


            // Only onNext acts. A successful envelope replaces the stored profile, while an
            // unsuccessful envelope or an error leaves the cached profile as it was.
            DisposableObserver<Envelope<UserResponse>> disposableObserver = new DisposableObserver<Envelope<UserResponse>>() {

                @Override
                public void onNext(Envelope<UserResponse> wrapper) {
                    if (wrapper.isSuccessful()) {
                        Preferences.getInstance(CarriageApplication.context).setProfile(wrapper.getResultObject().getProfile());
                        Preferences.getInstance(CarriageApplication.context).setEmail(Preferences.getInstance(CarriageApplication.context).getEmail());
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };


            String id = Preferences.getInstance(CarriageApplication.context).getProfile().getId();

            // The stored profile changes only when onNext runs for this subscription. It does not
            // change at this line.
            CarriageRepository.getInstance().getProfileData(id).subscribeWith(disposableObserver);


        }

    }
}
