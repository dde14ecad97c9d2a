/*
 * Sends Firebase Analytics events through the shared CarriageApplication.firebaseAnalytics
 * instance. Each event's parameter Bundle is built from the caller's arguments or from
 * LocalDataStore values (cart totals and the country's currency code). Most methods return early
 * without logging when AppUtils.isFeatureEnabled() is false. The two far-location events skip that
 * check and send no parameters. The object keeps no state of its own.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.helpers.AppUtils
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.MenuItemEntityRealm
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import java.math.BigDecimal
import java.util.Currency
import androidx.core.os.bundleOf

object AnalyticsTracker {

    /**
     * A null price falls back to 0.0, and BigDecimal.valueOf turns a double such as 12.5 into the
     * string "12.5". Currency.getInstance throws IllegalArgumentException if the stored code is
     * not a known ISO 4217 code.
     */
    fun logAddToCart(menuItem: RestaurantDetailsMenuItem) {
        if (!AppUtils.isFeatureEnabled()) {
            return
        }
        CarriageApplication.firebaseAnalytics.logEvent(
            "add_to_cart", bundleOf(
                "price" to BigDecimal.valueOf(menuItem.price ?: 0.0).toString(),
                "currency" to Currency.getInstance(LocalDataStore.getCountry().iso_code_three).toString(),
                "item_name" to menuItem.name,
                "item_id" to menuItem.id
            )
        )
    }

    fun logFarLocationAddAddress() {
        CarriageApplication.firebaseAnalytics.logEvent(
            "far_location_add_address", null
        )
    }

    fun logFarLocationUseSavedAddress() {
        CarriageApplication.firebaseAnalytics.logEvent(
            "far_location_use_saved_address", null
        )
    }

    /**
     * These keys are capitalised, so report queries must match that case exactly.
     */
    fun logLiveOrder(appVersion: String, systemVersion: String, device: String, paymentOption: String) {
        if (!AppUtils.isFeatureEnabled()) {
            return
        }
        val logData = bundleOf(
            "AppVersion" to appVersion,
            "Version" to systemVersion,
            "Device" to device,
            "PaymentOption" to paymentOption
        )
        CarriageApplication.firebaseAnalytics.logEvent(
            "LiveOrder", logData
        )
    }

    fun logEcommercePurchase(
        activity: Context,
        menuItemEntityRealms: List<MenuItemEntityRealm>,
        orderId: String,
        restaurant: RestaurantsHomeModel,
        amount: Double,
        quantity: Int,
        payment_type: String
    ) {
        if (!AppUtils.isFeatureEnabled()) return
        val bundle = Bundle()
        // Price and quantity are read from LocalDataStore.getCartTotals(), which is called twice.
        // Its second value must be non-null or !! throws, and a null first value becomes quantity
        // 0.
        bundle.putString("price", BigDecimal.valueOf(LocalDataStore.getCartTotals().second!!).toString())
        bundle.putString("currency", Currency.getInstance(LocalDataStore.getCountry().iso_code_three).toString())
        bundle.putString("item_name", restaurant.name)
        bundle.putInt("Quantity", LocalDataStore.getCartTotals().first?.toInt() ?: 0)
        // item_id carries the order id and item_name the restaurant name, while success is fixed
        // at true.
        bundle.putString("item_id", orderId)
        bundle.putBoolean("success", true)
        CarriageApplication.firebaseAnalytics.logEvent(
            "ecommerce_purchase", bundle
        )
    }

    /**
     * Price and currency are derived as in the purchase event, so this also throws when the cart
     * total's second value is null.
     */
    fun logBeginCheckout() {
        if (!AppUtils.isFeatureEnabled()) return
        CarriageApplication.firebaseAnalytics.logEvent(
            "begin_checkout", bundleOf(
                "price" to BigDecimal.valueOf(LocalDataStore.getCartTotals().second!!).toString(),
                "currency" to Currency.getInstance(LocalDataStore.getCountry().iso_code_three).toString()
            )
        )
    }

    fun logViewItem(contentName: String, contentId: String) {
        if (!AppUtils.isFeatureEnabled()) {
            return
        }
        CarriageApplication.firebaseAnalytics.logEvent(
            "view_item", bundleOf(
                "content" to contentName,
                "content_type" to "",
                "item_id" to contentId
            )
        )
    }

}
