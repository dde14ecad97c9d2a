/*
 * Screen telling the user that the subscription was cancelled. On creation it reads the first plan
 * of the stored profile and puts its unsubscribe date and renew date into two messages, then sends
 * a screen-opened event. The restart button opens the add-or-choose-card screen for the current
 * plan, resets the subscription close flag and finishes. The back button only finishes.
 */
package com.brilato.android.ui.activities.subscription.expiredwithplandetails;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.userresponsesmodels.SubscriptionPlanDetails;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.subscription.addchoosecard.SubscriptionAddChooseActivity;
import com.brilato.android.ui.activities.subscription.common.BlackCommon;
import com.brilato.android.ui.base.arch.ArchViewUtils;
import com.brilato.qatar.R;

public class SubscriptionExpiredActivity extends BaseActivity {

    @BindView(R.id.tv_access_to_all)
    TextView tv_access_to_all;

    @BindView(R.id.tv_cancel_date)
    TextView tv_cancel_date;

    @BindView(R.id.tv_renew_date)
    TextView tv_renew_date;


    @Override
    public int setLayoutID() {
        return R.layout.activity_subscription_expired;
    }

    @Override
    public void showGenericError() {
        ArchViewUtils.prepareView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        showPlanData();

        sendScreenOpenEvent();
    }


    private void showPlanData(){
        // The screen must only be opened when a stored profile with subscriptions and at least one
        // plan exists. Otherwise this line throws NullPointerException or
        // IndexOutOfBoundsException during creation.
        SubscriptionPlanDetails details = Preferences.getInstance(getApplicationContext()).getProfile().getSubscriptions().getSubscriptionPlans().get(0);

        // Each format argument fills its own string: the unsubscribe date goes into the
        // cancellation message and the renew date into the access-until message.
        tv_cancel_date.setText(getString(R.string.your_carriage_black_subscription_has_been_cancelled_effective_sunday_january_20th_2019,details.getUnsubscribedAt()));
        tv_access_to_all.setText(getString(R.string.you_can_access_your_membership_until_tuesday_february_5th_2019,details.getRenewAt()));
    }


    @OnClick(R.id.btn_restart_membership)
    void openExpirationScreen() {

        // BlackCommon.getCurrentPlan reads the same first plan entry. It can return null, which is
        // passed on unchanged along with false for the CVV argument.
        startActivity(SubscriptionAddChooseActivity.checkShowOrHideCVV(this, false, BlackCommon.getCurrentPlan(this)));


        // The next screen is started first, then the flag is cleared, and finish removes this
        // screen from the back stack.
        Preferences.getInstance(this).setSubscriptionCloseFlag(false);

        finish();
    }

    @OnClick(R.id.btn_back)
    void closeScreen() {
        finish();
    }




    private void sendScreenOpenEvent() {
        // Reports the screen as "SubscriptionExpired" with the "subscriptionType" value.
        sendScreenOpenedEventToTagManager("SubscriptionExpired", "subscriptionType");
    }
}
