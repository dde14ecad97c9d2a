package jobs.order

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crowns.CrownDialog
import app.dialog.OfferExpiredDialog
import app.joker3.CrownCountdown
import app.local.LocalDataStore
import com.brilato.android.ui.activities.cart.CartActivity
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP
import com.brilato.qatar.R
import jobs.browse.layOut
import jobs.browse.rowOf
import jobs.browse.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.Backend
import start.StartedApplication

/** C1, C2, J4, J1, C8: the cart shows what the menu added, offers more from the menu and goes on towards checkout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class CartTest {

    @Before
    fun seed() {
        Shop.countryAndArea()
        Shop.signUp()
    }

    private fun openCart(quantity: Int): CartActivity {
        val restaurant = Shop.cartAt(quantity = quantity)
        val intent = Intent(Shop.context, CartActivity::class.java).putExtra("RESTAURANT", restaurant)
        return Robolectric.buildActivity(CartActivity::class.java, intent).setup().get()
    }

    @Test
    fun cartShowsLinesAndTotals() {
        val cart = openCart(quantity = 2)
        val list = cart.view<RecyclerView>(R.id.cart)
        Backend.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        // Chicken Burger, 25 QAR, twice; delivery fee 10
        assertEquals("50.00", priceOf(cart, R.id.tvSubTotalPrice))
        assertEquals("10.00", priceOf(cart, R.id.tvDeliveryFeePrice))
        assertTrue(cart.view<TextView>(R.id.tvTotalPrice).text.contains("60"))
    }

    /** C1: plus and minus on a line change its quantity and the totals; the last minus empties the cart and closes it. */
    @Test
    fun plusAndMinusEditALineAndTheLastMinusClosesTheCart() {
        val cart = openCart(quantity = 1)
        val list = cart.view<RecyclerView>(R.id.cart)
        Backend.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        fun tap(id: Int) = (list.layOut() as RecyclerView).getChildAt(0).findViewById<Button>(id)!!.performClick().also { shadowOf(android.os.Looper.getMainLooper()).idle() }
        tap(R.id.btnPlus)
        assertEquals("50.00", priceOf(cart, R.id.tvSubTotalPrice))
        tap(R.id.btnMinus)
        assertEquals("25.00", priceOf(cart, R.id.tvSubTotalPrice))
        assertTrue(!cart.isFinishing)
        tap(R.id.btnMinus)
        assertTrue(LocalDataStore.getMenuItems().isEmpty())
        assertTrue(cart.isFinishing)
    }

    @Test
    fun placeOrderGoesOnToChooseAnAddress() {
        val cart = openCart(quantity = 2)
        cart.view<Button>(R.id.btnPlaceOrder).performClick()
        Backend.idleUntil { shadowOf(cart).peekNextStartedActivity() != null }
        val next = shadowOf(cart).nextStartedActivity
        assertEquals("AddressesActivity", next.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("101", next.getParcelableExtra<com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel>("RESTAURANT")!!.id)
    }

    private fun priceOf(cart: CartActivity, id: Int) =
        Regex("\\d+[.,]\\d+").find(cart.view<TextView>(id).text)!!.value.replace(',', '.')

    @Test
    fun upSaleStripOffersOtherItemsAndAddsOne() {
        val cart = openCart(quantity = 1)
        // What the menu screen leaves for the strip. The cart opens the strip only for the up-sale
        // flag "Variation1", which the flag stand-in does not serve ("Variation"): take that branch.
        com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsPresenter.restaurantDetails =
            Backend.await(Shop.repo.getRestaurantDetails("101", LocalDataStore.getCurrentArea().area_id)).resultObject
        cart.showRestaurantUpsale(cart.intent.getParcelableExtra("RESTAURANT")!!)
        val strip = cart.view<RecyclerView>(R.id.upSaleItemsRecycler)
        Backend.idleUntil { strip.childCount > 0 }
        assertEquals("Cola", strip.getChildAt(0).findViewById<TextView>(R.id.txtItemName)!!.text.toString())
        strip.getChildAt(0).findViewById<Button>(R.id.addToCartButton)!!.performClick()
        Backend.idleUntil { LocalDataStore.getMenuItems().size == 2 }
        Backend.idleUntil { cart.view<RecyclerView>(R.id.cart).adapter!!.itemCount == 2 }
    }

    @Test
    fun crownOfferLoadedOnHomeShowsItsSavingInTheCart() {
        // Home loads the tiers and an offer into the activity's crown model (HomePresenter)
        val home = Robolectric.buildActivity(com.brilato.android.ui.activities.home.HomeActivity::class.java).setup().get()
        val crowns = app.di2.ActivityServiceLocator(home).viewModel
        Backend.idleUntil { crowns.offerItems.isNotEmpty() }
        // The menu passes the offer on to the cart; 2 x 25 reaches the first tier (40, saving 10)
        val intent = Intent(Shop.context, CartActivity::class.java).putExtra("RESTAURANT", Shop.cartAt(quantity = 2))
            .putExtra(com.brilato.android.data.models.joker.JokerOffer::class.java.simpleName, crowns.jokerOffer)
        val cart = Robolectric.buildActivity(CartActivity::class.java, intent).setup().get()
        val crown = cart.view<android.view.View>(R.id.viewCrownRestaurantInAction)
        Backend.idleUntil { crown.findViewById<TextView>(R.id.textSubTotal)!!.text.contains("10") }
        assertTrue(crown.isShown)
    }

    /** J4: an offer that runs out while the cart is open says so; re-created by a rotation, that notice closes instead of failing at a tap. */
    @Test
    fun anOfferRunningOutInTheCartSaysSo() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val crowns = app.di2.ActivityServiceLocator(home).viewModel
        Backend.idleUntil { crowns.offerItems.isNotEmpty() }
        val intent = Intent(Shop.context, CartActivity::class.java).putExtra("RESTAURANT", Shop.cartAt(quantity = 2))
            .putExtra(com.brilato.android.data.models.joker.JokerOffer::class.java.simpleName, crowns.jokerOffer)
        val screen = Robolectric.buildActivity(CartActivity::class.java, intent).setup()
        CrownCountdown.cancel()
        CrownCountdown.totalSeconds = 1
        CrownCountdown.start()
        val notice = OfferExpiredDialog::class.java.simpleName
        Backend.idleUntil { screen.get().supportFragmentManager.findFragmentByTag(notice) != null }
        val rotated = screen.recreate().get()
        Backend.idleUntil { rotated.supportFragmentManager.findFragmentByTag(notice) == null }
    }

    @Test
    fun crownDialogOnHomeCountsDownAndOpensAnOffer() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Backend.idleUntil { ShadowDialog.getLatestDialog() is CrownDialog }
        val dialog = ShadowDialog.getLatestDialog()
        val time = dialog.findViewById<TextView>(R.id.textCountDown)!!
        Backend.idleUntil { Regex("14:5[0-8]").matches(time.text) }
        val offers = dialog.findViewById<RecyclerView>(R.id.listDefaults)!!
        offers.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0)
        offers.layout(0, 0, 1080, offers.measuredHeight)
        offers.getChildAt(0).findViewById<android.view.View>(R.id.frameOffer)!!.performClick()
        val next = Shop.nextScreen(home)
        assertEquals(RestaurantDetailsActivityMVP::class.java.name, next.component!!.className)
        assertEquals(app.di2.ActivityServiceLocator(home).viewModel.offerItems.first().restaurant.id, next.getStringExtra("extra_restaurant_id"))
        // J1: the menu opened on the offer shows the three tiers; the third asks 120 and costs 80
        val menu = Robolectric.buildActivity(RestaurantDetailsActivityMVP::class.java, next).setup().get()
        val third = menu.view<android.view.View>(R.id.viewCrownRestaurant).findViewById<android.view.View>(R.id.tierThree)!!
        Backend.idleUntil { third.findViewById<TextView>(R.id.textDiscountedPrice)!!.text.toString() == "80" }
        assertTrue(third.findViewById<TextView>(R.id.textOriginalPrice)!!.text.startsWith("120"))
    }

    @Test
    fun swipingAMenuRowAddsItAndTheCartBadgeCountsIt() {
        // The menu screen leaves its details and the tapped categories for the sub-category screen
        val details = Backend.await(Shop.repo.getRestaurantDetails("101", LocalDataStore.getCurrentArea().area_id)).resultObject
        com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsPresenter.restaurantDetails = details
        com.brilato.android.ui.activities.restaurantdetails.CategoriesCache.put("cats",
            com.brilato.android.ui.activities.restaurantdetails.CategoriesState.CategoriesHolder(ArrayList(details.categories.map { mapper.CategoryMapper.toMainCategory(it) })))
        val intent = Intent(Shop.context, com.brilato.android.ui.activities.subcatsdetails.SubCatDetailsActivity::class.java)
            .putExtra("RESTAURANT", details.restaurant).putExtra("SUB_CATS_INTENT_NAME", "Burgers")
        val screen = Robolectric.buildActivity(com.brilato.android.ui.activities.subcatsdetails.SubCatDetailsActivity::class.java, intent).setup().get()
        val list = screen.view<RecyclerView>(R.id.featureItemsRecycler)
        Backend.idleUntil {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            (0 until list.childCount).any { list.getChildAt(it).tag == "1002" }
        }
        val row = list.getChildViewHolder((0 until list.childCount).map { list.getChildAt(it) }.first { it.tag == "1002" })
        // A swipe past the threshold: ItemTouchHelper hands the row to the screen's swipe callback
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<androidx.recyclerview.widget.ItemTouchHelper>().single()
        val callback = androidx.recyclerview.widget.ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as androidx.recyclerview.widget.ItemTouchHelper.Callback
        callback.onSwiped(row, androidx.recyclerview.widget.ItemTouchHelper.RIGHT)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("1002"), LocalDataStore.getMenuItems().map { it.itemId.toString() })
        assertEquals("1", screen.view<TextView>(R.id.cart_size).text.toString())
    }

    /** M1, C1: with the item in the cart once plain and once with a note, adding it from the menu bumps the plain line only. */
    @Test
    fun menuAddBumpsOnlyThePlainLineOfAnItemAlsoCartedWithANote() {
        LocalDataStore.clearMenuItems() // as Home does before it opens a restaurant
        app.deeplink.DeepLinkParams.itemId = "1003" // a search result for Fries opens the shop on it (SearchSuggestionActivity)
        val menu = Robolectric.buildActivity(RestaurantDetailsActivityMVP::class.java,
            Intent(Shop.context, RestaurantDetailsActivityMVP::class.java).putExtra("extra_restaurant_id", "101")).setup().get()
        val options = Shop.nextScreen(menu) // Fries' options screen
        val list = menu.view<RecyclerView>(R.id.restaurant_menu)
        list.rowOf("Sides").tap()
        list.rowOf("Fries").tap() // the plain line
        val fries = Robolectric.buildActivity(com.brilato.android.ui.activities.itemoptions.ItemOptionsActivity::class.java, options).setup().get()
        fries.view<android.widget.EditText>(R.id.special_instructions).setText("No salt")
        fries.view<android.view.View>(R.id.add_to_order).tap() // the line with the note
        list.rowOf("Fries").tap()
        assertEquals(listOf(2, 1), LocalDataStore.getMenuItems().map { it.quantity })
    }
}
