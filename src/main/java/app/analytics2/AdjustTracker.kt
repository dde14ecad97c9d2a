/*
 * Reports restaurant browsing, search, ordering, voucher and account or locale activity to the
 * Adjust SDK as tracked events. Each public method gathers values from its arguments, from
 * Preferences (the stored profile and language) and from LocalDataStore (country, current area,
 * city list, vertical, cart totals). It puts them on an AdjustEvent built from a fixed token and
 * hands it to Adjust.trackEvent. Every parameter passes through the private helpers, which drop
 * null or empty values; the session-level ones are registered on the SDK itself rather than on the
 * event. trackOrder fans out into trackTransaction and, for a positive total, trackOrderSummary.
 */
package app.analytics2

import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.home.RestaurantSummary
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel

import app.local.LocalDataStore

/**
 * Holds no fields of its own. The only state its methods touch is the Adjust SDK's session
 * parameters plus whatever Preferences and LocalDataStore return at call time, so results depend
 * on when a method runs relative to profile, area and cart changes.
 */
object AdjustTracker {

    /* ---------- primitives ---------- */
    //region Private helpers
    private fun AdjustEvent.addCallbackParam(key: String, value: String?) {
        // Null and empty values are skipped rather than sent, so a missing value shows up as an
        // absent key on the event instead of an empty one.
        if (!value.isNullOrEmpty()) addCallbackParameter(key, value)
    }
    /**
     * Same skip rule as addCallbackParam, applied to the event's partner parameters.
     */
    private fun AdjustEvent.addPartnerParam(key: String, value: String?) {
        if (!value.isNullOrEmpty()) addPartnerParameter(key, value)
    }
    /**
     * Unlike the two extensions above, this and addSessionPartnerParam register the value on the
     * Adjust SDK, not on a particular event, so it accompanies events sent afterwards. Because an
     * empty value is skipped, a key registered earlier keeps its old value; for example, a user_id
     * set while a profile existed is not cleared when the profile later reads as empty.
     */
    private fun addSessionCallbackParam(key: String, value: String?) {
        if (!value.isNullOrEmpty()) Adjust.addSessionCallbackParameter(key, value)
    }
    /**
     * Partner-side counterpart of addSessionCallbackParam, with the same empty-value rule.
     */
    private fun addSessionPartnerParam(key: String, value: String?) {
        if (!value.isNullOrEmpty()) Adjust.addSessionPartnerParameter(key, value)
    }
    //endregion

    /* ---------- transaction helper ---------- */
    fun trackTransaction(
        transactionId: String,
        vendorName: String,
        vendorId: String,
        chainId: String,
        vendorVertical: String,
        voucherId: String,
        voucherValue: String,
        cuisines: String,
        oneTier: String,
        currency: String,
        paymentMethod: String,
        revenue: Double,
        context: Context,
        is_acquisition: String
    ) {
        // Builds one revenue event from the given order details plus user and location context;
        // trackOrder sends it first. userId is the stored profile's id, or empty when no profile
        // is stored, in which case no user_id session key is registered.
        val userId = if (Preferences.getInstance(context).profile != null)
            Preferences.getInstance(context).profile!!.id else ""

        // Country is the first name entry of the stored country and area is the current area's id.
        // Either becomes empty when nothing is stored, and the helpers then skip it.
        var country = LocalDataStore.getCountry()?.getName(0) ?: ""
        val area = LocalDataStore.getCurrentArea()?.area_id ?: ""
        var city = ""
        // City is resolved by scanning every city for an area whose id matches the current one,
        // ignoring case. The loop never stops early, so when several cities hold that area id the
        // last one wins. Example: city P with areas [a1, a2] and city Q with [a3], current area
        // "A3", gives Q's first name; an unmatched area leaves city empty.
        LocalDataStore.getCityModels().forEach { c ->
            if (c.areas.any { it.area_id.equals(area, ignoreCase = true) }) city = c.getName(0)
        }

        /* custom event for transaction  */
        val transactionEvent = AdjustEvent("gu7go5").apply {
            /* callback params (session) */
            addSessionCallbackParam("user_id", userId)
            // These calls only reach this event because they run before Adjust.trackEvent below;
            // moving them after that call would attach them only to later events.
            addSessionCallbackParam("country", country)
            addSessionCallbackParam("city", city)
            addSessionCallbackParam("area_id", area)

            /* callback params (event) */
            addCallbackParam("transaction_id", transactionId)
            addCallbackParam("voucher_id", voucherId)
            addCallbackParam("voucher_value", voucherValue)
            addCallbackParam("vendor_name", vendorName)
            addCallbackParam("vendor_id", vendorId)
            addCallbackParam("chain_id", chainId)
            addCallbackParam("vendor_vertical", vendorVertical)
            addCallbackParam("cuisine_names", cuisines)
            addCallbackParam("own_delivery", oneTier)
            addCallbackParam("is_acquisition", is_acquisition)
            addCallbackParam("payment_method", paymentMethod)
            // deal is fixed to "false" here and in every other event in this object that sends it,
            // whatever the order contains.
            addCallbackParam("deal", "false")

            /* partner params (session) */
            addSessionPartnerParam("user_id", userId)
            addSessionPartnerParam("country", country)
            addSessionPartnerParam("city", city)
            addSessionPartnerParam("area_id", area)

            /* partner params (event) */
            addPartnerParam("transaction_id", transactionId)
            addPartnerParam("voucher_id", voucherId)
            addPartnerParam("voucher_value", voucherValue)
            addPartnerParam("vendor_id", vendorId)
            addPartnerParam("chain_id", chainId)
            addPartnerParam("vendor_vertical", vendorVertical)
            addPartnerParam("cuisine_names", cuisines)
            addPartnerParam("own_delivery", oneTier)
            addPartnerParam("is_acquisition", is_acquisition)
            addPartnerParam("payment_method", paymentMethod)
            addPartnerParam("deal", "false")

            /* Facebook-specific */
            addPartnerParam("fb_content_id", vendorId)
            // fb_content_type is the constant "product" and fb_currency the constant "USD",
            // independent of the currency argument, which reaches the SDK only through setRevenue.
            addPartnerParam("fb_content_type", "product")
            addPartnerParam("fb_currency", "USD")

            // Revenue is the amount passed in. trackOrder supplies the cart total plus delivery
            // fee, e.g. 40.0 + 5.0 gives 45.0, paired with the stored country's currency code.
            setRevenue(revenue, currency)
            // The transaction id also serves as the event's order id, so the SDK sees the same
            // identifier that is sent in the transaction_id parameters.
            setOrderId(transactionId)
        }
        Adjust.trackEvent(transactionEvent)
    }

    /* ---------- restaurant events ---------- */
    fun trackRestaurantViewed(restaurant: RestaurantsHomeModel) {
        // Sends one restaurant's details as a vendor event without registering any session
        // parameters, so user and location arrive only through session keys set by earlier calls.
        val cuisinesCsv = java.lang.StringBuilder()

        val name = restaurant.name
        val locationId = restaurant.locationId
        // restaurant.id is reported as chain_id and locationId as vendor_id, here and in the other
        // restaurant and order events.
        val locationVertical = restaurant.id
        val vertical = LocalDataStore.getVertical().getName(0)
        // own_delivery is "true" only when location_type equals 2 and "false" for any other value;
        // the tapped, opened and order methods use the same rule.
        val ownDelivery = if (restaurant.location_type == 2) "true" else "false"

        // Partner params omit vendor_name and cuisine_names, which go only to the callback set;
        // fb_content_id repeats the vendor id.
        val event = AdjustEvent("cfpe9b").apply {
            addCallbackParam("vendor_name", name)
            addCallbackParam("vendor_id", locationId)
            addCallbackParam("chain_id", locationVertical)
            addCallbackParam("deal", "false")
            addCallbackParam("vendor_vertical", vertical)
            addCallbackParam("cuisine_names", cuisinesCsv.toString())
            addCallbackParam("own_delivery", ownDelivery)

            addPartnerParam("vendor_id", locationId)
            addPartnerParam("chain_id", locationVertical)
            addPartnerParam("deal", "false")
            addPartnerParam("vendor_vertical", vertical)
            addPartnerParam("own_delivery", ownDelivery)
            addPartnerParam("fb_content_id", locationId)
            addPartnerParam("fb_content_type", "product")
        }
        Adjust.trackEvent(event)
    }

    /* ---------- one-off events ---------- */
    fun trackBareEvent() {
        // Sends the event with no parameters of its own; only session parameters already
        // registered on the SDK accompany it.
        Adjust.trackEvent(AdjustEvent("byuv5w"))
    }

    fun trackSimpleEvent() {
        // Same shape as trackBareEvent under a different event token.
        Adjust.trackEvent(AdjustEvent("kdodf9"))
    }

    /**
     * Registers the stored user's id (or nothing when there is no profile) as session parameters,
     * then sends an event that carries no parameters itself. The id reaches it only through that
     * registration, which is why the two calls come before trackEvent.
     */
    fun trackUserSession(context: Context) {
        val id = if (Preferences.getInstance(context).profile != null)
            Preferences.getInstance(context).profile!!.id else ""
        val event = AdjustEvent("3lnipo")
        addSessionCallbackParam("user_id", id)
        addSessionPartnerParam("user_id", id)
        Adjust.trackEvent(event)
    }

    /**
     * Publishes user, location and language context as session parameters, then sends an event.
     * Because session keys stay on the SDK, these values also accompany events tracked later.
     */
    fun trackLocaleSettings(context: Context) {
        val userId = if (Preferences.getInstance(context).profile != null)
            Preferences.getInstance(context).profile!!.id else ""

        var country = LocalDataStore.getCountry()?.getName(0) ?: ""
        val area = LocalDataStore.getCurrentArea()?.area_id ?: ""
        var city = ""
        LocalDataStore.getCityModels().forEach { c ->
            if (c.areas.any { it.area_id.equals(area, ignoreCase = true) }) city = c.getName(0)
        }
        // A stored language of 0 maps to "en"; any other value maps to "ar".
        val lang = if (Preferences.getInstance(context).language == 0) "en" else "ar"

        val event = AdjustEvent("qo8vzn").apply {
            addSessionCallbackParam("user_id", userId)
            addSessionCallbackParam("country", country)
            addSessionCallbackParam("city", city)
            addSessionCallbackParam("area_id", area)
            addSessionCallbackParam("language", lang)

            addSessionPartnerParam("user_id", userId)
            addSessionPartnerParam("country", country)
            addSessionPartnerParam("city", city)
            addSessionPartnerParam("area_id", area)
            addSessionPartnerParam("language", lang)
        }
        Adjust.trackEvent(event)
    }

    /**
     * Partner-only event: no callback parameters are added, and an empty id or name is left out.
     */
    fun trackLastViewedCategory(catId: String, catName: String) {
        val event = AdjustEvent("55o5na").apply {
            addPartnerParam("app_last_viewed_restaurant_cat_id", catId)
            addPartnerParam("app_last_viewed_restaurant_cat_name", catName)
        }
        Adjust.trackEvent(event)
    }

    /**
     * Summarises a restaurant list in which only the first ten entries contribute; a list of 25
     * yields ten comma-joined ids.
     */
    fun trackRestaurantListViewed(allRestaurants: List<RestaurantSummary>) {

        val cuisineNames = ArrayList<String>()

        val restaurantNames = StringBuilder()
        val locationIds = StringBuilder()
        val verticalIds = StringBuilder()
        val cuisinesCsv = StringBuilder()
        val fbListStringIds = StringBuilder()

        // The index check lets the loop run over the whole list but appends only for indexes 0 to
        // 9. Each value is followed by a comma that is trimmed below.
        allRestaurants.forEachIndexed { i, it ->
            if (i < 10) {
                restaurantNames.append(it.name).append(",")
                locationIds.append(it.locationId).append(",")
                verticalIds.append(it.id).append(",")
                fbListStringIds.append(it.locationId).append(",")
            }
        }
        cuisineNames.forEach { cuisinesCsv.append(it).append(",") }

        /* trim last comma */
        if (restaurantNames.length > 1) restaurantNames.deleteCharAt(restaurantNames.length - 1)
        // Trimming removes the trailing comma, e.g. "11,12," becomes "11,12". The length > 1 guard
        // leaves an empty builder untouched when the list is empty.
        if (locationIds.length > 1) locationIds.deleteCharAt(locationIds.length - 1)
        if (verticalIds.length > 1) verticalIds.deleteCharAt(verticalIds.length - 1)
        if (cuisinesCsv.length > 1) cuisinesCsv.deleteCharAt(cuisinesCsv.length - 1)
        // fbListStringIds holds the same ids as locationIds and is sent as fb_content_id.
        if (fbListStringIds.length > 1) fbListStringIds.deleteCharAt(fbListStringIds.length - 1)

        /* vertical, country, city, area */
        val vertical = LocalDataStore.getVertical().getName(0)
        // Country, area and city are derived exactly as in trackTransaction. Only the location
        // keys are registered here, not user_id.
        var country = LocalDataStore.getCountry()?.getName(0) ?: ""
        val area = LocalDataStore.getCurrentArea()?.area_id ?: ""
        var city = ""
        LocalDataStore.getCityModels().forEach { c ->
            if (c.areas.any { it.area_id.equals(area, ignoreCase = true) }) city = c.getName(0)
        }

        // vendor_names goes only to the callback set; partners get the ids, vertical, filter and
        // fb_ fields.
        val event = AdjustEvent("96r7xq").apply {
            /* session params */
            addSessionCallbackParam("country", country)
            addSessionCallbackParam("city", city)
            addSessionCallbackParam("area_id", area)

            /* event callback params */
            addCallbackParam("vendor_names", restaurantNames.toString())
            addCallbackParam("vendor_ids", locationIds.toString())
            addCallbackParam("chain_ids", verticalIds.toString())
            addCallbackParam("vendor_vertical", vertical)
            addCallbackParam("filter", cuisinesCsv.toString())

            /* session partner params */
            addSessionPartnerParam("country", country)
            addSessionPartnerParam("city", city)
            addSessionPartnerParam("area_id", area)

            /* event partner params */
            addPartnerParam("vendor_ids", locationIds.toString())
            addPartnerParam("chain_ids", verticalIds.toString())
            addPartnerParam("vendor_vertical", vertical)
            addPartnerParam("filter", cuisinesCsv.toString())
            addPartnerParam("fb_content_id", fbListStringIds.toString())
            addPartnerParam("fb_content_type", "product")
        }
        Adjust.trackEvent(event)
    }

    /**
     * Reports a placed order by delegating: trackTransaction always runs, and trackOrderSummary
     * runs second only when total is positive. Both calls receive the same derived values, so a
     * change to one argument mapping should be mirrored in the other.
     */
    fun trackOrder(
        transactionId: String,
        is_acquisition: String,
        restaurant: RestaurantsHomeModel,
        couponCode: String,
        total: Double,
        paymentTypeName: String,
        context: Context
    ) {

        val cuisinesCsv = java.lang.StringBuilder()

        val name = restaurant.name
        val locationId = restaurant.locationId
        val locationVertical = restaurant.id
        val vertical = LocalDataStore.getVertical().getName(0)
        // total is reported as voucher_value text, e.g. 10.0 becomes "10.0", while the revenue
        // amount comes from the cart total below.
        val revenueTwo = total.toString()
        val ownDelivery = if (restaurant.location_type == 2) "true" else "false"

        if (cuisinesCsv.length > 1) cuisinesCsv.deleteCharAt(cuisinesCsv.length - 1)

        // Grand total is the second value of the cart totals plus the restaurant's delivery fee,
        // e.g. 40.0 + 5.0 = 45.0. The !! throws NullPointerException when that second value is
        // null, before any event is sent.
        val grandTotal = LocalDataStore.getCartTotals().second!! + restaurant.delivery_fee
        // This code is passed on as the revenue currency and as the summary's currency parameter.
        val currency = LocalDataStore.getCountry().iso_code_three

        // name ?: "" is needed because trackTransaction takes non-null strings; grandTotal becomes
        // the revenue and revenueTwo the voucher_value.
        trackTransaction(
            transactionId, name ?: "", locationId, locationVertical, vertical, couponCode,
            revenueTwo, cuisinesCsv.toString(), ownDelivery, currency, paymentTypeName, grandTotal, context, is_acquisition
        )

        // Because trackTransaction ran first, its session parameters are already registered when
        // the summary event goes out. A zero or negative total sends no summary.
        if (total > 0.0)
            trackOrderSummary(
                transactionId, name ?: "", locationId, locationVertical, vertical, couponCode, revenueTwo,
                cuisinesCsv.toString(), ownDelivery, grandTotal.toString(), currency, paymentTypeName, is_acquisition
            )
    }

    /**
     * Same payload as trackRestaurantViewed under its own token, except that partners also get
     * cuisine_names.
     */
    fun trackRestaurantTapped(restaurant: RestaurantsHomeModel) {

        val cuisinesCsv = java.lang.StringBuilder()

        val name = restaurant.name
        val locationId = restaurant.locationId
        val locationVertical = restaurant.id
        val vertical = LocalDataStore.getVertical().getName(0)

        if (cuisinesCsv.length > 1) cuisinesCsv.deleteCharAt(cuisinesCsv.length - 1)
        val ownDelivery = if (restaurant.location_type == 2) "true" else "false"

        val event = AdjustEvent("h3d3oj").apply {
            addCallbackParam("vendor_name", name)
            addCallbackParam("vendor_id", locationId)
            addCallbackParam("chain_id", locationVertical)
            addCallbackParam("deal", "false")
            addCallbackParam("vendor_vertical", vertical)
            addCallbackParam("cuisine_names", cuisinesCsv.toString())
            addCallbackParam("own_delivery", ownDelivery)

            addPartnerParam("deal", "false")
            addPartnerParam("vendor_vertical", vertical)
            addPartnerParam("vendor_id", locationId)
            addPartnerParam("chain_id", locationVertical)
            addPartnerParam("cuisine_names", cuisinesCsv.toString())
            addPartnerParam("own_delivery", ownDelivery)
            addPartnerParam("fb_content_id", locationId)
            addPartnerParam("fb_content_type", "product")
        }
        Adjust.trackEvent(event)
    }

    /**
     * Reports a completed order as a single event without revenue or order id. The grand total
     * travels only as total_transaction text, e.g. 45.0 becomes "45.0", and total is sent as
     * voucher_value.
     */
    fun trackOrderCompleted(
        transactionId: String,
        restaurant: RestaurantsHomeModel,
        couponCode: String,
        total: Double,
        paymentTypeName: String,
        context: Context
    ) {

        val cuisinesCsv = java.lang.StringBuilder()

        val name = restaurant.name
        val locationId = restaurant.locationId
        val locationVertical = restaurant.id
        val vertical = LocalDataStore.getVertical().getName(0)
        val ownDelivery = if (restaurant.location_type == 2) "true" else "false"

        if (cuisinesCsv.length > 1) cuisinesCsv.deleteCharAt(cuisinesCsv.length - 1)

        val grandTotal = LocalDataStore.getCartTotals().second!! + restaurant.delivery_fee
        // Currency is read with a safe call here, so it can be null; the helpers then drop the
        // currency key from both parameter sets.
        val currency = LocalDataStore.getCountry()?.iso_code_three
        val userId = if (Preferences.getInstance(context).profile != null)
            Preferences.getInstance(context).profile!!.id else ""

        val country = LocalDataStore.getCountry()?.getName(0) ?: ""
        val area = LocalDataStore.getCurrentArea()?.area_id ?: ""
        var city = ""
        LocalDataStore.getCityModels().forEach { c ->
            if (c.areas.any { it.area_id.equals(area, ignoreCase = true) }) city = c.getName(0)
        }

        val event = AdjustEvent("1ga468").apply {
            /* session callback */
            addSessionCallbackParam("user_id", userId)
            addSessionCallbackParam("country", country)
            addSessionCallbackParam("city", city)
            addSessionCallbackParam("area_id", area)

            /* event callback params */
            addCallbackParam("transaction_id", transactionId)
            addCallbackParam("deal", "false")
            addCallbackParam("vendor_name", name)
            addCallbackParam("vendor_id", locationId)
            addCallbackParam("chain_id", locationVertical)
            addCallbackParam("vendor_vertical", vertical)
            addCallbackParam("voucher_id", couponCode)
            addCallbackParam("voucher_value", total.toString())
            addCallbackParam("cuisine_names", cuisinesCsv.toString())
            addCallbackParam("own_delivery", ownDelivery)
            addCallbackParam("total_transaction", grandTotal.toString())
            addCallbackParam("currency", currency)
            addCallbackParam("payment_method", paymentTypeName)

            /* session partner */
            addSessionPartnerParam("user_id", userId)
            addSessionPartnerParam("country", country)
            addSessionPartnerParam("city", city)
            addSessionPartnerParam("area_id", area)

            /* event partner */
            addPartnerParam("transaction_id", transactionId)
            addPartnerParam("deal", "false")
            addPartnerParam("vendor_id", locationId)
            addPartnerParam("chain_id", locationVertical)
            addPartnerParam("vendor_vertical", vertical)
            addPartnerParam("voucher_id", couponCode)
            addPartnerParam("voucher_value", total.toString())
            addPartnerParam("cuisine_names", cuisinesCsv.toString())
            addPartnerParam("own_delivery", ownDelivery)
            addPartnerParam("total_transaction", grandTotal.toString())
            addPartnerParam("currency", currency)
            addPartnerParam("payment_method", paymentTypeName)
        }
        Adjust.trackEvent(event)
    }

    /**
     * Sends order details that trackOrder has already formatted as strings. vendor_name goes only
     * to the callback set. Unlike trackTransaction, this method sets no session parameters,
     * revenue or order id.
     */
    fun trackOrderSummary(
        transactionId: String,
        vendorName: String,
        vendorId: String,
        chainId: String,
        vendorVertical: String,
        voucherId: String,
        voucherValue: String,
        cuisines: String,
        oneTier: String,
        totalTransaction: String,
        currency: String,
        paymentMethod: String,
        is_acquisition: String
    ) {

        val summaryEvent = AdjustEvent("nn1wz2").apply {
            addCallbackParam("vendor_name", vendorName)
            addCallbackParam("vendor_id", vendorId)
            addCallbackParam("chain_id", chainId)
            addCallbackParam("vendor_vertical", vendorVertical)
            addCallbackParam("voucher_id", voucherId)
            addCallbackParam("voucher_value", voucherValue)
            addCallbackParam("transaction_id", transactionId)
            addCallbackParam("total_transaction", totalTransaction)
            addCallbackParam("currency", currency)
            addCallbackParam("cuisine_names", cuisines)
            addCallbackParam("own_delivery", oneTier)
            addCallbackParam("is_acquisition", is_acquisition)
            addCallbackParam("payment_method", paymentMethod)
            addCallbackParam("deal", "false")

            addPartnerParam("vendor_id", vendorId)
            addPartnerParam("chain_id", chainId)
            addPartnerParam("vendor_vertical", vendorVertical)
            addPartnerParam("voucher_id", voucherId)
            addPartnerParam("voucher_value", voucherValue)
            addPartnerParam("transaction_id", transactionId)
            addPartnerParam("total_transaction", totalTransaction)
            addPartnerParam("currency", currency)
            addPartnerParam("is_acquisition", is_acquisition)
            addPartnerParam("cuisine_names", cuisines)
            addPartnerParam("own_delivery", oneTier)
            addPartnerParam("payment_method", paymentMethod)
            addPartnerParam("deal", "false")
        }
        Adjust.trackEvent(summaryEvent)
    }

    /**
     * Works like trackRestaurantListViewed but adds the search query and the selected cuisine
     * names. Only the first ten restaurants contribute, and no session parameters are registered.
     */
    fun trackSearch(
        searchQuery: String,
        allRestaurants: List<RestaurantSummary>,
        cuisinesSelectedNames: List<String>
    ) {

        val restaurantNames = StringBuilder()
        val locationIds = StringBuilder()
        val verticalIds = StringBuilder()
        val cuisinesSelectedCsv = StringBuilder()
        val fbListStringIds = StringBuilder()

        allRestaurants.forEachIndexed { i, it ->
            if (i < 10) {
                restaurantNames.append(it.name).append(",")
                locationIds.append(it.locationId).append(",")
                verticalIds.append(it.id).append(",")
                fbListStringIds.append(it.locationId).append(",")
            }
        }
        // Every selected cuisine name is joined, with no ten-item cap; ["Pizza", "Sushi"] becomes
        // "Pizza,Sushi" after trimming.
        cuisinesSelectedNames.forEach { cuisinesSelectedCsv.append(it).append(",") }

        if (restaurantNames.length > 1) restaurantNames.deleteCharAt(restaurantNames.length - 1)
        if (locationIds.length > 1) locationIds.deleteCharAt(locationIds.length - 1)
        if (verticalIds.length > 1) verticalIds.deleteCharAt(verticalIds.length - 1)
        if (cuisinesSelectedCsv.length > 1) cuisinesSelectedCsv.deleteCharAt(cuisinesSelectedCsv.length - 1)
        if (fbListStringIds.length > 1) fbListStringIds.deleteCharAt(fbListStringIds.length - 1)

        val vertical = LocalDataStore.getVertical().getName(0)

        val event = AdjustEvent("lm0f4b").apply {
            /* event params */
            addCallbackParam("vendor_names", restaurantNames.toString())
            addCallbackParam("vendor_ids", locationIds.toString())
            addCallbackParam("chain_ids", verticalIds.toString())
            addCallbackParam("search_query", searchQuery)
            addCallbackParam("vendor_vertical", vertical)
            addCallbackParam("filter", cuisinesSelectedCsv.toString())

            /* partner equivalents */
            addPartnerParam("vendor_ids", locationIds.toString())
            addPartnerParam("chain_ids", verticalIds.toString())
            addPartnerParam("search_query", searchQuery)
            addPartnerParam("vendor_vertical", vertical)
            addPartnerParam("filter", cuisinesSelectedCsv.toString())
            addPartnerParam("fb_content_id", fbListStringIds.toString())
            addPartnerParam("fb_content_type", "product")
        }
        Adjust.trackEvent(event)
    }

    /**
     * Same sequence as trackUserSession under a different token: the id is registered as a session
     * parameter first, so it accompanies this otherwise empty event.
     */
    fun trackUserIdentity(context: Context) {
        val id = if (Preferences.getInstance(context).profile != null)
            Preferences.getInstance(context).profile!!.id else ""
        val event = AdjustEvent("5569wh")
        addSessionCallbackParam("user_id", id)
        addSessionPartnerParam("user_id", id)
        Adjust.trackEvent(event)
    }

    /**
     * Same payload shape as trackRestaurantTapped, sent under its own token.
     */
    fun trackRestaurantOpened(restaurant: RestaurantsHomeModel) {

        val cuisinesCsv = java.lang.StringBuilder()

        val name = restaurant.name
        val locationId = restaurant.locationId
        val locationVertical = restaurant.id
        val vertical = LocalDataStore.getVertical().getName(0)

        if (cuisinesCsv.length > 1) cuisinesCsv.deleteCharAt(cuisinesCsv.length - 1)
        val ownDelivery = if (restaurant.location_type == 2) "true" else "false"

        val event = AdjustEvent("w7hynv").apply {
            addCallbackParam("vendor_name", name)
            addCallbackParam("vendor_id", locationId)
            addCallbackParam("chain_id", locationVertical)
            addCallbackParam("deal", "false")
            addCallbackParam("vendor_vertical", vertical)
            addCallbackParam("cuisine_names", cuisinesCsv.toString())
            addCallbackParam("own_delivery", ownDelivery)

            addPartnerParam("vendor_id", locationId)
            addPartnerParam("chain_id", locationVertical)
            addPartnerParam("deal", "false")
            addPartnerParam("vendor_vertical", vertical)
            addPartnerParam("cuisine_names", cuisinesCsv.toString())
            addPartnerParam("own_delivery", ownDelivery)
            addPartnerParam("fb_content_id", locationId)
            addPartnerParam("fb_content_type", "product")
        }
        Adjust.trackEvent(event)
    }

    /**
     * Voucher rejection event whose callback and partner sets carry the same three keys; an empty
     * id or reason is left off.
     */
    fun trackVoucherRejected(voucherID: String, voucherRejectionReason: String) {
        val event = AdjustEvent("mrscbo").apply {
            addCallbackParam("deal", "false")
            addCallbackParam("voucher_id", voucherID)
            addCallbackParam("voucher_rejection_reason", voucherRejectionReason)

            addPartnerParam("deal", "false")
            addPartnerParam("voucher_id", voucherID)
            addPartnerParam("voucher_rejection_reason", voucherRejectionReason)
        }
        Adjust.trackEvent(event)
    }
}
