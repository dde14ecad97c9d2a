/*
 * Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk.FreshchatWebViewListener, not served
 * here): told when the SDK's web view has changed the app's locale.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;

import java.lang.ref.WeakReference;

public interface FreshchatWebViewListener {
    void onLocaleChangedByWebView(WeakReference<Context> activityContext);
}
