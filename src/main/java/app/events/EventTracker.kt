/*
 * Sends app events to the Facebook SDK's AppEventsLogger. Each track method fills a bundle of
 * standard event parameters and logs one standard event, with a value to sum where it takes a
 * price or amount. trackSearchItem goes through CarriageApplication.logger, so it needs no context
 * but depends on that logger being set up; the other track methods make a new logger from the
 * given context. setSignedIn only updates isSignedIn and logs nothing.
 */
package app.events

import android.content.Context
import androidx.core.os.bundleOf
import com.brilato.android.app.CarriageApplication
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

/**
 * App events sent to Facebook through AppEventsLogger (CarriageApplication.logger when no context
 * is given). Written from the calls in app.analytics.AnalyticsTracker.
 */
object EventTracker {

    /**
     * price becomes the event's value to sum; a null currency is still put in the bundle under its
     * key.
     */
    fun trackItemAdded(context: Context, itemId: String, itemName: String, currency: String?, price: Double) {
        AppEventsLogger.newLogger(context).logEvent(
            AppEventsConstants.EVENT_NAME_ADDED_TO_CART, price, bundleOf(
                AppEventsConstants.EVENT_PARAM_CONTENT_ID to itemId,
                AppEventsConstants.EVENT_PARAM_CONTENT to itemName,
                AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to "product",
                AppEventsConstants.EVENT_PARAM_CURRENCY to currency
            )
        )
    }

    /**
     * contentType comes from the caller, whereas trackItemAdded always sends product.
     */
    fun trackItemClicked(context: Context, contentType: String, itemId: String, currency: String?, price: Double) {
        AppEventsLogger.newLogger(context).logEvent(
            AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, price, bundleOf(
                AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to contentType,
                AppEventsConstants.EVENT_PARAM_CONTENT_ID to itemId,
                AppEventsConstants.EVENT_PARAM_CURRENCY to currency
            )
        )
    }

    /**
     * The last signed-in state reported. It is kept here, since no event is logged for it.
     */
    var isSignedIn = false
        private set

    /**
     * The context is not used.
     */
    fun setSignedIn(context: Context, signedIn: Boolean) {
        isSignedIn = signedIn
    }

    fun trackOrderValue(context: Context, value: Double) {
        // Only the value is logged, with no currency or other parameters.
        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, value)
    }

    fun trackSearchItem(vendorId: String, source: String, itemName: String) {
        CarriageApplication.logger.logEvent(
            AppEventsConstants.EVENT_NAME_SEARCHED, bundleOf(
                AppEventsConstants.EVENT_PARAM_CONTENT_ID to vendorId,
                AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to source,
                AppEventsConstants.EVENT_PARAM_SEARCH_STRING to itemName
            )
        )
    }

    fun trackSignUp(context: Context, registrationMethod: String) {
        AppEventsLogger.newLogger(context).logEvent(
            AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, bundleOf(
                AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD to registrationMethod
            )
        )
    }

    fun trackCartSummary(
        context: Context,
        restaurantId: String,
        restaurantName: String,
        itemCount: Int,
        paymentInfoAvailable: Boolean,
        currency: String?,
        amount: Double
    ) {
        // amount is the event's value to sum, and paymentInfoAvailable is sent as the string 1 or
        // 0.
        AppEventsLogger.newLogger(context).logEvent(
            AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, amount, bundleOf(
                AppEventsConstants.EVENT_PARAM_CONTENT_ID to restaurantId,
                AppEventsConstants.EVENT_PARAM_CONTENT to restaurantName,
                AppEventsConstants.EVENT_PARAM_NUM_ITEMS to itemCount,
                AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE to if (paymentInfoAvailable) "1" else "0",
                AppEventsConstants.EVENT_PARAM_CURRENCY to currency
            )
        )
    }
}
