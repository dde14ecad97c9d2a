/*
 * Shows a 3-D Secure page in a WebView and reports its outcome through Secure3dPresenter.
 * createIntent puts the URL under the "URL_3D_SECURE" extra. onCreate attaches the presenter,
 * reads that extra and loads the URL with JavaScript on and a Secure3dWebViewClient given this
 * activity. payWithCard passes a token to the presenter, which answers through the Secure3dView
 * methods: progress, a success toast with RESULT_OK, or an error toast followed by leaving the
 * screen.
 */
package com.brilato.android.ui.activities.checkoutsdk.profileaddcard.webview3dsecure

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import app.secure3d.Secure3dPresenter
import app.secure3d.Secure3dView
import app.secure3d.Secure3dWebViewClient
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.qatar.R
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar

class WebView3DSecure : BaseActivity(), Secure3dView {


    override fun setLayoutID(): Int {
        return R.layout.activity_web_view3_dsecure
    }


    private val presenter by lazy { Secure3dPresenter() }


    /**
     * Acts only on key-up of BACK. If the WebView has history, it goes back one page and consumes
     * the event; otherwise it returns false so the activity handles back. A null event throws.
     */
    private fun handleKeyBack(activity: WebView3DSecure, view: View, i: Int, keyEvent: KeyEvent?): Boolean {
        if (keyEvent!!.action == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
            if (activity.findViewById<WebView>(R.id.webView).canGoBack()) {
                activity.findViewById<WebView>(R.id.webView).goBack()
                return true
            }
        }
        return false
    }


    fun hideWebProgress() {
        // The null check lets this run when the layout has no webProgressBar.
        if (findViewById<SmoothProgressBar?>(R.id.webProgressBar) != null) {
            findViewById<SmoothProgressBar?>(R.id.webProgressBar).visibility = View.GONE
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    fun load3dUrl(url: String) {
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = Secure3dWebViewClient(this)
        findViewById<WebView>(R.id.webView).loadUrl(url)
        findViewById<WebView>(R.id.webView).setOnKeyListener { view, i, keyEvent ->
            handleKeyBack(
                this@WebView3DSecure,
                view,
                i,
                keyEvent
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val toolbarTitle = this.toolbarTitle
        toolbarTitle?.text = getString(R.string.web_view_3d_secure)

        presenter.attachView(this)
        load3dUrl(intent.getStringExtra("URL_3D_SECURE") ?: "")
    }

    fun payWithCard(token: String) {
        presenter.validate3DSecure(token)
    }

    override fun returnBack() {
        super.onBackPressed()
    }

    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        // Leaves without setting RESULT_OK after showing the error.
        returnBack()
    }

    override fun showLoadingProgress() {
        super.showProgress()
    }

    override fun showSuccessMessage() {
        Toast.makeText(this, R.string.card_added_successfully, Toast.LENGTH_LONG).show()
        // The result is set, but the activity is not finished here.
        setResult(Activity.RESULT_OK)
    }

    companion object {

        fun createIntent(context: Context, url: String): Intent {
            val redirectUrl = Intent(context, WebView3DSecure::class.java)
            redirectUrl.putExtra("URL_3D_SECURE", url)
            return redirectUrl
        }
    }
}
