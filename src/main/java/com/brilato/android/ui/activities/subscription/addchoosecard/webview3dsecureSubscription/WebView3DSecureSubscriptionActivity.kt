/*
 * Shows a subscription card's 3-D Secure page in a WebView and reports how it ended.
 * WebView3dSecureClient loads the URL from the intent, hides the progress bar as pages finish, and
 * calls payWithCard when a redirect carries a payment token. The presenter then calls back through
 * the Secure3dView methods, which open the success screen, show an error dialog that closes the
 * screen, or go back.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.webview3dsecureSubscription

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.android.ui.activities.subscription.success.SubscriptionSuccessActivity
import com.brilato.android.ui.base.arch.ArchViewUtils
import com.brilato.qatar.R
import app.locale.LanguageManager
import app.secure3d.Secure3dView
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar

class WebView3DSecureSubscriptionActivity : BaseActivity(), Secure3dView {
    override fun setLayoutID(): Int {
        return R.layout.activity_web_view3_dsecure
    }

    /**
     * Created on first use in onCreate, where it is attached to this activity so that its view
     * callbacks land here.
     */
    private val webView3DSecurePresenter: WebView3DSecureSubscriptionPresenter by lazy { WebView3DSecureSubscriptionPresenter() }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (toolbarTitle != null)
            toolbarTitle.text = getString(R.string.web_view_3d_secure)
        webView3DSecurePresenter.attachView(this)
        // The key must match WebView3DSecureSubscriptionPresenter.URL_3D_SECURE, which getIntent
        // and open use; without the extra, an empty URL is loaded.
        load3dUrl(intent.getStringExtra("URL_3D_SECURE") ?: "")
    }

    fun hideLoadingProgress() {
        super.hideProgress()
    }

    fun hideWebProgress() {
        if (findViewById<SmoothProgressBar>(R.id.progressBar) != null)
            findViewById<SmoothProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun load3dUrl(url: String) {
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = WebView3dSecureClient(this)
        findViewById<WebView>(R.id.webView).loadUrl(url)
        // On release, the back key steps back through the page history when there is one and
        // consumes the event; otherwise returning false leaves the key to the activity.
        findViewById<WebView>(R.id.webView).setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (findViewById<WebView>(R.id.webView).canGoBack()) {
                    findViewById<WebView>(R.id.webView).goBack()
                    return@setOnKeyListener true
                }
            }

            return@setOnKeyListener false
        }
    }

    fun payWithCard(token: String) {
        webView3DSecurePresenter.validate3DSecure(token)
    }

    override fun returnBack() {
        super.onBackPressed()
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; OK closes the activity.
     */
    override fun showErrorMessage(errorMessage: String) {
        AlertDialog.Builder(this).setMessage(errorMessage).setCancelable(false)
                .setPositiveButton(R.string.ok, { _, _ -> finish() }).create().show()
    }

    override fun showLoadingProgress() {
        super.showProgress()
    }

    override fun showSuccessMessage() {
        // getIntent stores the plan under the class's simple name. The English or Arabic name
        // follows the current language, and it is null when no plan was passed.
        val plan = intent.getParcelableExtra<SubscriptionPlan>(SubscriptionPlan::class.java.simpleName)
        val name = if (LanguageManager.isEnglishLanguage()) plan?.nameEn else plan?.nameAr
        startActivity(SubscriptionSuccessActivity
                .getSubscriptionSuccessIntent(this, name))
        finish()
    }

    override fun showGenericError() {
        ArchViewUtils.prepareView(this)
    }

    companion object {

        @JvmStatic
        fun getIntent(context: Context, url: String, subscriptionPlan: SubscriptionPlan): Intent {
            val intent = Intent(context, WebView3DSecureSubscriptionActivity::class.java)
            intent.putExtra(WebView3DSecureSubscriptionPresenter.URL_3D_SECURE, url)
            intent.putExtra(SubscriptionPlan::class.java.simpleName, subscriptionPlan)
            return intent
        }

        @JvmStatic
        fun open(context: Context, url: String) {
            val intent = Intent(context, WebView3DSecureSubscriptionActivity::class.java)
            intent.putExtra(WebView3DSecureSubscriptionPresenter.URL_3D_SECURE, url)
            context.startActivity(intent)
        }

    }
}
