/*
 * Steers the 3-D Secure web view by checking each navigation for a payment token in its query
 * string. A token is handed to the activity and the web view is hidden. Other navigations are
 * reloaded with extra headers, which are added only for the API host. When a page finishes, the
 * activity's progress indicator is hidden.
 */
package app.secure3d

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
import com.brilato.android.ui.activities.checkoutsdk.profileaddcard.webview3dsecure.WebView3DSecure
import java.util.HashMap
import java.util.Locale

class Secure3dWebViewClient(private val activity: WebView3DSecure) : WebViewClient() {

    /**
     * Returns true only when the cko-payment-token query parameter is present and non-empty; for
     * example, ...?cko-payment-token=abc passes abc to payWithCard.
     */
    private fun handleCardToken(url: String): Boolean {
        val cardToken = Uri.parse(url).getQueryParameter("cko-payment-token")
        if (!cardToken.isNullOrEmpty()) {
            activity.payWithCard(cardToken)
            activity.findViewById<WebView>(R.id.webView).visibility = View.INVISIBLE
            return true
        }
        return false
    }

    /**
     * Returning true after calling loadUrl cancels the WebView's own navigation and replaces it
     * with one carrying the built headers. In the token case nothing further is loaded.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        if (handleCardToken(url)) {
            return true
        }
        view?.loadUrl((request?.url ?: null).toString(), buildRequestHeaders(url))
        return true
    }

    @SuppressLint("NewApi")
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return null
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        activity.hideWebProgress()
        super.onPageFinished(view, url)
    }

    /**
     * This string-URL callback does no token check, so every URL is reloaded with the built
     * headers.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url, buildRequestHeaders(url))
        return true
    }

    private fun buildRequestHeaders(url: String): Map<String, String> {
        val headers = HashMap<String, String>()
        // The account's headers go to the API's host only, not to the issuer's pages.
        if (Uri.parse(url).host != Uri.parse(BuildConfig.API_URL).host) return headers

        headers.put("cid", "${LocalDataStore.getCountry().id}")
        // The !! throws if no auth token is stored for this context.
        headers.put("auth_token", "${Preferences.getInstance(activity).authToken!!}")
        headers.put("access_token", "YOUR_ACCESS_TOKEN")

        return headers;
    }
}
