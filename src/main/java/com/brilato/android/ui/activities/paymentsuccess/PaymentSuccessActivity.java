/*
 * Shows the order-confirmation screen after a payment and sends the user on to their order list.
 * onCreate reports the screen to the tag manager and attaches a presenter. The back key and the
 * track-order button both end in openMyOrdersPage. That method sets the cart-finish flag in
 * Preferences and rebuilds the task with home at the bottom and the orders list on top. onStop
 * disposes the held subscription when one is set.
 */
package com.brilato.android.ui.activities.paymentsuccess;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.crowns.presentation.views.CrownConfirmationView;
import com.brilato.android.ui.activities.home.HomeActivity;
import com.brilato.android.ui.activities.myorders.MyOrdersActivityNew;
import com.brilato.qatar.R;

import io.reactivex.disposables.Disposable;

public class PaymentSuccessActivity extends BaseActivity {
    private PaymentSuccessPresenter presenter;
    @BindView(R.id.success_check_save_cred)
    CheckBox success_check_save_cred;
    @BindView(R.id.success_constrain)
    ConstraintLayout success_constrain;
    @BindView(R.id.success_btn_track_order)
    Button success_btn_track_order;
    @BindView(R.id.viewCrownConfirmation)
    CrownConfirmationView crownConfirmationView;

    /**
     * Released in onStop; the null check makes stopping a no-op when no subscription was stored.
     */
    private Disposable disposable;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default handling finishes this screen first. openMyOrdersPage then clears the whole
        // task, so back leads to the orders list rather than to earlier checkout screens.
        openMyOrdersPage();
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_payment_success_inital;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, including recreation, because savedInstanceState is not checked.
        sendScreenOpenedEventToTagManager("orderConfirmationScreen", "order_confirmation");
        presenter = new PaymentSuccessPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar colour is reapplied on each resume, not only at creation.
        changeStatusBarColor(this, getWindow(), getSupportActionBar());
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @OnClick(R.id.success_btn_track_order)
    void openMyOrdersPage() {
        // The cart is marked finished before navigating. The intents are ordered bottom to top,
        // and NEW_TASK|CLEAR_TASK on the first one removes this screen along with the rest of the
        // old task.
        Preferences.getInstance(getApplicationContext()).setCartFinishFlag(true);
        // Restart the task at the home screen, with the orders list on top of it
        startActivities(new Intent[]{
                new Intent(PaymentSuccessActivity.this,HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK),
                new Intent(PaymentSuccessActivity.this,MyOrdersActivityNew.class)});
    }
}
