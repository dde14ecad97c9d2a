/*
 * Sends analytics events to the Google Tag Manager data layer, each one held back until a Tag
 * Manager container has loaded. Every public track method hands its work to runAfterContainerLoad
 * as a block. That method loads the container on the RxJava single scheduler, runs the block only
 * when the load reports success, and sends any failure to Crashlytics and AppLogger instead of to
 * the caller. Most methods pass a prebuilt tracker object as the block, while the cart, session,
 * payment, permission and shop-opened methods build their DataLayer map inline. No state is kept
 * here: the tag manager comes from CarriageApplication, and location and user data are read from
 * LocalDataStore and Preferences when a block runs, not when the method is called.
 */
package app.analytics3

import android.content.Context
import android.net.Uri
import app.address.AddressFormatter
import app.helpers.DebugLog
import app.local.LocalDataStore
import logging.AppLogger
import app.swimlane.SwimLaneResponse
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.MenuItemEntityRealm
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.createordermodels.OrderResponse
import com.brilato.android.data.models.home.RestaurantSummary
import com.brilato.android.data.models.recommendationsmodels.RecommendationsResponse
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.android.data.models.userresponsesmodels.Address
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.qatar.R
import com.google.android.gms.tagmanager.DataLayer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Has no fields, so it may be called from any thread; all loading and pushing is moved onto
 * Schedulers.single() before it happens.
 */
object AnalyticsTracker {

    // Runs the block only after the Tag Manager container loaded successfully; errors go to Crashlytics.
    private fun runAfterContainerLoad(block: () -> Unit) {
        // loadContainer is cold, so every call loads the container again. Schedulers.single() is
        // one shared worker thread, so blocks from separate calls run one at a time in
        // subscription order, and the blocking await never runs on the caller's thread. filter
        // turns a false result into an empty Maybe, which switchIfEmpty replaces with the error.
        // An exception thrown inside block also becomes an error through doOnSuccess.
        // onErrorComplete then swallows every error, so callers never see a failure and nothing is
        // retried.
        loadContainer()
            .subscribeOn(Schedulers.single())
            .observeOn(Schedulers.single())
            .filter { it }
            .doOnSuccess { block() }
            .switchIfEmpty(Single.error(Exception("Tag Manager Container not initialized")))
            .doOnError { logError(it) }
            .doOnError(AppLogger::log)
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Sends the throwable to Crashlytics only; the chain above also passes the same throwable to
     * AppLogger.log, so each failure reaches both sinks.
     */
    private fun logError(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /**
     * fromCallable delays fetchContainer until subscription, so the blocking work runs on the
     * scheduler picked in runAfterContainerLoad, and an exception from the fetch becomes an error
     * of the Single.
     */
    private fun loadContainer(): Single<Boolean> {
        return Single.fromCallable { fetchContainer() }
    }

    /**
     * await() blocks the current thread until the container load finishes, with R.raw.json given
     * as the default container resource. It must therefore run off the main thread, which the
     * subscribeOn in runAfterContainerLoad ensures.
     */
    private fun fetchContainer(): Boolean {
        val holder = CarriageApplication.tagManager.loadContainerPreferFresh(
            CarriageApplication.context.getString(R.string.google_tag_manager_container_id),
            R.raw.json
        ).await()

        holder.refresh()

        // A false status makes the filter in runAfterContainerLoad drop the block and report the
        // container as not initialized.
        return holder.status.isSuccess
    }

    /**
     * Like most public methods below, this passes a tracker object where a () -> Unit is expected,
     * so the object itself is invoked as the block. It is constructed right away on the caller's
     * thread, with the arguments as given.
     */
    fun trackScreenView(screenName: String, screenType: String) {
        runAfterContainerLoad(ScreenOpenedTracker(screenName, screenType))
    }

    fun trackPageView(context: Context, pageType: String) {
        runAfterContainerLoad(SubscriptionBannerTracker(context, pageType))
    }

    fun trackScreenEntered(context: Context, screenType: String, screenName: String) {
        runAfterContainerLoad(SearchBarTracker(context, screenType, screenName))
    }

    /**
     * Named arguments pass source, uri and appboyCampaignId straight through, and a null uri stays
     * null.
     */
    fun trackDeepLink(source: String, uri: Uri?, appboyCampaignId: String) {
        runAfterContainerLoad(
            AppOpenedTracker(
                uri = uri,
                source = source,
                appboyCampaignId = appboyCampaignId
            )
        )
    }

    /**
     * enabled is forwarded as isAbTest, fwfFeature as feature and fwfVariation as variation.
     */
    fun trackFeatureFlag(enabled: Boolean, fwfFeature: String, fwfVariation: String) {
        runAfterContainerLoad(
            FeatureFlagTracker(
                isAbTest = enabled,
                feature = fwfFeature,
                variation = fwfVariation
            )
        )
    }

    /**
     * Passes the shared AppInstalledTracker.instance rather than a new object, so repeated calls
     * invoke the same block.
     */
    fun trackInitialized() {
        runAfterContainerLoad(AppInstalledTracker.instance)
    }

    /**
     * paymentTypeName reaches the event as paymentMethod.
     */
    fun trackPaymentCompleted(restaurant: RestaurantsHomeModel, paymentTypeName: String, transactionId: String) {
        runAfterContainerLoad(
            TransactionFailedEvent(
                restaurant = restaurant,
                paymentMethod = paymentTypeName,
                transactionId = transactionId
            )
        )
    }

    fun trackPaymentSelected(restaurant: RestaurantsHomeModel, orderPaymentMethod: String, context: Context) {
        runAfterContainerLoad(
            TransactionClickedEvent(restaurant, context, orderPaymentMethod)
        )
    }

    /**
     * Argument names shift on the way through. productIndex becomes productCount,
     * searchResultViewedLimit becomes resultCount and productSuggestionIndex becomes position. For
     * example, productIndex 3 and productSuggestionIndex 1 arrive as productCount 3 and position
     * 1.
     */
    fun trackSearchResult(
        context: Context,
        screenType: String,
        screenName: String,
        productIndex: Int,
        searchResultViewedLimit: Int,
        gSearchItem: GSearchItem,
        productSuggestionIndex: Int
    ) {
        runAfterContainerLoad(
            SearchClickTracker(
                context = context,
                productCount = productIndex,
                resultCount = searchResultViewedLimit,
                item = gSearchItem,
                screenType = screenType,
                screenName = screenName,
                position = productSuggestionIndex
            )
        )
    }

    fun trackScreenError(context: Context, screenType: String, screenName: String, errorMessage: String) {
        runAfterContainerLoad(
            SearchErrorEvent(context, screenType, screenName, errorMessage)
        )
    }

    fun trackRegistrationStarted(context: Context, registrationType: String) {
        runAfterContainerLoad(RegisterCompletedEvent(context, registrationType))
    }

    fun trackRegistrationType(registrationType: String) {
        runAfterContainerLoad(RegisterStartedAction(registrationType))
    }

    fun trackLoginStarted(context: Context, loginType: String) {
        runAfterContainerLoad(LoginSucceededEvent(context, loginType))
    }

    /**
     * GeolocationFailedAction is passed without a constructor call, so every call invokes the same
     * instance.
     */
    fun trackSessionEnded() {
        runAfterContainerLoad(GeolocationFailedAction)
    }

    fun trackLanguageChanged(languageSelected: String) {
        runAfterContainerLoad(LanguageSelectedTracker(languageSelected))
    }

    fun trackLogout(context: Context) {
        runAfterContainerLoad(LogoutSubmittedEvent(context))
    }

    fun trackLoginError(emailAddress: String, loginType: String, loginError: String) {
        runAfterContainerLoad(
            LoginFailedEvent(
                emailAddress = emailAddress,
                loginType = loginType,
                loginError = loginError
            )
        )
    }

    fun trackRegistrationError(emailAddress: String, registrationError: String) {
        runAfterContainerLoad(
            RegisterFailedEvent(
                emailAddress = emailAddress,
                registrationError = registrationError
            )
        )
    }

    fun trackMapOpened(mapType: String) {
        runAfterContainerLoad(MapLoadedEvent(mapType))
    }

    /**
     * The constructor takes context first, so the argument order is the reverse of this method's
     * parameters.
     */
    fun trackShopShared(shopId: String, context: Context) {
        runAfterContainerLoad(MobileVerificationShownEvent(context, shopId))
    }

    fun trackShopViewed(shopId: String, context: Context) {
        runAfterContainerLoad(MobileVerificationValidatedEvent(context, shopId))
    }

    fun trackScreenClosed(screenName: String) {
        runAfterContainerLoad(GeolocationClickedAction(screenName))
    }

    fun trackCheckoutStarted(restaurant: RestaurantsHomeModel, context: Context) {
        runAfterContainerLoad(
            CheckoutTracker(restaurant = restaurant, context = context)
        )
    }

    /**
     * Passes the literal "checkout.loaded"; trackCheckoutLoaded passes the same string to a
     * different tracker.
     */
    fun trackCheckoutShown(restaurant: RestaurantsHomeModel, context: Context) {
        runAfterContainerLoad(
            VendorTrackingAction(restaurant, context, "checkout.loaded")
        )
    }

    fun trackAddressEdited(context: Context, address: Address) {
        runAfterContainerLoad(AddressUpdateTracker(context, address))
    }

    fun trackAddressAdded(context: Context, address: Address) {
        runAfterContainerLoad(AddressSubmittedTracker(context, address))
    }

    /**
     * Builds the add_cart.clicked bundle inside the deferred block, so country, area, profile and
     * city data are read once the container has loaded, not when the item was added. Either item
     * or realm may be null, and a non-null realm supplies the SKU, name and price. productQuantity
     * is pushed as 1 whatever the caller did.
     */
    fun trackAddToCart(
        context: Context,
        item: RestaurantDetailsMenuItem?,
        realm: MenuItemEntityRealm?,
        restaurant: RestaurantsHomeModel,
        catName: String,
        productIndex: Int,
        eventOrigin: String
    ) {
        runAfterContainerLoad {
            var vendorIdentifier = restaurant.locationId
            var vendorName = restaurant.name
            var itemSkuIdentifier = item?.id
            var productDisplayName = item?.name
            var itemCategoryName = catName
            // Null when LocalDataStore has no country; the null is then pushed as currencyCode.
            var currentCurrencyCode = LocalDataStore.getCountry()?.getIso_code_three()
            var itemUnitPrice = item?.price
            val vendorArea = restaurant.areaName
            val productIndexValue = productIndex

            // A stored cart entry overrides the menu item. For example, with item price 12.5 and
            // realm price 10, productUnitPrice is pushed as 10.0, the SKU becomes the realm id as
            // text, and productCategory is cleared instead of taking catName.
            if (realm != null) {
                vendorIdentifier = restaurant.locationId
                vendorName = restaurant.name
                itemSkuIdentifier = realm.getId().toString()
                productDisplayName = realm.getName()
                currentCurrencyCode = LocalDataStore.getCountry()?.getIso_code_three()
                itemCategoryName = ""
                itemUnitPrice = realm.getPrice()?.toDouble()
            }

            // getName(0) reads the name at index 0; with no country, the name falls back to empty.
            val currentCountryName = LocalDataStore.getCountry()?.getName(0) ?: ""
            val currentAreaModel = LocalDataStore.getCurrentArea()

            // These defaults are pushed when no current area is set: zero coordinates and empty
            // address, area and city.
            var deliveryAreaId = ""
            var deliveryLatitude = 0.0
            var deliveryLongitude = 0.0
            var deliveryAddress = ""
            var currentCityName = ""

            if (currentAreaModel != null) {
                deliveryAreaId = currentAreaModel.getArea_id()
                // The !! throws when the area has no coordinates. That exception fails the block,
                // runAfterContainerLoad logs it to Crashlytics, and no event is pushed.
                deliveryLatitude = currentAreaModel.getLatitude()!!
                deliveryLongitude = currentAreaModel.getLongitude()!!
                deliveryAddress = currentAreaModel.getArea_name(0)

                // The profile's addresses are looked up only for an area that is a saved address;
                // otherwise the area name stays as the address.
                val userAddresses = if (currentAreaModel.is_address()) {
                    Preferences.getInstance(context).getProfile()?.multiAddress
                } else {
                    null
                }
                if (userAddresses != null) {
                    // The loop has no break, so if several addresses match the id ignoring case,
                    // the last one's formatted text wins.
                    for (addressItem in userAddresses) {
                        if (addressItem.getId().equals(
                                currentAreaModel.getAddress_id(),
                                true
                            )
                        ) {
                            deliveryAddress = AddressFormatter.formatAddressInline(context, addressItem)
                        }
                    }
                }
            }

            // The break leaves only the inner loop, so scanning goes on through later cities, and
            // the last city holding a matching area id supplies the name.
            for (city in LocalDataStore.getCityModels()) {
                for (area in city.getAreas()) {
                    if (area.getArea_id().equals(deliveryAreaId, true)) {
                        currentCityName = city.getName(0)
                        break
                    }
                }
            }

            // DataLayer.mapOf takes alternating keys and values, so every key needs its value,
            // including the explicit nulls for productVariant and productToppings.
            val dataLayer = CarriageApplication.tagManager.getDataLayer()
            val eventBundle = DataLayer.mapOf(
                "locationAddress", deliveryAddress,
                "locationLat", deliveryLatitude,
                "locationLon", deliveryLongitude,
                "locationCity", currentCityName,
                "locationArea", deliveryAreaId,
                "locationCountry", currentCountryName,
                "vendorId", vendorIdentifier,
                "vendorName", vendorName,
                "productDetails", false,
                "productSKU", itemSkuIdentifier,
                "productQuantity", 1,
                "productName", productDisplayName,
                "productCategory", itemCategoryName,
                "productVariant", null,
                "currencyCode", currentCurrencyCode,
                "productUnitPrice", itemUnitPrice,
                "productToppings", null,
                "userId", Preferences.getInstance(context).getUserId(),
                "vendorType", "restaurant",
                "deliveryProvider", "vendor",
                "vendorArea", vendorArea,
                "eventOrigin", eventOrigin,
                "productIndex", productIndexValue
            )
            // The event name is passed separately from the bundle. DebugLog.error then receives
            // the name joined to the map's string form.
            dataLayer.pushEvent("add_cart.clicked", eventBundle)
            DebugLog.error("add_cart.clicked$eventBundle")
        }
    }

    /**
     * Arguments are forwarded by position, with the literal "transaction" last, so this list must
     * stay in the constructor's order.
     */
    fun trackTransaction(
        restaurant: RestaurantsHomeModel,
        order: OrderResponse,
        paymentTypeName: String,
        isPickup: Boolean,
        isAcquisition: Boolean,
        couponCode: String,
        grandTotal: Double,
        deliveryDate: String,
        deliveryTime: String,
        context: Context
    ) {
        runAfterContainerLoad(
            PurchaseEvent(
                restaurant,
                isPickup,
                context,
                isAcquisition,
                order,
                couponCode,
                paymentTypeName,
                deliveryDate,
                deliveryTime,
                "transaction"
            )
        )
    }

    /**
     * banner may be null and is forwarded as is, together with the event name
     * "shop_details.loaded".
     */
    fun trackShopDetailsLoaded(
        context: Context,
        restaurant: RestaurantsHomeModel,
        banner: SwimLaneResponse?,
        bannerPosition: Int
    ) {
        runAfterContainerLoad(
            VendorClickTracker(restaurant, context, banner, bannerPosition, "shop_details.loaded")
        )
    }

    /**
     * The id and name lists are both List<String> and are passed by position, so swapping them
     * would still compile while sending the wrong data.
     */
    fun trackVendorListLoaded(
        vendorListTrigger: String,
        searchTerm: String,
        allRestaurants: List<RestaurantSummary>,
        cuisinesSelectedIds: List<String>,
        cuisinesSelectedNames: List<String>,
        response: RecommendationsResponse?,
        context: Context
    ) {
        runAfterContainerLoad(
            ShopListTracker(cuisinesSelectedIds, cuisinesSelectedNames, allRestaurants, context, response,
                vendorListTrigger, searchTerm)
        )
    }

    /**
     * Passes the same data as trackVendorListLoaded but in a different positional order, matching
     * this event's constructor rather than ShopListTracker's.
     */
    fun trackVendorListFiltered(
        vendorListTrigger: String,
        searchTerm: String,
        allRestaurants: List<RestaurantSummary>,
        cuisinesSelectedIds: List<String>,
        cuisinesSelectedNames: List<String>,
        context: Context,
        response: RecommendationsResponse?
    ) {
        runAfterContainerLoad(
            ShopListUpdatedEvent(
                vendorListTrigger, cuisinesSelectedNames, allRestaurants, context, response,
                cuisinesSelectedIds, searchTerm
            )
        )
    }

    /**
     * vendorClickOrigin becomes the tracker's eventName, productIndex its position and banner its
     * swimLaneResponse.
     */
    fun trackVendorClick(
        restaurant: RestaurantSummary,
        vendorClickOrigin: String,
        productIndex: Int,
        searchQuery: String,
        context: Context,
        banner: SwimLaneResponse?
    ) {
        runAfterContainerLoad(
            ShopClickedAction(
                summary = restaurant,
                context = context,
                eventName = vendorClickOrigin,
                swimLaneResponse = banner,
                position = productIndex,
                searchTerm = searchQuery
            )
        )
    }

    fun trackSubscriptionStarted(context: Context, subscriptionType: String) {
        runAfterContainerLoad(SubscriptionStartedAction(context, subscriptionType))
    }

    fun trackSubscriptionPlanSelected(context: Context, planModel: SubscriptionPlan) {
        runAfterContainerLoad(SubscriptionInfoAction(context))
    }

    /**
     * subscriptionEndDate comes before subscriptionStartDate both here and in the constructor
     * call; both are plain strings, so a swap would not fail to compile.
     */
    fun trackSubscription(
        context: Context,
        subscriptionType: String,
        isSubscribed: Boolean,
        subscriptionEndDate: String,
        subscriptionStartDate: String
    ) {
        runAfterContainerLoad(
            SubscriptionCompletedTracker(context, subscriptionType, isSubscribed, subscriptionEndDate, subscriptionStartDate)
        )
    }

    fun trackVendorViewed(restaurant: RestaurantsHomeModel, position: Int) {
        runAfterContainerLoad(CrossSellLoadedAction(restaurant, position))
    }

    /**
     * Forwards paymentTypeName with the literal "checkout.loaded", so this call and
     * trackCheckoutShown carry the same event name.
     */
    fun trackCheckoutLoaded(context: Context, restaurant: RestaurantsHomeModel, paymentTypeName: String) {
        runAfterContainerLoad(
            ProductChoiceAnalyticsEvent(restaurant, paymentTypeName, context, "checkout.loaded")
        )
    }

    fun trackCouponRejected(
        restaurant: RestaurantsHomeModel,
        couponCode: String,
        couponRejectedError: String,
        context: Context
    ) {
        runAfterContainerLoad(
            OrderCouponFailedEvent(restaurant, context, couponCode, couponRejectedError)
        )
    }

    fun trackCouponApplied(
        restaurant: RestaurantsHomeModel,
        couponCode: String,
        discountAmount: Double,
        context: Context
    ) {
        runAfterContainerLoad(
            OrderCouponSubmittedEvent(restaurant, discountAmount, couponCode, context)
        )
    }

    /**
     * productIndex and productLimit are both Int and passed by position, so their order must match
     * the constructor.
     */
    fun trackProductDetails(
        vendorId: String,
        productName: String,
        productSKU: String,
        productIndex: Int,
        productLimit: Int,
        context: Context
    ) {
        runAfterContainerLoad(
            ProductChoiceOpenedEvent(context, vendorId, productName, productSKU, productIndex, productLimit)
        )
    }

    /**
     * Uses the same lookup as trackAddToCart but pushes remove_cart.clicked. Unlike that bundle,
     * this one has no userId, deliveryProvider, vendorArea or productIndex keys.
     */
    fun trackRemoveFromCart(
        context: Context,
        item: RestaurantDetailsMenuItem?,
        realm: MenuItemEntityRealm?,
        restaurant: RestaurantsHomeModel,
        catName: String,
        eventOrigin: String
    ) {
        runAfterContainerLoad {
            var vendorIdentifier = restaurant.locationId
            var vendorName = restaurant.name
            var itemSkuIdentifier = item?.id
            var productDisplayName = item?.name
            var itemCategoryName = catName
            var currentCurrencyCode = LocalDataStore.getCountry()?.getIso_code_three()
            var itemUnitPrice = item?.price

            // As in trackAddToCart, a non-null realm replaces the item's SKU, name and price and
            // clears the category.
            if (realm != null) {
                vendorIdentifier = restaurant.locationId
                vendorName = restaurant.name
                itemSkuIdentifier = realm.getId().toString()
                productDisplayName = realm.getName()
                currentCurrencyCode = LocalDataStore.getCountry()?.getIso_code_three()
                itemCategoryName = ""
                itemUnitPrice = realm.getPrice()?.toDouble()
            }

            val currentCountryName = LocalDataStore.getCountry()?.getName(0) ?: ""
            val currentAreaModel = LocalDataStore.getCurrentArea()

            var deliveryAreaId = ""
            var deliveryLatitude = 0.0
            var deliveryLongitude = 0.0
            var deliveryAddress = ""
            var currentCityName = ""

            if (currentAreaModel != null) {
                deliveryAreaId = currentAreaModel.getArea_id()
                // A missing coordinate throws here, so the remove event is dropped and the error
                // is logged by runAfterContainerLoad.
                deliveryLatitude = currentAreaModel.getLatitude()!!
                deliveryLongitude = currentAreaModel.getLongitude()!!
                deliveryAddress = currentAreaModel.getArea_name(0)

                val userAddresses = if (currentAreaModel.is_address()) {
                    Preferences.getInstance(context).getProfile()?.multiAddress
                } else {
                    null
                }
                if (userAddresses != null) {
                    for (addressItem in userAddresses) {
                        if (addressItem.getId().equals(
                                currentAreaModel.getAddress_id(),
                                true
                            )
                        ) {
                            deliveryAddress = AddressFormatter.formatAddressInline(context, addressItem)
                        }
                    }
                }
            }

            // Only the inner loop breaks, so the last city with a matching area id gives the
            // pushed city name.
            for (city in LocalDataStore.getCityModels()) {
                for (area in city.getAreas()) {
                    if (area.getArea_id().equals(deliveryAreaId, true)) {
                        currentCityName = city.getName(0)
                        break
                    }
                }
            }

            val dataLayer = CarriageApplication.tagManager.getDataLayer()
            val eventBundle = DataLayer.mapOf(
                "locationAddress", deliveryAddress,
                "locationLat", deliveryLatitude,
                "locationLon", deliveryLongitude,
                "locationCity", currentCityName,
                "locationArea", deliveryAreaId,
                "locationCountry", currentCountryName,
                "vendorId", vendorIdentifier,
                "vendorName", vendorName,
                "productDetails", false,
                "productSKU", itemSkuIdentifier,
                "productQuantity", 1,
                "productName", productDisplayName,
                "productCategory", itemCategoryName,
                "productVariant", null,
                "currencyCode", currentCurrencyCode,
                "productUnitPrice", itemUnitPrice,
                "productToppings", null,
                "vendorType", "restaurant",
                "eventOrigin", eventOrigin
            )
            dataLayer.pushEvent("remove_cart.clicked", eventBundle)
            DebugLog.error("remove_cart.clicked$eventBundle")
        }
    }

    /**
     * createdAt is System.currentTimeMillis() taken when the block runs after the container load,
     * so it can lag the call by the load time.
     */
    fun trackSessionStarted(context: Context) {
        runAfterContainerLoad {
            // Falls back to an empty id when no profile is stored, so the event is still pushed.
            val userId = Preferences.getInstance(context).getProfile()?.id ?: ""
            CarriageApplication.tagManager.getDataLayer()
                .pushEvent("session.started", DataLayer.mapOf("userId", userId, "createdAt", System.currentTimeMillis()))
        }
    }

    /**
     * This overload takes only a screen type and pushes payment.selected directly instead of going
     * through a tracker object.
     */
    fun trackPaymentSelected(screenType: String) {
        runAfterContainerLoad {
            CarriageApplication.tagManager.getDataLayer()
                .pushEvent("payment.selected", DataLayer.mapOf("screenType", screenType))
        }
    }

    fun trackPermissionRequested(permission: String) {
        runAfterContainerLoad {
            CarriageApplication.tagManager.getDataLayer()
                .pushEvent("permission.requested", DataLayer.mapOf("permission", permission))
        }
    }

    /**
     * Sends restaurant.id as vendorId, whereas the cart events take vendorId from
     * restaurant.locationId.
     */
    fun trackVendorOpened(restaurant: RestaurantsHomeModel, context: Context) {
        runAfterContainerLoad {
            CarriageApplication.tagManager.getDataLayer()
                .pushEvent("shop.opened", DataLayer.mapOf("vendorId", restaurant.id, "vendorName", restaurant.name))
        }
    }
}
