/*
 * Steers the 3-D Secure WebView by taking over every navigation, so a page either yields a payment
 * token or is reloaded with extra headers. A URL whose query holds a non-empty cko-payment-token
 * is handed to the activity's payWithCard, and the WebView is hidden. Other URLs load with the
 * country, auth and access headers when they point at the API host. Finishing a page hides the
 * activity's progress bar.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.webview3dsecureSubscription

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brilato.android.BuildConfig
import com.brilato.android.data.local.Preferences
import app.local.LocalDataStore
import com.brilato.qatar.R
import java.util.Locale

class WebView3dSecureClient(private val webView3dActivity: WebView3DSecureSubscriptionActivity) : WebViewClient() {

    private fun customHeaders(url: String): Map<String, String> {
        val map = HashMap<String, String>()
        // The account's headers go to the API's host only, not to the issuer's pages.
        if (Uri.parse(url).host != Uri.parse(BuildConfig.API_URL).host) return map
        map["cid"] = "" + LocalDataStore.getCountry().id
        map["auth_token"] = Preferences.getInstance(webView3dActivity).authToken!! + ""
        map["access_token"] = "YOUR_ACCESS_TOKEN"
        return map
    }


    override fun onPageFinished(view: WebView, url: String) {
        webView3dActivity.hideWebProgress()
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    @SuppressLint("NewApi")
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Returning null lets the WebView fetch every resource itself.
        return null
    }


    /**
     * Always returns true, so the WebView never follows a link on its own. A token URL stops here,
     * and any other URL is reloaded through loadUrl with headers.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        val url = request?.url.toString()
        val isValid = checkCreditCardToken(url)


        if (isValid)
            return true



        if (view != null) {
            view.loadUrl(request?.url.toString(), customHeaders(url))
        }
        return true
    }

    /**
     * This older overload reloads with headers but does not check for a token.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url, customHeaders(url))
        return true
    }

    private fun checkCreditCardToken(url: String): Boolean {
        val paymentToken = Uri.parse(url).getQueryParameter("cko-payment-token")

        // For example, a query of cko-payment-token=abc passes abc to payWithCard, while an empty
        // value or a missing parameter returns false.
        val hasPayToken = paymentToken != null && paymentToken.isNotEmpty()
        if (hasPayToken) {
            webView3dActivity.payWithCard(paymentToken!!)
            webView3dActivity.findViewById<WebView>(R.id.webView).visibility = View.INVISIBLE
            return true
        }
        return false
    }
}
