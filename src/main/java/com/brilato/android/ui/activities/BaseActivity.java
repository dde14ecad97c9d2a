/*
 * Provides the shared shell for the app's screens. It picks a theme before creation, inflates the
 * layout returned by setLayoutID and binds views through ButterKnife. When a toolbar is bound, it
 * becomes the support action bar and its title moves into toolbarTitle. It also wraps the base
 * context for locale and ViewPump, keeps one non-cancelable progress dialog and a lazily built
 * error dialog builder. Lifecycle callbacks come in pairs: onStart/onStop open and close the
 * Appboy session and register the chat receiver, onResume/onPause register the in-app message
 * manager, and the shared CompositeDisposable is cleared on pause and disposed on destroy.
 */
package com.brilato.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.analytics.AnalyticsTracker;
import app.freshchat.ChatRestoreReceiver;
import app.locale.LanguageManager;
import app.locale.LocaleContextWrapper;

import logging.AppLogger;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.disposables.CompositeDisposable;

import com.appboy.Appboy;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.ui.activities.subscription.common.BlackCommon;
import com.brilato.android.ui.base.arch.ArchViewUtils;
import com.brilato.android.ui.base.arch.BaseView;
import com.brilato.qatar.R;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Bound as an optional view, so it stays null when the layout has no R.id.toolbar, and every
     * toolbar helper checks for that.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;
    private ProgressDialog progressDialog;
    /**
     * Changed only by withBack, and only when a support action bar exists; otherwise it keeps its
     * default of true.
     */
    boolean isBackBtnEnabled = true;
    /**
     * Created on the first showErrorDialog call and reused after that, so each call must set the
     * title, message and button again.
     */
    AlertDialog.Builder builder;

    /**
     * Registered for local broadcasts in onStart and unregistered in onStop, so it only receives
     * while the screen is visible.
     */
    private final ChatRestoreReceiver freshChatReceiver = new ChatRestoreReceiver();



    /**
     * Returning 0 skips setContentView and ButterKnife binding entirely, which leaves toolbar and
     * toolbarTitle null.
     */
    public abstract int setLayoutID();

    /**
     * Cleared in onPause, so subscriptions end while paused but the container can be reused. It is
     * disposed in onDestroy, after which RxJava disposes anything added to it immediately.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();


    private void bindViews() {
        if (setLayoutID() != 0) {
            setContentView(setLayoutID());
            // Binding has to follow setContentView because the views are looked up in the inflated
            // window.
            ButterKnife.bind(this);
            if (toolbar != null) {
                initToolbar();
            }
        }
    }

    //Change Status Bar Color For Supported Devices
    public static void changeStatusBarColor(Context context, Window window, ActionBar actionBar) {
        // The status bar color calls need Lollipop or later. On older versions neither the status
        // bar nor the action bar color is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (BlackCommon.checkBlackUserStatus(context)) {
                window.setStatusBarColor(ContextCompat.getColor(context, R.color.black_user_color));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            }
            changeToolBarColor(actionBar, context);
        }
    }

    /**
     * Uses colorPrimary for the action bar where the status bar uses colorPrimaryDark. A null
     * action bar is ignored.
     */
    private static void changeToolBarColor(ActionBar actionBar, Context context) {
        if (actionBar != null) {
            if (BlackCommon.checkBlackUserStatus(context)) {
                actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.black_user_color)));
            } else
                actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.colorPrimary)));
        }
    }

    /**
     * Picks the theme from BlackCommon.isValidBlackSubscriber, a different check from the
     * checkBlackUserStatus used for the bar colors.
     */
    private void checkBlack() {
        if (BlackCommon.isValidBlackSubscriber(this)) {
            setTheme(R.style.AppThemeBlack);
        } else
            setTheme(R.style.AppTheme);
    }

    /**
     * Trims the text, so input made only of spaces comes back as an empty string.
     */
    public String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public void showError(String error) {

    }

    /**
     * Resolves the resource id and delegates to the String overload, so a subclass that overrides
     * showError(String) handles both forms.
     */
    public void showError(int error) {
        showError(getString(error));
    }

    public void showMessage(String error) {

    }

    /**
     * Resolves the resource id and delegates to the String overload, like showError(int).
     */
    public void showMessage(int message) {
        showMessage(getString(message));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {


    }

    @Override
    public void showGenericError() {
        ArchViewUtils.prepareView(this);
    }

    /**
     * Each call to show builds a new dialog from the shared builder. Because the dialog can't be
     * cancelled, only the positive button closes it. When closeScreen is true, that button also
     * finishes the activity.
     */
    public void showErrorDialog(String error, boolean closeScreen) {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(getString(R.string.error))
                .setMessage(error)
                .setCancelable(false)// Make it false to avoid dismissing dialog by clicking outside
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    if (closeScreen)
                        finish();
                }).show();
    }

    /**
     * Passing null removes the navigation click handler, so the up arrow no longer goes back.
     */
    private void handleBackClick(boolean withBack) {
        if (toolbar != null) {
            if (withBack) {
                toolbar.setNavigationOnClickListener(v -> onBackPressed());
            } else
                toolbar.setNavigationOnClickListener(null);
        }

    }

    /**
     * Copies the action bar title into the custom toolbarTitle view, then hides the built-in title
     * so the text is not shown twice.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            if (toolbarTitle != null)
                toolbarTitle.setText(getSupportActionBar().getTitle());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window, because its window token names the window whose
        // keyboard is hidden.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale wrapper is applied first and ViewPump wraps the result last. With no language
        // code the incoming context is used unchanged.
        newBase = LanguageManager.getLanguageCode() != null ?
                LocaleContextWrapper.createLocalizedContext(newBase, LanguageManager.getLanguageCode()) : newBase;
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and before inflation, or the views would be
        // built with the manifest theme.
        checkBlack();
        super.onCreate(savedInstanceState);
        bindViews();
        // Created only after bindViews. It starts with the please_wait text, which showProgress
        // keeps unless it gets a non-empty message.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        compositeDisposable.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        final AppboyInAppMessageManager appboyInAppMessageManager = AppboyInAppMessageManager
                .getInstance();
        // Pairs with registration in onResume, so in-app messages appear only on the resumed
        // screen.
        appboyInAppMessageManager.unregisterInAppMessageManager(this);
        compositeDisposable.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final AppboyInAppMessageManager appboyInAppMessageManager = AppboyInAppMessageManager
                .getInstance();
        appboyInAppMessageManager.registerInAppMessageManager(this);
    }

    // Append in every activity to start and stop session once activity starts
    @Override
    public void onStart() {
        super.onStart();
        // Opened in onStart and closed in onStop, so each visible period of the activity counts as
        // one session.
        Appboy.getInstance(this).openSession(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(freshChatReceiver, new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Appboy.getInstance(this).closeSession(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(freshChatReceiver);
    }

    public void withBack(boolean showBack) {
        // With no support action bar nothing changes, not even isBackBtnEnabled.
        if (getSupportActionBar() != null) {
            isBackBtnEnabled = showBack;
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
            handleBackClick(showBack);
        }
    }


    public void showProgress() {
        // A null message leaves the dialog's current text unchanged.
        showProgress(null);
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isShowingProgress() {
        return progressDialog != null && progressDialog.isShowing();
    }


    /**
     * Does nothing while the dialog is already showing. Any exception from showing it is logged
     * and sent to Crashlytics instead of being thrown.
     */
    public void showProgress(String message) {

        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                if (!TextUtils.isEmpty(message))
                    progressDialog.setMessage(message);
                progressDialog.show();
            }
        } catch (Exception exception) {
            AppLogger.logException(exception);
            CarriageApplication.getFirebaseCrashlytics().recordException(exception);
        }
    }


    @Override
    public ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }

    /**
     * Sends the screen name and cid through the shared AnalyticsTracker, using the application
     * context rather than the activity.
     */
    public void sendScreenOpenedEventToTagManager(String screenName, String screenCid) {
        AnalyticsTracker.INSTANCE
                .trackScreenView(getApplicationContext(), screenName, screenCid);
    }

    /**
     * Does nothing when the layout has no toolbarTitle view.
     */
    public void setToolbarTitle(Integer stringId) {
        if (toolbarTitle != null)
            toolbarTitle.setText(stringId);
    }
}
