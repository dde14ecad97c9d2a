package jobs.order

import android.content.Context
import app.local.CarriageRepository
import app.local.LocalDataStore
import cart.AddToCartUseCaseImpl
import cart.CartItemsAdder
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.google.gson.JsonObject
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Backend
import start.Backend.await

/**
 * Seeds what the screens before the cart leave behind, through the same repository calls and
 * stores those screens use: country and areas (country selection / area landing), an account
 * (sign-up), a restaurant's details (menu) and one item in the cart (menu quick-add).
 */
object Shop {
    val context: Context get() = RuntimeEnvironment.getApplication()
    val repo: CarriageRepository get() = CarriageRepository.getInstance()

    /** Waits for [activity] to start another screen; says what it shows instead when it does not. */
    fun nextScreen(activity: android.app.Activity): Intent {
        try {
            Backend.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        } catch (e: AssertionError) {
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            val texts = dialog?.window?.decorView?.let { texts(it) }
            throw AssertionError("no screen started; latest dialog: $texts", e)
        }
        return shadowOf(activity).nextStartedActivity
    }

    private fun texts(v: android.view.View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun countryAndArea(areaId: String = "1") {
        LocalDataStore.saveCountry(await(repo.getCountries("")).resultObject.countries.first())
        LocalDataStore.saveCities(await(repo.getCitiesAndAreas("1")).resultObject.cities)
        LocalDataStore.saveCurrentArea(LocalDataStore.findAreaWrapper(areaId))
    }

    /** Signs up a new account and stores the session as SignupPresenter does. */
    fun signUp(email: String = "user${System.nanoTime()}@mail.example") {
        val envelope = await(repo.signUp("Mona", "Saleh", email, "55123456", "secret12", "secret12"))
        val response = envelope.resultObject
        val prefs = Preferences.getInstance(context)
        prefs.setAuthToken(response.authToken)
        prefs.setProfile(response.profile)
        prefs.setEmail(response.user.email)
        prefs.setUserId(response.user_id)
    }

    /** Saves a delivery address in area 1 to the account, as the address form does, and returns it from the profile. */
    fun savedAddress(): com.brilato.android.data.models.userresponsesmodels.Address {
        val prefs = Preferences.getInstance(context)
        val json = "[{\"name\":\"Home\",\"area_id\":\"1\",\"block\":\"12\",\"street\":\"Corniche\",\"house_building\":\"7\",\"phone\":\"55123456\"}]"
        val envelope = await(repo.updateAddressData(prefs.profile.id, "Mona", "Saleh", "55123456", prefs.email, json))
        prefs.setProfile(envelope.resultObject.profile)
        return envelope.resultObject.profile.multiAddress.first()
    }

    /** A card saved to the account as EditSavedCardPresenter and its 3-D Secure page do it; returns its id. Needs CheckoutKit approving. */
    fun savedCard(number: String = "4242424242424242"): String {
        val kit = com.checkout.CheckoutKit.getInstance(payment.CheckoutApiKeys.getApiKey(context, true), com.checkout.CheckoutKit.Environment.LIVE)
        val token = (kit.createCardToken(com.checkout.models.Card(number, "", "12", "2030", "123")).model as com.checkout.models.CardTokenResponse).cardToken
        val redirect = await(repo.saveCard3dSecure(token, number.take(6), "123")).resultObject.redirect_url
        return await(repo.saveCardWithToken3D(redirect.substringAfterLast('/'))).resultObject.card.id!!
    }

    /** Pays plan [planIndex] with a saved card through 3-D Secure, as the plan payment screens do, and stores the profile. */
    fun subscribed(planIndex: Int = 0) {
        val plan = await(repo.getSubscriptionPlans()).resultObject.subscription_plans[planIndex]
        val redirect = await(repo.subscriptionSaveCard3D(plan.id.toString(), savedCard(), "")).resultObject.redirect_url
        await(repo.subscriptionSaveCard3DValidation(redirect.substringAfterLast('/')))
        refreshProfile()
    }

    fun refreshProfile() {
        val prefs = Preferences.getInstance(context)
        prefs.setProfile(await(repo.getProfile(prefs.profile.id)).resultObject.profile)
    }

    /** The restaurant as its menu screen has it, with its Chicken Burger added to the cart [quantity] times. */
    fun cartAt(restaurantId: String = "101", quantity: Int = 2): RestaurantsHomeModel {
        val details = await(repo.getRestaurantDetails(restaurantId, LocalDataStore.getCurrentArea().area_id)).resultObject
        val item = details.categories.first().items[1] // Chicken Burger, 25, no options to choose
        val add = AddToCartUseCaseImpl(CartItemsAdder(context))
        repeat(quantity) { add.addItemToCart(item, JsonObject(), JsonObject()).blockingFirst() }
        return details.restaurant
    }
}

fun <T : android.view.View> android.app.Activity.view(id: Int): T = findViewById<T>(id)!!
