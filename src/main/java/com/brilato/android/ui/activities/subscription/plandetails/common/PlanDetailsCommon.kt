/*
 * Reads and writes the current subscription state through the shared Preferences store and
 * BlackCommon, using the injected context. Each property reads storage again on every access, so
 * its value reflects the most recently saved profile. updateProfile replaces that stored profile.
 */
package com.brilato.android.ui.activities.subscription.plandetails.common

import android.content.Context

import com.brilato.android.data.local.Preferences

import com.brilato.android.data.models.userresponsesmodels.Profile
import com.brilato.android.data.models.userresponsesmodels.SubscriptionPlanDetails
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan

import javax.inject.Inject

class PlanDetailsCommon @Inject constructor(private val context: Context) {
    /**
     * Get the current plan from blackcommon
     */
    val subscriptionPlan: SubscriptionPlan?
        get() = BlackCommon.getCurrentPlan(context)

    /**
     * Get the profile from session prefs
     */
    val profile: Profile?
        get() = Preferences.getInstance(context).profile


    /**
     * Gets subscription plan details
     */
    val planModel: SubscriptionPlanDetails?
        get() {
            // The profile is read once into a local value, so every null check below tests the
            // same object.
            val profile = Preferences.getInstance(context).profile
            if (profile != null) {
                if (profile.subscriptions != null) {
                    if (profile.subscriptions!!.subscriptionPlans != null) {
                        // Returns the first entry of subscriptionPlans. Null comes back when the
                        // profile, its subscriptions or the plan list is missing.
                        return profile.subscriptions!!.subscriptionPlans!![0]
                    }
                }
            }
            return null
        }

    fun updateProfile(profile: Profile) {
        // Overwrites the stored profile, so later reads of profile and planModel see the new
        // value.
        Preferences.getInstance(context).profile = profile
    }
}
