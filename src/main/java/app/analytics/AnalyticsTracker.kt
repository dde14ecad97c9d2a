/*
 * Sends app events to several analytics back ends from one place: Braze (BrazeUserTracker,
 * BrazeEventLogger), AdjustTracker, EventTracker, UserAttributeTracker, Firebase,
 * GSearchAnalyticsHelper and the AnalyticsTracker objects in the analytics and app.analytics3
 * packages. Most methods pass their arguments to a single back end. A few, such as addItemToCart,
 * trackOrderPlaced, trackRestaurantLoaded and trackSignUp, call several back ends one after
 * another. The object keeps no state of its own. Cart contents, cart totals and the selected
 * country come from LocalDataStore, and search context comes from GSearchConfig, so those stores
 * must be filled before the methods that read them are called.
 */
package app.analytics

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.analytics2.AdjustTracker
import app.braze.BrazeEventLogger
import app.braze.BrazeUserTracker
import app.events.EventTracker
import app.helpers.UiHelper
import app.local.LocalDataStore
import app.swimlane.SwimLaneResponse
import analytics2.UserAttributeTracker
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.MenuItemEntityRealm
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.createordermodels.OrderResponse
import com.brilato.android.data.models.home.RestaurantSummary
import com.brilato.android.data.models.recommendationsmodels.RecommendationsResponse
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.android.data.models.restaurantdetailsmodels.categories.ItemCategoryModel
import com.brilato.android.data.models.userresponsesmodels.Address
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.globalsearch.tracker.GSearchAnalyticsHelper
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.qatar.R
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsTracker {

    @JvmStatic
    fun trackItemAdded(
        context: Context,
        item: RestaurantDetailsMenuItem?,
        realm: MenuItemEntityRealm?,
        restaurant: RestaurantsHomeModel,
        catName: String,
        eventOrigin: String
    ) {
        app.analytics3.AnalyticsTracker.trackRemoveFromCart(
            context,
            item,
            realm,
            restaurant,
            catName,
            eventOrigin
        )
    }

    @JvmStatic
    @JvmOverloads
    fun addItemToCart(
        context: Context,
        item: RestaurantDetailsMenuItem?,
        realm: MenuItemEntityRealm?,
        restaurant: RestaurantsHomeModel,
        catName: String,
        index: Int = -1,
        eventOrigin: String
    ) {
        // Both Braze calls report the highest-priced entry in LocalDataStore.getMenuItems(), which
        // need not be the item passed in. getHighestPricedItem is evaluated again for every
        // argument, four times in all. A null name is sent as an empty string.
        BrazeUserTracker.trackAbandonedCart(
            context,
            BrazeEventLogger.getHighestPricedItem(LocalDataStore.getMenuItems()).id.toString(),
            BrazeEventLogger.getHighestPricedItem(LocalDataStore.getMenuItems()).name ?: ""
        )
        // This call takes the name first and the id second, the reverse of the order
        // trackAbandonedCart uses just above.
        BrazeEventLogger.logAddToBasket(
            context,
            BrazeEventLogger.getHighestPricedItem(LocalDataStore.getMenuItems()).name ?: "",
            BrazeEventLogger.getHighestPricedItem(LocalDataStore.getMenuItems()).id.toString()
        )

        // Marks the user as having a started cart. trackOrderPlaced sets this flag back to false
        // once an order goes through.
        UserAttributeTracker.setCartStarted(true)
        AdjustTracker.trackRestaurantViewed(restaurant)
        app.analytics3.AnalyticsTracker.trackAddToCart(
            context,
            item,
            realm,
            restaurant,
            catName,
            index,
            eventOrigin
        )

        // The item-level EventTracker and analytics events fire only when item is non-null. A
        // missing price is reported as 0.0.
        if (item != null) {
            EventTracker.trackItemAdded(
                context,
                item.id,
                item.name,
                LocalDataStore.getCountry()?.iso_code_three,
                item.price ?: 0.0
            )
            analytics.AnalyticsTracker.logAddToCart(item)
        }
    }

    /**
     * Reports one item tap to five back ends in turn. EventTracker receives an empty string as its
     * second argument, and trackProductDetails receives the fixed values 1 and 1.
     */
    @JvmStatic
    fun trackItemClick(context: Context, menuItem: RestaurantDetailsMenuItem, restaurant: RestaurantsHomeModel) {
        val iso3 = LocalDataStore.getCountry()?.iso_code_three
        EventTracker.trackItemClicked(context, "", menuItem.id, iso3, menuItem.price ?: 0.0)
        analytics.AnalyticsTracker.logViewItem(menuItem.name, menuItem.id)
        BrazeEventLogger.logDishOpened(context, menuItem.id, menuItem.name)
        BrazeUserTracker.trackProductViewed(context, menuItem.id, menuItem.name)
        app.analytics3.AnalyticsTracker.trackProductDetails(
            restaurant.id,
            menuItem.name,
            menuItem.id,
            1,
            1,
            context
        )
    }


    // Auth
    fun trackLoginError(email: String, loginType: String, loginError: String) {
        app.analytics3.AnalyticsTracker.trackLoginError(email, loginType, loginError)
    }

    /**
     * Records an Adjust session, then refreshes the stored user attributes and the Braze profile
     * for the current user.
     */
    fun trackLogout(context: Context) {
        AdjustTracker.trackUserSession(context)
        app.analytics3.AnalyticsTracker.trackLoginStarted(context, "")
        UserAttributeTracker.updateUserAttributes()
        BrazeUserTracker.setUserProfile(context)
    }
    fun trackSessionStart(context: Context) = app.analytics3.AnalyticsTracker.trackSessionStarted(context)

    fun trackRestaurantView(restaurant: RestaurantsHomeModel, context: Context) {
        app.analytics3.AnalyticsTracker.trackShopViewed(restaurant.id, context)
    }

    // Ordering
    fun trackOrderPlaced(
        context: Context,
        restaurant: RestaurantsHomeModel,
        paymentTypeString: String,
        order: OrderResponse,
        couponCode: String,
        couponAmount: Double,
        isPickup: Boolean,
        deliveryDate: String,
        deliveryTime: String,
        isGuestCheckout: Boolean,
        address: Address,
        productIds: List<String>
    ) {
        // AdjustTracker.trackOrder receives the first-order flag as the string "true" or "false".
        // The other calls receive the Boolean itself.
        val firstOrder = if (order.isFirst_order) "true" else "false"

        EventTracker.setSignedIn(context, true)
        // The order value is the cart total plus the restaurant's delivery fee, for example 40.0 +
        // 5.0 = 45.0. The `!!` throws a NullPointerException when the second value of the totals
        // pair is null, so cart totals must exist before this runs. The same sum goes to Braze and
        // the search event.
        EventTracker.trackOrderValue(context, LocalDataStore.getCartTotals().second!! + restaurant.delivery_fee)

        // The SDK level is turned into a String by concatenating it with an empty string.
        analytics.AnalyticsTracker.logLiveOrder(
            Preferences.getInstance(context).appVersionName,
            "" + Build.VERSION.SDK_INT,
            Build.DEVICE,
            paymentTypeString
        )

        BrazeUserTracker.setUserStatus(context, order.isFirst_order)
        BrazeUserTracker.setUserProfile(context)
        BrazeUserTracker.trackOrderPlaced(context, restaurant, address)

        BrazeEventLogger.logPurchase(
            context,
            restaurant.id,
            LocalDataStore.getCartTotals().second!! + restaurant.delivery_fee,
            LocalDataStore.getCountry().iso_code_three
        )
        if (isGuestCheckout) {
            BrazeEventLogger.logGuestCheckout(context)
        }
        // A coupon that is empty or only whitespace skips the voucher event.
        if (!couponCode.isBlank()) {
            BrazeEventLogger.logVoucherRedeemed(context, couponCode, couponAmount)

        }

        // First orders send an extra completed-order event to Adjust. trackOrder below fires for
        // every order, first or not.
        if (order.isFirst_order) {
            AdjustTracker.trackOrderCompleted(
                order.orderId,
                restaurant,
                couponCode,
                couponAmount,
                paymentTypeString,
                context
            )
        }
        AdjustTracker.trackOrder(
            order.orderId,
            firstOrder,
            restaurant,
            couponCode,
            couponAmount,
            paymentTypeString,
            context
        )

        app.analytics3.AnalyticsTracker.trackTransaction(
            restaurant,
            order,
            paymentTypeString,
            isPickup,
            order.isFirst_order,
            couponCode,
            couponAmount,
            deliveryDate,
            deliveryTime,
            context
        )

        app.analytics3.AnalyticsTracker.trackCheckoutLoaded(context, restaurant, paymentTypeString)
        // After the order, the cart-started flag is cleared and the customer type is set from the
        // first-order flag.
        UserAttributeTracker.setCartStarted(false)
        UserAttributeTracker.setUserCustomerType(order.isFirst_order)

        // Ties the order back to the search that led to it, using the search term, request id and
        // test groups currently held in GSearchConfig. The total sent here includes the delivery
        // fee.
        GSearchAnalyticsHelper.fireTackEvent(
            "order",
            "order_created",
            GSearchConfig.searchTerm,
            GSearchConfig.typedTerm,
            GSearchConfig.requestId,
            restaurant.id,
            productIds,
            "checkout",
            GSearchConfig.trackingCode,
            GSearchConfig.CONFIG,
            GSearchConfig.testingGroups,
            "",
            order.orderId,
            LocalDataStore.getCartTotals().second!! + restaurant.delivery_fee,
            context
        )

        // Unlike the events above, this total excludes the delivery fee. The count is the size of
        // the stored menu-item list.
        analytics.AnalyticsTracker.logEcommercePurchase(
            context,
            LocalDataStore.getMenuItems(),
            order.orderId,
            restaurant,
            LocalDataStore.getCartTotals().second!!,
            LocalDataStore.getMenuItems().size,
            paymentTypeString
        )
    }

    fun trackPaymentTypeSelected(context: Context, restaurant: RestaurantsHomeModel, paymentTypeName: String) {
        app.analytics3.AnalyticsTracker.trackPaymentSelected(restaurant, paymentTypeName, context)
    }

    // Registration
    fun trackSignInError(email: String, error: String) {
        app.analytics3.AnalyticsTracker.trackRegistrationError(email, error)
    }

    // Screen tracking
    fun trackScreenView(context: Context, screenName: String, screenType: String) {
        app.analytics3.AnalyticsTracker.trackScreenView(screenName, screenType)
    }

    fun trackScreenLeave(context: Context, screenType: String, screenName: String) {
        app.analytics3.AnalyticsTracker.trackScreenEntered(context, screenType, screenName)
    }

    fun trackScreenError(context: Context, screenType: String, screenName: String, errorMessage: String) {
        app.analytics3.AnalyticsTracker.trackScreenError(context, screenType, screenName, errorMessage)
    }

    // Search and browse
    fun trackSearch(searchQuery: String, allRestaurants: List<RestaurantSummary>, cuisinesSelectedNames: List<String>) {
        AdjustTracker.trackSearch(searchQuery, allRestaurants, cuisinesSelectedNames)
    }

    fun trackSearchItemClick(
        context: Context,
        screenType: String,
        screenName: String,
        pos: Int,
        i: Int,
        gSearchItem: GSearchItem,
        siteArg: Int
    ) {
        app.analytics3.AnalyticsTracker.trackSearchResult(context, screenType, screenName, pos, i, gSearchItem, siteArg)
        // A null vendorId is sent as an empty string. The source label is "Local" only when
        // GSearchConfig.CONFIG equals "on_device_search" and "Onlineitem" otherwise.
        EventTracker.trackSearchItem(
            gSearchItem.itemData.vendorId ?: "",
            if (GSearchConfig.CONFIG == "on_device_search") "Local" else "Onlineitem",
            gSearchItem.itemData.name
        )

    }

    fun trackCartOpened(context: Context) {
        BrazeUserTracker.trackCheckoutProceed(context)
    }

    fun trackVendorClick(
        restaurant: RestaurantSummary,
        searchQuery: String,
        rowPosition: Int,
        vendorClickOrigin: String,
        context: Context,
        swimLaneRepoHomeResponse: SwimLaneResponse?
    ) {
        // The restaurant's user attributes are stored before the click event is sent.
        UserAttributeTracker.setRestaurantAttributes(restaurant)
        app.analytics3.AnalyticsTracker.trackVendorClick(restaurant, vendorClickOrigin, rowPosition, searchQuery, context, swimLaneRepoHomeResponse)

    }

    // Restaurant interaction
    fun trackRestaurantOpen(restaurant: RestaurantsHomeModel, context: Context) {
        app.analytics3.AnalyticsTracker.trackShopShared(restaurant.id, context)
    }

    fun trackRestaurantLoaded(
        context: Context,
        restaurant: RestaurantsHomeModel,
        categories: List<ItemCategoryModel>,
        swimlanePriorityRank: SwimLaneResponse?,
        swimlaneTrackingDataRank: Int
    ) {
        // Null cuisines are sent as an empty list. Both lists are copied into new mutable lists
        // before being passed to Braze.
        BrazeUserTracker.trackRestaurantViewed(context, restaurant.id, restaurant.name, categories.toMutableList(), (restaurant.cuisines ?: emptyList()).toMutableList())
        BrazeEventLogger.logRestaurantOpened(context, restaurant.id, restaurant.name)
        AdjustTracker.trackRestaurantOpened(restaurant)

        app.analytics3.AnalyticsTracker.trackShopDetailsLoaded(context, restaurant, swimlanePriorityRank, swimlaneTrackingDataRank)
    }

    fun trackBlackPrompt(context: Context, pageType: String) {
        app.analytics3.AnalyticsTracker.trackPageView(context, pageType)
    }

    fun trackPageOpened(context: Context, pageType: String) {
        app.analytics3.AnalyticsTracker.trackPageView(context, pageType)
    }

    // Subscription
    fun trackSubscriptionShown(context: Context, price: Double) {
        // The price is formatted by formatSubscriptionPrice and sent with the flag true and two
        // empty strings.
        app.analytics3.AnalyticsTracker.trackSubscription(
            context,
            formatSubscriptionPrice(context, price),
            true,
            "",
            ""
        )
    }

    fun trackSubscriptionPlan(context: Context, planModel: SubscriptionPlan) {
        app.analytics3.AnalyticsTracker.trackSubscriptionPlanSelected(context, planModel)
    }

    // Price / Payment
    fun trackPriceUpdate(context: Context, price: String) {
        app.analytics3.AnalyticsTracker.trackPageView(context, price)
    }

    fun trackPaymentComplete(restaurant: RestaurantsHomeModel, paymentTypeName: String, transactionId: String) {
        app.analytics3.AnalyticsTracker.trackPaymentCompleted(restaurant, paymentTypeName, transactionId)
    }

    fun trackAddressSelected(context: Context, address: Address) {
        app.analytics3.AnalyticsTracker.trackAddressAdded(context, address)
    }

    fun trackCheckoutScreen(context: Context, screenType: String) {
        BrazeUserTracker.trackRegistrationStarted(context)
        app.analytics3.AnalyticsTracker.trackPaymentSelected(screenType)
    }

    // Vendor / List tracking
    fun trackVendorList(
        searchQuery: String,
        allRestaurants: List<RestaurantSummary>,
        cuisinesSelectedIds: List<String>,
        cuisinesSelectedNames: List<String>,
        vendorListTrigger: String,
        searchResponse: RecommendationsResponse?,
        context: Context
    ) {
        // The same search data is sent as two analytics3 events, list loaded and then list
        // filtered. Note that the second call takes context before searchResponse, the reverse of
        // the first call.
        AdjustTracker.trackRestaurantListViewed(allRestaurants)
        app.analytics3.AnalyticsTracker.trackVendorListLoaded(
            vendorListTrigger,
            searchQuery,
            allRestaurants,
            cuisinesSelectedIds,
            cuisinesSelectedNames,
            searchResponse,
            context
        )
        app.analytics3.AnalyticsTracker.trackVendorListFiltered(
            vendorListTrigger, searchQuery, allRestaurants, cuisinesSelectedIds, cuisinesSelectedNames, context, searchResponse
        )
    }

    fun trackLocationPermission() {
        // The permission is always reported under the fixed name "geolocation".
        app.analytics3.AnalyticsTracker.trackPermissionRequested("geolocation")
    }

    /**
     * Fills the subscription string resource with the price from UiHelper.formatPrice and the
     * selected country's getCur(0) value. The result is what trackSubscriptionShown reports.
     */
    fun formatSubscriptionPrice(context: Context, price: Double): String {
        // The format arguments are passed as formatted price first and currency second, so the
        // placeholders in the string resource must follow that order.
        return context.getString(
            R.string.subscriotion_type,
            UiHelper.formatPrice(price),
            LocalDataStore.getCountry().getCur(0)
        )
    }

    // Lifecycle
    fun trackAppBackground() {
        app.analytics3.AnalyticsTracker.trackSessionEnded()
    }

    fun trackCheckoutMapScreen() {
        app.analytics3.AnalyticsTracker.trackMapOpened("checkoutMapAddressScreen")
    }

    fun trackFeatureFlag(featureStatus: Boolean, fwfFeature: String, fwfVariation: String) {
        app.analytics3.AnalyticsTracker.trackFeatureFlag(featureStatus, fwfFeature, fwfVariation)
    }

    // Misc
    fun trackDeepLink(context: Context, deeplink: Uri?) {
        // An Adjust session is recorded before the deep link event. The other deep link fields are
        // sent as empty strings.
        AdjustTracker.trackUserSession(context)
        app.analytics3.AnalyticsTracker.trackDeepLink("", deeplink, "")
    }

    fun trackSignedInState(context: Context, signedInState: Boolean) {
        EventTracker.setSignedIn(context, signedInState)
    }

    fun trackAddressAdded(context: Context, address: Address) = app.analytics3.AnalyticsTracker.trackAddressAdded(context, address)
    fun trackAddressChanged(context: Context, address: Address) = app.analytics3.AnalyticsTracker.trackAddressEdited(context, address)

    fun trackAppLaunch(context: Context) {
        // Sets the Braze user status with true on every launch, then sends the initialized event.
        BrazeUserTracker.setUserStatus(context, true)
        app.analytics3.AnalyticsTracker.trackInitialized()
    }

    fun trackOnboardingStart(context: Context) {
        AdjustTracker.trackBareEvent()
        BrazeEventLogger.logCancelEvent(context)
    }

    fun trackOnboardingEnd(context: Context) {
        AdjustTracker.trackSimpleEvent()
        BrazeEventLogger.logPageViewEvent(context)
    }

    fun trackCategoryOpen(context: Context, category: String) {
        BrazeEventLogger.logCategoryOpened(context, category)
    }

    fun trackRestaurantFavorite(context: Context, restaurant: RestaurantsHomeModel) {
        app.analytics3.AnalyticsTracker.trackVendorOpened(restaurant, context)
    }

    fun trackRestaurantSaved(restaurant: RestaurantsHomeModel, context: Context) {
        AdjustTracker.trackRestaurantTapped(restaurant)
        app.analytics3.AnalyticsTracker.trackCheckoutStarted(restaurant, context)
    }

    // Signup
    fun trackSignUp(context: Context, type: String) {
        EventTracker.trackSignUp(context, type)
        // The Firebase SIGN_UP event is logged with an empty Bundle, so it carries no parameters.
        FirebaseAnalytics.getInstance(context).logEvent("SIGN_UP", Bundle())
        AdjustTracker.trackUserIdentity(context)

        // The Braze profile is set through CarriageApplication.context instead of the context
        // passed in. The registration events that follow use the passed context.
        BrazeUserTracker.setUserProfile(CarriageApplication.context)
        BrazeUserTracker.trackRegistrationStarted(context)
        BrazeUserTracker.trackRegistrationFinished(context)

        app.analytics3.AnalyticsTracker.trackRegistrationStarted(context, "")
        app.analytics3.AnalyticsTracker.trackLoginStarted(context, "")
        UserAttributeTracker.updateUserAttributes()
    }

    fun trackCouponApplied(context: Context, restaurant: RestaurantsHomeModel, couponCode: String, couponAmount: Double) {
        app.analytics3.AnalyticsTracker.trackCouponApplied(restaurant, couponCode, couponAmount, context)
    }

    fun trackCouponRejected(context: Context, restaurant: RestaurantsHomeModel, couponCode: String, couponRejectedCause: String) {
        app.analytics3.AnalyticsTracker.trackCouponRejected(restaurant, couponCode, couponRejectedCause, context)
        // A rejected coupon is reported to three back ends. Only analytics3 receives the
        // restaurant, and Braze receives only the code.
        AdjustTracker.trackVoucherRejected(couponCode, couponRejectedCause)
        BrazeEventLogger.logVoucherFailed(context, couponCode)
    }

    fun trackRestaurantPosition(restaurant: RestaurantsHomeModel, position: Int) {
        app.analytics3.AnalyticsTracker.trackVendorViewed(restaurant, position)
    }

    fun resetOrderSession() {
        analytics.AnalyticsTracker.logFarLocationAddAddress()
    }

    fun resetCheckoutSession() {
        analytics.AnalyticsTracker.logFarLocationUseSavedAddress()
    }

    fun trackCartSummary(context: Context, restaurant: RestaurantsHomeModel) {
        // Sends the number of stored menu items, a fixed true and the cart total without the
        // delivery fee. As in trackOrderPlaced, the `!!` throws when the second value of the
        // totals pair is null.
        EventTracker.trackCartSummary(
            context,
            restaurant.id,
            restaurant.name,
            LocalDataStore.getMenuItems().size,
            true,
            LocalDataStore.getCountry()?.iso_code_three,
            LocalDataStore.getCartTotals().second!!
        )
    }

    fun trackLanguageChange(lang: String) {
        app.analytics3.AnalyticsTracker.trackLanguageChanged(lang)
    }
}
