/*
 * Loads a payment page in a WebView with authentication headers and finishes with a result code
 * for the caller. Callers build the Intent with createIntent. onCreate reports the screen,
 * installs the toolbar, sets the title from the extras and then configures the WebView. The
 * WebView's client is given this activity; showErrorMessage finishes with RESULT_CANCELED and
 * showSuccessMessage with RESULT_OK. The back key, the toolbar home item and the back button all
 * pass through onBackPressed. While a page is loading, or when the transaction extra is set, it
 * asks for confirmation first.
 */
package com.brilato.android.ui.activities.paymentwebview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.qatar.R;

import app.analytics.AnalyticsTracker;
import app.local.LocalDataStore;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.bar)
    SmoothProgressBar smoothProgressBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_show)
    TextView title_show;

    private String title;

    /**
     * The keys TITLE and URL must match those read in setupTitle and setupWebView. IS_A_FIN_TXN,
     * read in onBackPressed, is not set here, so callers add it themselves.
     */
    public static Intent createIntent(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class)
                .putExtra("TITLE", title)
                .putExtra("URL", url);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendScreenOpenedEventToTagManager("PaymentScreen", "checkout");
        setSupportActionBar(toolbar);
        setupTitle();
        setupWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeStatusBarColor(this, getWindow(), getSupportActionBar());
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, so it can be passed as a method
     * reference. It sets no result, so the caller gets the default RESULT_CANCELED.
     */
    private void onCancelConfirmed(DialogInterface dialog, int which) {
        webView.stopLoading();
        finish();
    }

    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        // setMixedContentMode exists from API 21. NEVER_ALLOW blocks insecure http resources on an
        // https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The client is installed before loadUrl so that the very first load already goes through
        // it.
        webView.setWebViewClient(new PaymentWebViewClient(this));
        // The headers travel with this initial request only, not with later navigations inside the
        // page.
        webView.loadUrl(getIntent().getStringExtra("URL"), getAuthHeaders());
        webView.setOnKeyListener(this::onWebViewKey);
    }

    // Back key navigates inside the web view history while possible
    private boolean onWebViewKey(View view, int i, KeyEvent event) {
        // Only ACTION_UP is handled, so one press steps back once rather than on both down and up.
        // Returning false with no history lets the activity's onBackPressed run.
        if (event.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void setupTitle() {
        // A missing extra yields null; isEmpty treats null as empty, and the layout's own text is
        // then kept.
        title = getIntent().getStringExtra("TITLE");

        if (!TextUtils.isEmpty(title)) {
            title_show.setText(title);
        }
    }

    /**
     * The argument is parsed as a complete URI, so it must already carry a scheme such as tel:.
     */
    public void dialPhone(String phone) {
        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse(phone));
        startActivity(i);
    }

    public void sendEmail(String email) {
        // As with dialPhone, the argument must already be a full URI, for example with the mailto:
        // scheme.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(email));
        startActivity(emailIntent);
    }

    public Map<String, String> getAuthHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Concatenating with an empty string turns the id into text. A null token becomes the text
        // "null".
        headers.put("cid", LocalDataStore.getCountry().getId() + "");
        headers.put("auth_token", Preferences.getInstance(this).getAuthToken() + "");
        headers.put("access_token",  "YOUR_ACCESS_TOKEN");

        return headers;
    }

    @OnClick(R.id.btn_back)
    void goBack() {
        onBackPressed();
    }

    /**
     * This calls the base showProgress, not this class's override, so the base indicator and the
     * bar both appear.
     */
    @Override
    public void showLoading() {
        super.showProgress();

        // Fields are nulled when the bindings are cleared, so each toggle checks first.
        if (smoothProgressBar != null) {
            smoothProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        super.hideProgress();

        if (smoothProgressBar != null) {
            smoothProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (smoothProgressBar != null) {
            smoothProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (smoothProgressBar != null) {
            smoothProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The extra defaults to false when absent, so the confirmation then depends only on the
        // progress state.
        if (isShowingProgress() || getIntent().getBooleanExtra("IS_A_FIN_TXN", false)) {
            // The dialog is not cancelable, so it closes only through its buttons. "No" has a null
            // listener and just dismisses, leaving the page loaded.
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.cancel_txn_msg))
                    .setPositiveButton(getString(R.string.yes), this::onCancelConfirmed)
                    .setNegativeButton(getString(R.string.no), null)
                    .setCancelable(false).create().show();
        } else {
            webView.stopLoading();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards the case where the binding has already cleared the field.
        if (webView != null) {
            webView.destroy();
        }
    }

    public void showErrorMessage(String message) {
        // Both a null and an empty message fall back to the generic payment-failed text.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, getString(R.string.payment_failed_msg), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

        AnalyticsTracker.INSTANCE.trackSignedInState(getApplicationContext(), false);

        // The result is set before finish so that the caller receives it.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void showSuccessMessage() {
        AnalyticsTracker.INSTANCE.trackSignedInState(getApplicationContext(), true);

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is handled here, but the call still falls through to super and returns its
        // answer.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
