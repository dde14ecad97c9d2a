/*
 * Adds a fixed set of headers to every outgoing OkHttp request, covering content type, device, app
 * version, language, country and vertical. Values are read from the Context and from local stores
 * on each call, so a change to language, country or vertical applies to the next request. The auth
 * token header is sent only once a token is stored.
 */
package app.network

import android.content.Context
import app.helpers.AppUtils
import app.local.LocalDataStore
import com.brilato.android.data.local.Preferences
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a request that already carries one of these
        // names sends both values.
        val requestBuilder = chain.request().newBuilder()
                .addHeader("Cache-Control", "no-cache")
                .addHeader("Accept", "application/json")
                .addHeader("access_token", "YOUR_ACCESS_TOKEN")
                .addHeader("device_source", "2")
                .addHeader("device_type", AppUtils.getDeviceInfo(context))
                .addHeader("app_version", AppUtils.getAppVersionName())
                .addHeader("udid", AppUtils.getAndroidId(context))
                .addHeader("lang", if (Preferences.getInstance(context).language == 0) "en" else "ar")
                .addHeader("cid", if (LocalDataStore.getCountry() != null) LocalDataStore.getCountry().id.toString()+"" else "1")
                .addHeader("vertical_id", if (LocalDataStore.getVertical() != null)LocalDataStore.getVertical().vertical_id.toString()+"" else "1")

        if (Preferences.getInstance(context).authToken != null) {
            requestBuilder.addHeader("auth_token", Preferences.getInstance(context).authToken)
        }
        return chain.proceed(requestBuilder.build())
    }
}
