package com.brilato.android.ui.activities.subscription.changecard

import android.os.Bundle
import com.brilato.android.ui.activities.subscription.addchoosecard.SubscriptionAddChooseActivity
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan

/**
 * Change card of the current plan (opened from the plan details screen): the saved-card screen of
 * the subscription flow, for the plan the stored profile holds.
 */
class ChangePlanCardActivity : SubscriptionAddChooseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra(SubscriptionPlan::class.java.simpleName, BlackCommon.getCurrentPlan(this))
        super.onCreate(savedInstanceState)
    }
}
