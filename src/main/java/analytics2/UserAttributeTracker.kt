/*
 * Writes user and app attributes onto the FunWithFlags user so flag results can depend on them.
 * updateUserAttributes sets identity, login state, app, device, country and area in one pass, and
 * resets cartStarted to false. The other setters update single attributes later, such as the shop
 * attributes taken from a RestaurantSummary.
 */
package analytics2

import app.helpers.AppUtils
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.home.RestaurantSummary
import fwfd.com.fwfsdk.FunWithFlags

object UserAttributeTracker {

    val funWithFlags: FunWithFlags
    get() = FunWithFlags.getInstance()

    fun updateUserAttributes() {
        setUserIdentity()
        setUserLoggedIn()
        setAppName()
        setAppVersion()
        setDevice()
        setCountry()
        setArea()
        setCartStarted(false)
    }

    fun setRestaurantAttributes(restaurantsHomeModel: RestaurantSummary) {
        setShopId(restaurantsHomeModel.locationId)
        setShopName(restaurantsHomeModel.name)
    }

    fun setAppName() {
        funWithFlags.user.setAttribute("appName", "Example App")
    }

    fun setAppVersion() {
        funWithFlags.user.setAttribute("appVersion", AppUtils.getAppVersionCode())
    }

    fun setCartStarted(cartStarted: Boolean) {
        funWithFlags.user.setAttribute("cartStarted", cartStarted)
    }

    fun setArea() {
        // The area attribute is only written when a current area exists, so any earlier value
        // stays when none is stored. setCountry follows the same rule.
        if (LocalDataStore.getCurrentArea() != null)
            funWithFlags.user.setAttribute("area", LocalDataStore.getCurrentArea().area_id)
    }

    fun setCountry() {
        if (LocalDataStore.getCountry() != null)
            funWithFlags.user.setAttribute(
                "country",
                LocalDataStore.getCountry().id
            )
    }

    fun setDevice() {
        funWithFlags.user.setAttribute(
            "device",
            AppUtils.getDeviceInfo(CarriageApplication.context)
        )
    }

    fun setShopId(shopId: String) {
        funWithFlags.user.setAttribute("shopId", shopId)
    }

    fun setShopName(shopName: String?) {
        // A null name is stored as an empty string, so the attribute is still set.
        funWithFlags.user.setAttribute("shopName", shopName ?: "")
    }

    fun setUserCustomerType(newCustomer: Boolean){
        // For example, true gives "new" and false gives "returning".
        var type = "returning"
        if (newCustomer) type = "new"
        funWithFlags.user.setAttribute("userCustomerType", type)
    }

    fun setUserIdentity() {
        val userId = Preferences.getInstance(CarriageApplication.context).userId

        // Without a stored user id, the tracker's "&cid" client id identifies the user instead.
        if (userId == null) {
            val googleClientId =
                CarriageApplication.mTracker["&cid"]
            funWithFlags.user.setGoogleClientId(googleClientId)
        } else {
            funWithFlags.user.setUserId(userId)
        }
    }

    fun setUserLoggedIn() {
        // The user counts as logged in whenever a stored profile exists.
        val userLoggedIn =
            Preferences.getInstance(CarriageApplication.context)
                .profile != null
        funWithFlags.user.setAttribute("userLoggedIn", userLoggedIn)
    }
}
