/*
 * Sends custom events and purchases to the shared Appboy (Braze) instance, building
 * AppboyProperties from the call's arguments and from the profile, email and user id stored in
 * Preferences. Every custom event goes through logEvent, which logs the event and then requests an
 * immediate data flush. logCategoryOpened also forwards the category to AdjustTracker. logPurchase
 * first logs an "app_order" event, then records the purchase itself. getHighestPricedItem is a
 * standalone helper that no other method here calls.
 */
package app.braze

import android.content.Context
import app.analytics2.AdjustTracker
import app.local.LocalDataStore
import com.appboy.Appboy
import com.appboy.models.outgoing.AppboyProperties
import com.brilato.android.data.local.MenuItemEntityRealm
import com.brilato.android.data.local.Preferences
import java.math.BigDecimal

object BrazeEventLogger{

    /**
     * Scans the list once and keeps the first item whose price is strictly higher than the best so
     * far, so ties go to the earlier item. Example: prices 3, 5, 5 return the first item priced 5.
     * The running best starts at 0.0, so an empty list, or one where no price is above zero,
     * returns a new MenuItemEntityRealm instead of a list element.
     */
    fun getHighestPricedItem(itemEntityRealms: List<MenuItemEntityRealm>): MenuItemEntityRealm {
        var tempPrice = 0.0
        var tempItem = MenuItemEntityRealm()
        // Gives the fallback result an empty name, which is what callers get when no item wins the
        // scan.
        tempItem.setName("")
        for (item in itemEntityRealms) {
            val price: Double = item.getPrice().toDouble()
            if (price > tempPrice) {
                tempPrice = price
                tempItem = item
            }
        }
        return tempItem
    }

    /**
     * properties may be null for events that carry no attributes. The flush runs after every
     * event, so each call asks the SDK to send its queued data straight away.
     */
    fun logEvent(context: Context, eventName:String, properties: AppboyProperties?){
        val appboy = Appboy.getInstance(context)
        appboy.logCustomEvent(eventName, properties)
        flushData(context)
    }

    fun logCancelEvent(context: Context){
        logEvent(context, "black_cancel", null)
    }

    fun logPageViewEvent(context: Context){
        logEvent(context, "black_view_page", null)
    }

    fun logCategoryOpened(context: Context, categoryName:String){
        val properties = AppboyProperties()
        // Uses the same key that BrazeUserTracker.trackRestaurantViewed writes as a user
        // attribute, so the event property and the user attribute share one name.
        properties.addProperty(LastViewedCategoryKey.categoryKey, categoryName)
        this.logEvent(context, "app_menu_category_opened", properties)
        // Passes the category name as both arguments.
        AdjustTracker.trackLastViewedCategory(categoryName, categoryName)
        this.flushData(context)
    }

    fun logGuestCheckout(context: Context){
        // profile may be null. In that case the first name and phone are sent as null values.
        val profile = Preferences.getInstance(context).profile
        var email = Preferences.getInstance(context).email
        var userId = Preferences.getInstance(context).userId

        val properties = AppboyProperties()
        properties.addProperty("First Name", profile?.firstName)
        properties.addProperty("Phone", profile?.phone)
        properties.addProperty("Mail", email)
        properties.addProperty("User ID", userId)

        logEvent(context, "app_guest_checkout", properties)

    }

    fun logOrder(context: Context){
        logEvent(context, "app_order", null)
    }

    fun logAddToBasket(context: Context, productName: String, productID: String){
        val properties = AppboyProperties()
        properties.addProperty("app_abandoned_cart_product_name", productName)
        properties.addProperty("app_abandoned_cart_product_id", productID)
        logEvent(context, "app_add_to_basket", properties)
    }

    fun logDishOpened(context: Context, productID: String, productName: String){
        val properties = AppboyProperties()
        properties.addProperty("app_last_viewed_product_id", productID)
        properties.addProperty("app_last_viewed_product_name", productName)
        logEvent(context, "app_dish_opened", properties)
    }

    fun logPurchase(context: Context, restaurantId:String, orderValue :Double, currency :String){
        val profile  = Preferences.getInstance(context).profile
        // Falls back to an empty city id when LocalDataStore has no current area.
        val cityId = if (LocalDataStore.getCurrentArea() != null) LocalDataStore.getCurrentArea().getArea_id() else ""

        val properties = AppboyProperties()
        properties.addProperty("first_user_name", profile?.firstName )
        properties.addProperty("last_user_name", profile?.lastName)
        properties.addProperty("address", profile?.address?.id)
        properties.addProperty("restaurant", restaurantId)
        properties.addProperty("city", cityId)
        properties.addProperty("order_value", orderValue)
        properties.addProperty("platform", "Android")

        // Logs the separate "app_order" custom event, which is flushed on its own, before the
        // purchase record below.
        this.logOrder(context)
        val appboy = Appboy.getInstance(context)
        // Records restaurantId as the product id with a quantity of 1. BigDecimal.valueOf converts
        // through the double's shortest string form, so 12.5 becomes exactly 12.5 and 0.1 becomes
        // 0.1 rather than its long binary expansion.
        appboy.logPurchase(restaurantId, currency, BigDecimal.valueOf(orderValue), 1, properties)
        this.flushData(context)
    }

    fun logRestaurantOpened(context: Context, restaurantID: String, restaurantName: String){
        val properties = AppboyProperties()
        properties.addProperty("app_last_viewed_restaurant_id", restaurantID)
        properties.addProperty("app_last_viewed_restaurant_name", restaurantName)
        logEvent(context, "app_restaurant_opened", properties)
    }

    fun logRegistrationFinished(context: Context){
        val properties = AppboyProperties()
        properties.addProperty("app_user_registration", "finished")
        this.logEvent(context, "app_finish_registration", properties)
    }

    fun logVoucherFailed(context: Context, voucher: String){
        val properties = AppboyProperties()
        properties.addProperty("app_voucher_failed", voucher)
        logEvent(context, "app_voucher_failed", properties)
    }

    fun logVoucherRedeemed(context: Context, coupon: String, couponValue :Double){
        val properties = AppboyProperties()
        properties.addProperty("app_voucher_redeemed_coupon", coupon)
        properties.addProperty("app_voucher_redeemed_coupon_value", couponValue)
        logEvent(context, "app_voucher_redeemed", properties)
    }

    private fun flushData(context: Context){
        Appboy.getInstance(context).requestImmediateDataFlush()
    }
}
