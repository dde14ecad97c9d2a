/*
 * Screen shown after a subscription completes. It displays the plan text carried in the launching
 * intent, and it reports a screen-open event when created. Two intent builders share the plan
 * extra; only the checkout builder sets IS_CHECKOUT, and that flag decides whether the button
 * simply closes the screen or restarts HomeActivity in a fresh task. Back, stop and the
 * non-checkout button each set the subscription close flag in Preferences.
 */
package com.brilato.android.ui.activities.subscription.success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.home.HomeActivity;
import com.brilato.android.ui.base.arch.ArchViewUtils;
import com.brilato.qatar.R;

public class SubscriptionSuccessActivity extends BaseActivity {
    /**
     * Intent extra keys, read back in handleDescriptionText and sendSuccess.
     */
    public static final String PLAN_TEXT = "plan_text";
    public static final String IS_CHECKOUT = "is_checkout";

    @BindView(R.id.success_desc)
    TextView textDescription;

    public static Intent getSubscriptionSuccessIntent(Context context, String planPriceText) {
        return new Intent(context, SubscriptionSuccessActivity.class)
                .putExtra(PLAN_TEXT, planPriceText)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Differs from getSubscriptionSuccessIntent only by setting IS_CHECKOUT to true; without it,
     * getBooleanExtra in sendSuccess falls back to false.
     */
    public static Intent getSubscriptionSuccessIntentForCheckout(Context context, String planPriceText) {
        return new Intent(context, SubscriptionSuccessActivity.class)
                .putExtra(IS_CHECKOUT, true)
                .putExtra(PLAN_TEXT, planPriceText)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private void handleDescriptionText() {
        // Inserts the PLAN_TEXT extra into the congratulations string; textDescription must
        // already be bound or this throws NullPointerException.
        textDescription.setText(getString(R.string.congratulations_you_are_now_subscribed_to_carriage_black, getIntent().getStringExtra(PLAN_TEXT)));
    }

    @Override
    public void showGenericError() {
        ArchViewUtils.prepareView(this);
    }

    private void sendScreenOpenEvent() {
        sendScreenOpenedEventToTagManager("SubscriptionSuccess", "subscriptionType");
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_subscription_success;
    }

    @OnClick(R.id.btn_get_started)
    public void sendSuccess() {
        // Checkout launches just finish and return to whatever lies below; every other launch
        // clears the task and starts HomeActivity as its new root.
        if (getIntent().getBooleanExtra(IS_CHECKOUT, false)) {
            finish();
        } else {
            startActivity(new Intent(this, HomeActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            // The close flag is set after HomeActivity is started and before finish(), so it is
            // stored whichever way this screen closes.
            Preferences.getInstance(this).setSubscriptionCloseFlag(true);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are used only after super.onCreate returns, which is why handleDescriptionText
        // comes last.
        sendScreenOpenEvent();
        handleDescriptionText();
    }

    @Override
    public void onBackPressed() {
        Preferences.getInstance(this).setSubscriptionCloseFlag(true);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // onStop runs whenever the screen leaves view, so the close flag ends up true even when
        // the screen is left without pressing back or the button.
        Preferences.getInstance(this).setSubscriptionCloseFlag(true);
        super.onStop();
    }
}
