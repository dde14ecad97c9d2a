package jobs.order

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.local.LocalDataStore
import com.brilato.android.ui.activities.cart.CartActivity
import com.brilato.qatar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Backend
import start.StartedApplication

/** C1, C2: the cart shows what the menu added and goes on towards checkout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class CartTest {

    @Before
    fun seed() {
        LocalDataStore.clearMenuItems()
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
}
