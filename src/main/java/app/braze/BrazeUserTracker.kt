/*
 * Writes attributes onto the current Appboy user: identity fields from Preferences, the last
 * viewed and last ordered restaurant, the abandoned cart, registration state, user status and
 * order counters. Each write goes through currentUser?., so it does nothing when the SDK has no
 * current user. setUserProfile calls changeUser, so it should run before the other methods for
 * their attributes to land on that user. trackOrderPlaced chains several of the setters and
 * finally clears the abandoned-cart fields. Unlike BrazeEventLogger, no flush is requested here.
 */
package app.braze

import android.content.Context
import app.local.LocalDataStore
import com.appboy.Appboy
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.android.data.models.restaurantdetailsmodels.categories.ItemCategoryModel
import com.brilato.android.data.models.userresponsesmodels.Address
import com.brilato.android.ui.activities.filters.data.model.FilterItem
import java.util.Calendar

object BrazeUserTracker{

    private fun setEmail(context: Context, email:String){
         Appboy.getInstance(context).currentUser?.setEmail(email)
    }

    private fun setFirstName(context: Context, firstname:String){
        Appboy.getInstance(context).currentUser?.setFirstName(firstname)
    }

    /**
     * changeUser switches to userID first, so the custom attribute is written to that user.
     */
    private fun setUserId(context: Context, userID:String){
        Appboy.getInstance(context).changeUser(userID)
        Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_boy_user_id", userID)
    }

    private fun setLastCity(context: Context, areaId:String, areaName:String){
        // Stores only the area id. areaName is not written.
        Appboy.getInstance(context).currentUser?.setCustomUserAttribute ("app_last_city", areaId)
    }

    private fun setLastName(context: Context, lastname:String){
        Appboy.getInstance(context).currentUser?.setLastName(lastname)
    }

    private fun setPhone(context: Context, phone :String){
        Appboy.getInstance(context).currentUser?.setPhoneNumber(phone)
    }

    /**
     * Missing profile fields go out as empty strings. The user id is applied first, so the other
     * fields land on that user.
     */
    fun setUserProfile(context: Context){
        val profile = Preferences.getInstance(context).profile
        val email = Preferences.getInstance(context).email
        val userId = Preferences.getInstance(context).userId
        this.setUserId(context, userId)
        this.setEmail(context, email)
        this.setFirstName(context, profile?.firstName ?: "")
        this.setLastName(context, profile?.lastName ?: "")
        this.setPhone(context, profile?.phone ?: "")
    }

    /**
     * Takes the city from the given address. When address is null, it falls back to
     * LocalDataStore's current area. Either way it records the last city, the last order with a
     * count of 1 and the time-of-day counter.
     */
    fun trackOrderPlaced(context: Context, restaurant: RestaurantsHomeModel, address: Address?) {
        if (address != null) {
            this.setLastCity(context, address.getArea_id(), address.getName())
            this.setLastOrderedCity(context, address.getArea_id())
            // The delivery-address value is "addressId - restaurantName - area", for example "12 -
            // Pizza Place - Downtown".
            this.setLastOrder(
                context,
                restaurant.id,
                restaurant.name,
                restaurant.cuisines ?: emptyList(),
                address.getId() + " - " + restaurant.name + " - " + address.getArea(),
                1
            )
            this.trackOrderTimeOfDay(context)
        } else {
            // In this branch the label is "areaId - areaName - areaId", so the area id appears
            // twice. The name comes from getArea_name(0).
            val userArea = LocalDataStore.getCurrentArea()
            this.setLastCity(context, userArea.getArea_id(), userArea.getArea_name(0))
            this.setLastOrderedCity(context, userArea.getArea_id())
            this.setLastOrder(
                context,
                restaurant.id,
                restaurant.name,
                restaurant.cuisines ?: emptyList(),
                LocalDataStore.getCurrentArea().getArea_id() + " - " + userArea.getArea_name(0) + " - " + userArea.getArea_id(),
                1
            )
            this.trackOrderTimeOfDay(context)
        }
        // Writes empty strings to both abandoned-cart attributes once an order is placed.
        this.trackAbandonedCart(context, "", "")
    }

    fun trackAbandonedCart(context: Context, itemId:String, itemName:String){
        Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_abandoned_cart_product_name", itemName)
        Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_abandoned_cart_product_id", itemId)
    }

    fun trackRegistrationFinished(context: Context){
        Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_user_registration", "finished")
    }

    fun setLastOrderedCity(context: Context, areaId:String){
        Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_last_ordered_city", areaId)
    }

    fun setLastOrder(context: Context, restaurantID:String, restaurantName:String,
                     cuisinesIds: List<FilterItem>, addressID :String,
                     numberOfOrders:Int){

        // Collects the cuisine ids in list order. Each += copies the array into a new one that is
        // one element longer. An empty list stores an empty array.
        var list = emptyArray<String?>()
        for (index in cuisinesIds.indices){
            val cuisine = cuisinesIds[index].id
            list += cuisine
        }

        Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_last_ordered_restaurant_id", restaurantID)

        Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_last_ordered_restaurant", restaurantName)

        Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_last_ordered_delivery_address", addressID)

        Appboy.getInstance(context).currentUser?.setCustomAttributeArray("app_last_ordered_cuisine", list)

        // Stamps the current time as the last order date.
        Appboy.getInstance(context).currentUser?.setCustomUserAttributeToNow("app_last_order_date")

        // Adds numberOfOrders to the running total rather than overwriting it. trackOrderPlaced
        // passes 1.
        Appboy.getInstance(context).currentUser?.incrementCustomUserAttribute("app_number_of_orders", numberOfOrders)
    }

    // Counts the order as breakfast (5-12h), lunch (13-17h) or dinner (any other hour)
    fun trackOrderTimeOfDay(context: Context) {
        val calendar = Calendar.getInstance()
        val timeOfDay = calendar.get(Calendar.HOUR_OF_DAY)
        // HOUR_OF_DAY is 0 to 23 in the device's default time zone. Inclusive bounds mean 12
        // counts as breakfast and 17 as lunch. Hours 0 to 4 fall into dinner, so an order at 3
        // raises app_timeorder_dinner.
        if (timeOfDay >= 5 && timeOfDay <= 12) {
            Appboy.getInstance(context).currentUser?.incrementCustomUserAttribute ("app_timeorder_breakfast", 1)
        } else if (timeOfDay >= 13 && timeOfDay <= 17) {
            Appboy.getInstance(context).currentUser?.incrementCustomUserAttribute ("app_timeorder_lunch", 1)
        } else {
            Appboy.getInstance(context).currentUser?.incrementCustomUserAttribute ("app_timeorder_dinner", 1)
        }
    }

    fun trackCheckoutProceed(context: Context){
        Appboy.getInstance(context).currentUser?.setCustomUserAttributeToNow("app_last_proceed_checkout_date")
    }

     fun trackProductViewed(context: Context, itemId: String, itemName: String){
         Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_last_viewed_product_name", itemName)
         Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_last_viewed_product_id", itemId)
     }

    /**
     * Stores the restaurant id and name, plus two arrays. Categories contribute their names, but
     * cuisines contribute their ids. The category array goes under the key shared with
     * BrazeEventLogger.logCategoryOpened.
     */
    fun trackRestaurantViewed(context: Context, restaurantId: String, restaurantName: String, categoriesId: MutableList<ItemCategoryModel>,
                              cuisinesIds: MutableList<FilterItem>) {

        var cuisinearray = emptyArray<String?>()
        var categoryarray = emptyArray<String?>()

        for (index in cuisinesIds.indices){
            val cuisine = cuisinesIds[index].id
            cuisinearray += cuisine
        }

        for (index in categoriesId.indices){
            val category = categoriesId[index].name
            categoryarray += category
        }

        Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_last_viewed_restaurant_id", restaurantId)

        Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_last_viewed_restaurant_name", restaurantName)

        Appboy.getInstance(context).currentUser?.setCustomAttributeArray(LastViewedCategoryKey.categoryKey, categoryarray)

        Appboy.getInstance(context).currentUser?.setCustomAttributeArray("app_last_viewed_restaurant_cuisines", cuisinearray)
    }

    fun trackRegistrationStarted(context: Context){
        Appboy.getInstance(context).currentUser?.setCustomUserAttribute ("app_user_registration", "started")
    }

    /**
     * isFirstOpen true gives "prospect" and false gives "customer".
     */
    fun setUserStatus(context: Context, isFirstOpen:Boolean){
        var userStatus = "prospect"
        if(!isFirstOpen){
            userStatus ="customer"
        }
        Appboy.getInstance(context).currentUser?.setCustomUserAttribute("app_user_status", userStatus)
    }
}
