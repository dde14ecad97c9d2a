package com.brilato.android.ui.activities.paymentwebview;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

/**
 * Watches the payment page's navigation for its end. The payment server redirects to a URL whose
 * last path segment is "success" when the payment went through, or "failure" (with an optional
 * "message" query parameter) when it did not. tel: and mailto: links open the dialer or mail app.
 */
public class PaymentWebViewClient extends WebViewClient {
    private final WebViewActivity activity;

    public PaymentWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if ("tel".equalsIgnoreCase(uri.getScheme())) {
            activity.dialPhone(url);
            return true;
        }
        if ("mailto".equalsIgnoreCase(uri.getScheme())) {
            activity.sendEmail(url);
            return true;
        }
        List<String> segments = uri.getPathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        if ("success".equalsIgnoreCase(last)) {
            activity.showSuccessMessage();
            return true;
        }
        if ("failure".equalsIgnoreCase(last)) {
            activity.showErrorMessage(uri.getQueryParameter("message"));
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideProgress();
    }
}
