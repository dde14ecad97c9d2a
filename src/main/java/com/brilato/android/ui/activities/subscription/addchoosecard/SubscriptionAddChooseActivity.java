/*
 * Lets the user pick a saved card, or add a new one, to pay for the subscription plan carried in
 * the launch intent. onCreate attaches a SubscriptionAddChoosePresenter, builds a pager that holds
 * one AvailableCardsFragment, and hands the plan to the presenter. Card selection, CVV entry and
 * view-state changes arrive through OnSelectedCardId, CvvCallback and SubscriptionsOPayListener,
 * and payment requests are forwarded to the presenter. The presenter answers through
 * SubscriptionAddChooseController, asking this screen to show loading, errors, a 3-D Secure page
 * or the success screen.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.helpers.FontUtils;
import app.payment.CvvCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.checkoutsdk.profileaddcard.EditSavedCardActivity;
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity;
import com.brilato.android.ui.activities.subscription.addchoosecard.availablecardsfragment.AvailableCardsFragment;
import com.brilato.android.ui.activities.subscription.addchoosecard.availablecardsfragment.OnSelectedCardId;
import com.brilato.android.ui.activities.subscription.addchoosecard.webview3dsecureSubscription.WebView3DSecureSubscriptionActivity;
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan;
import com.brilato.android.ui.activities.subscription.success.SubscriptionSuccessActivity;
import com.brilato.android.ui.base.arch.ArchViewUtils;
import com.brilato.android.ui.views.CustomViewPager;
import com.brilato.qatar.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionAddChooseActivity extends BaseActivity implements SubscriptionAddChooseController, OnSelectedCardId, SubscriptionsOPayListener, CvvCallback {

    /**
     * Selected card ids are broadcast here by onSelectedCardId. Because it is a static
     * PublishSubject, it outlives any one activity instance and delivers each id only to observers
     * subscribed at the moment of emission.
     */
    public static io.reactivex.subjects.PublishSubject<String> updateSubject = io.reactivex.subjects.PublishSubject.create();
    @BindView(R.id.cards_tabs)
    TabLayout cards_tabs;
    @BindView(R.id.cards_pager)
    CustomViewPager cards_pager;
    @BindView(R.id.circle_payment_icon)
    ImageView circle_payment_icon;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;

    @BindView(R.id.btn_back)
    ImageButton btn_back;

    @BindView(R.id.parent_constraint_layout)
    ConstraintLayout parent_constraint_layout;

    @BindView(R.id.add_new_car_title)
    TextView add_new_car_title;

    @BindView(R.id.pager_constraint)
    ConstraintLayout pager_constraint;

    @BindView(R.id.loading)
    ContentLoadingProgressBar loading;

    @BindView(R.id.imgNoCards)
    ImageView noCardsSavedIcon;

    @BindView(R.id.textNoCardsAvailable)
    TextView tvNoCardsSavedMsg;

    @BindView(R.id.btnAddNewCard)
    Button btnAddNewCard;


    CardsPagerAdapter mPagerAdapter;
    SubscriptionAddChoosePresenter mPresenter;
    /**
     * The same key is used for the intent extra and for the fragment argument built in
     * getAvailableFragments, which copies the flag from one to the other.
     */
    private static final String SHOW_HIDE_CVV_DIALOG = "SHOW_HIDE_CVV_DIALOG";

    /**
     * Holds the last id passed to payWithCardId, even when that id is null.
     */
    String cardId;
    /**
     * When this extra is true, showSuccessPage opens the checkout variant of the success screen.
     */
    private static final String IS_FROM_CHECKOUT = "is_from_checkout";

    /**
     * Builds the same intent as getSubscribeAddChooseActivityIntent: the plan is stored under its
     * class's simple name, which is the key that onCreate and open3dSecureWebView read back.
     */
    public static Intent checkShowOrHideCVV(Context context, boolean cvvFlag, SubscriptionPlan subscriptionPlan) {
        return new Intent(context, SubscriptionAddChooseActivity.class)
                .putExtra(SubscriptionPlan.class.getSimpleName(), subscriptionPlan)
                .putExtra(SHOW_HIDE_CVV_DIALOG, cvvFlag);
    }

    /**
     * Moves the pager to the page index in "subscription_screen_type". None of the factory methods
     * here set that extra, so the index defaults to 0. It must run after setUpViewPager so that
     * the pager has an adapter.
     */
    private void getScreenType(){
        cards_pager.setCurrentItem(getIntent().getIntExtra("subscription_screen_type",0));
    }

    public static Intent getSubscribeAddChooseActivityIntent(Context context, SubscriptionPlan subscriptionPlan, boolean showHideDefaultDialog) {
        return new Intent(context, SubscriptionAddChooseActivity.class)
                .putExtra(SubscriptionPlan.class.getSimpleName(), subscriptionPlan)
                .putExtra(SHOW_HIDE_CVV_DIALOG, showHideDefaultDialog);
    }

    /**
     * The CVV flag is not set here, so the fragment receives false from getAvailableFragments.
     */
    public static Intent getSubscribeAddChooseForCheckoutActivityIntent(Context context, SubscriptionPlan subscriptionPlan) {
        return new Intent(context, SubscriptionAddChooseActivity.class)
                .putExtra(SubscriptionPlan.class.getSimpleName(), subscriptionPlan)
                .putExtra(IS_FROM_CHECKOUT, true);
    }

    /**
     * The view must be attached before initSubscriptionPlan, because the presenter's analytics
     * call goes through mView.getViewContext().
     */
    private void initPresenter() {
        mPresenter = new SubscriptionAddChoosePresenter();
        mPresenter.attachView(this);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_subscription_add_choose;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        sendScreenOpenEvent();

        setUpViewPager();
        // The plan extra must be present: the presenter reads its price straight away, so a
        // missing plan throws a NullPointerException here.
        mPresenter.initSubscriptionPlan(getIntent().getParcelableExtra(SubscriptionPlan.class.getSimpleName()));
        setButtonActions();
        getScreenType();
    }

    /**
     * Coming back from the stopped state closes this instance and relaunches it with the same
     * intent, so the presenter, pager and card list are rebuilt from scratch.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    private void sendScreenOpenEvent() {
        sendScreenOpenedEventToTagManager("SubscriptionAddChoose", "subscriptionType");
    }

    /**
     * The tab strip is linked to the pager for titles and fonts but is kept hidden;
     * showAvailableCards hides it again.
     */
    private void setUpViewPager() {
        mPagerAdapter = new CardsPagerAdapter(getSupportFragmentManager());
        cards_pager.setAdapter(mPagerAdapter);
        cards_tabs.setVisibility(View.GONE);
        cards_tabs.setupWithViewPager(cards_pager);
        setTabCustomFonts();
    }

    /**
     * Recolours a tab's custom TextView: brand gray when selected, light gray when unselected.
     * Selecting a tab also hides the keyboard.
     */
    private void setActionOnTab() {
        cards_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView v = (TextView) tab.getCustomView();
                    v.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.brand_gray));
                }
                hideKeyboard(cards_tabs);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView v = (TextView) tab.getCustomView();
                    v.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setTabCustomFonts() {
        loopOnTab(getResources().getStringArray(R.array.news_feed_tabs), FontUtils.getRegularFont(getApplicationContext()));
        setActionOnTab();
    }

    /**
     * Precondition: the array needs at least as many entries as there are tabs, one for each page
     * title, or indexing arrays[i] throws.
     */
    private void loopOnTab(String[] arrays, Typeface fontType) {
        for (int i = 0; i < cards_tabs.getTabCount(); i++) {
            TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_textview, null);
            tv.setTypeface(fontType);
            tv.setText(arrays[i]);
            tv.setTextSize(18);
            tv.setAllCaps(false);
            cards_tabs.getTabAt(i).setCustomView(tv);
            // Tab 0 starts highlighted, matching the pager's default item 0, until the selection
            // listener takes over.
            if (i == 0) {
                tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.brand_gray));
            } else {
                tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
            }
        }
    }

    private void setButtonActions() {
        // Cancel runs the same path as the system back button.
        btn_cancel.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    @OnClick(R.id.btn_back)
    void closeScreen() {
        finish();
    }

    /**
     * With a null card id nothing is sent to the presenter and the loading indicator is never
     * shown.
     */
    @Override
    public void payWithCardId(String cardModel, String cvv) {
        cardId = cardModel;
        if (cardId != null)
            mPresenter.subscribeWithCard(cardId, cvv);
    }

    /**
     * Forwards every id to updateSubject whatever the value of isSelected, so deselections are
     * published too.
     */
    @Override
    public void onSelectedCardId(String cardId, boolean isSelected) {
        updateSubject.onNext(cardId);
    }

    /**
     * Returns the application context rather than the activity, so the presenter's analytics calls
     * do not hold on to this screen.
     */
    @Override
    public Context getViewContext() {
        return getApplicationContext();
    }

    /**
     * Chooses the checkout or the regular success intent from IS_FROM_CHECKOUT, and animates
     * circle_payment_icon as a shared element under the logo transition name. finish() then takes
     * this screen off the back stack.
     */
    @Override
    public void showSuccessPage(String planName) {
        startActivity(getIntent().getBooleanExtra(IS_FROM_CHECKOUT, false) ? SubscriptionSuccessActivity.getSubscriptionSuccessIntentForCheckout(this, planName) :
                        SubscriptionSuccessActivity.getSubscriptionSuccessIntent(this, planName),
                ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        Pair.create(this.circle_payment_icon, getString(R.string.carriage_logo_transition_name))).toBundle());
        finish();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    /**
     * Shows the "no saved cards" state: the pager, cancel button and title are removed, and only
     * the empty icon, message and add-card button stay visible.
     */
    @Override
    public void showEmptyView() {
        loading.hide();
        pager_constraint.setVisibility(View.VISIBLE);
        add_new_car_title.setVisibility(View.INVISIBLE);
        cards_pager.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
        noCardsSavedIcon.setVisibility(View.VISIBLE);
        tvNoCardsSavedMsg.setVisibility(View.VISIBLE);
        btnAddNewCard.setVisibility(View.VISIBLE);
        cards_pager.setCurrentItem(0);
    }

    /**
     * Shows the title and locks the pager on page 0 by disabling paging.
     */
    @Override
    public void showNoCardsAvailable() {
        loading.hide();
        pager_constraint.setVisibility(View.VISIBLE);
        add_new_car_title.setVisibility(View.VISIBLE);
        cards_pager.setCurrentItem(0);
        cards_pager.setPagingEnabled(false);
    }

    /**
     * Shows the card list on page 0 with swiping enabled, undoing showNoCardsAvailable.
     */
    @Override
    public void showAvailableCards() {
        loading.hide();
        cards_tabs.setVisibility(View.GONE);
        pager_constraint.setVisibility(View.VISIBLE);
        add_new_car_title.setVisibility(View.INVISIBLE);
        cards_pager.setCurrentItem(0);
        cards_pager.setPagingEnabled(true);
    }

    @Override
    public void showNoPlansAvailable() {
        // Both the OK button and cancelling dismiss the dialog, and the dismiss listener then
        // closes the screen.
        new AlertDialog.Builder(this)
                .setMessage(R.string.no_plans_available)
                .setCancelable(true)
                .setPositiveButton(R.string.ok,
                        (dialog, which) -> dialog.dismiss())
                .setOnDismissListener(dialog -> finish())
                .create().show();
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.btnAddNewCard)
    void addNewCreditCard() {
        // Uses request code 1000, the same code open3dSecureWebView uses.
        startActivityForResult(new Intent(this, EditSavedCardActivity.class), 1000);
    }

    @Override
    public void showGenericError() {
        ArchViewUtils.prepareView(this);
    }

    @Override
    public void open3dSecureWebView(String redirectUrl) {
        // Passes the same plan extra that onCreate read, so the 3-D Secure screen gets the plan
        // chosen for this screen.
        startActivityForResult(WebView3DSecureSubscriptionActivity.Companion.getIntent(this,redirectUrl,
                getIntent().getParcelableExtra(SubscriptionPlan.class.getSimpleName())), 1000);
    }

    @Override
    public void openPaymentWebView(String redirectUrl, String cardToken, String cardId) {
        // Opens the payment page with save-card mode on and card_id set. FLAG_ACTIVITY_CLEAR_TOP
        // clears any activities above an existing WebViewActivity instance. The result comes back
        // under request code 105.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("TITLE", getString(R.string.payment));
        intent.putExtra("URL", redirectUrl);
        intent.putExtra("COUPON_NAME_INTENT", "");
        intent.putExtra("save_card_flag", true);
        intent.putExtra("card_token", cardToken);
        intent.putExtra("card_id", cardId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("IS_A_FIN_TXN", true);
        intent.putExtra("payment_webview_type", 1);
        startActivityForResult(intent, 105);
    }

    @Override
    public void showSaveTokenLoading() {
        // Token-saving progress uses the same indicator as ordinary loading.
        showLoading();
    }

    @Override
    public void hideSaveTokenLoading() {
        hideLoading();
    }

    /**
     * Supplies the card pages. Page titles come from add_available_cards_array, and one
     * AvailableCardsFragment is created in the constructor.
     */
    private class CardsPagerAdapter extends FragmentPagerAdapter {

        private String[] cardsTitles;
        private List<Fragment> fragments;

        CardsPagerAdapter(FragmentManager fm) {
            super(fm);
            cardsTitles = new String[]{};
            fragments = new ArrayList<>();
            PrepareFragments();
            getAvailableFragments();
        }

        private void PrepareFragments() {
            cardsTitles = getResources().getStringArray(R.array.add_available_cards_array);
        }

        @Override
        public Fragment getItem(int position) {
                // Every position returns the same single fragment, so the page count set by
                // getCount does not add fragments.
                return fragments.get(0);
        }

        @Override
        public int getCount() {
            // The page count equals the number of title strings. With an empty array the pager
            // shows no pages.
            return this.cardsTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cardsTitles[position];
        }


        private void getAvailableFragments() {
            // Only the CVV flag is passed in as an argument to the fragment.
            Bundle bundle = new Bundle();

            bundle.putBoolean(SHOW_HIDE_CVV_DIALOG, getIntent().getBooleanExtra(SHOW_HIDE_CVV_DIALOG, false));
            Fragment availablePaymentFragment = AvailableCardsFragment.getInstance();
            availablePaymentFragment.setArguments(bundle);
            fragments.add(availablePaymentFragment);
        }

    }

    @Override
    public void fireActionCheckout(String cvv) {
        // Pays with the card held in AvailableCardsFragment.selectedCardModel. That card must be
        // set before this runs, and unlike payWithCardId there is no null check.
        this.mPresenter.subscribeWithCard(AvailableCardsFragment.selectedCardModel.getId(), cvv);
    }
}
