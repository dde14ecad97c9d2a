package jobs.order

import android.app.Activity
import android.content.Intent
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.checkout.CheckoutActivity
import com.brilato.android.ui.activities.paymentsuccess.PaymentSuccessActivity
import com.brilato.qatar.R
import jobs.browse.tap
import com.braintreepayments.cardform.view.CardForm
import com.checkout.CheckoutKit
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

/** C3, C4, C5, C7: the checkout screen places the order and pays for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class CheckoutTest {

    @Before
    fun seed() {
        Shop.countryAndArea()
        Shop.signUp()
    }

    /** Opens checkout the way the cart does (CartActivity.showDelivery) and waits for the time slots. */
    private fun openCheckout(): CheckoutActivity {
        val address = Shop.savedAddress()
        val restaurant = Shop.cartAt(quantity = 2)
        val intent = Intent(Shop.context, CheckoutActivity::class.java)
            .putExtra("SELECTED_ADDRESS", address).putExtra("RESTAURANT", restaurant)
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        Backend.idleUntil { checkout.getDeliveryTime().isNotEmpty() }
        return checkout
    }

    @Test
    fun onlinePaymentOpensThePaymentPageThenSuccess() {
        val checkout = openCheckout()
        choosePayment(checkout, "Debit card")
        checkout.view<Button>(R.id.place_order).performClick()
        val page = Shop.nextScreen(checkout)
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("URL")!!.startsWith(Backend.url + "payments/page/"))
        // The payment page reports the payment made
        shadowOf(checkout).receiveResult(page, Activity.RESULT_OK, Intent())
        assertEquals(PaymentSuccessActivity::class.java.name, Shop.nextScreen(checkout).component!!.className)
    }

    /** The payment-type row with that name in the payment types list. */
    private fun paymentRow(checkout: CheckoutActivity, name: String): View {
        val list = checkout.view<RecyclerView>(R.id.payment_types_recycler)
        Backend.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The list sits low on a long screen: lay it out as scrolling it into view would.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<RadioButton>(R.id.payment_radio)!!.text == name }
    }

    /** Taps the payment-type row with that name. */
    private fun choosePayment(checkout: CheckoutActivity, name: String) {
        paymentRow(checkout, name).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun myOrders() = Backend.await(Shop.repo.getOrders("10", "1")).resultObject

    @Test
    fun cashOrderIsPlacedAndConfirmed() {
        val checkout = openCheckout()
        assertTrue(checkout.view<TextView>(R.id.total).text.contains("60"))
        choosePayment(checkout, "Cash")
        checkout.view<Button>(R.id.place_order).performClick()
        assertEquals(PaymentSuccessActivity::class.java.name, Shop.nextScreen(checkout).component!!.className)
        // The server holds the order, priced from the cart: 2 x 25 + 10 delivery
        val order = myOrders().orders.active_orders.single()
        assertEquals("Brisket Burger", order.restaurant_name)
        assertEquals(60.0, order.total_price, 0.001)
        // A1: the order placed reached the marketing tracker (Braze stand-in) as a purchase of 60
        val purchase = com.appboy.Appboy.getInstance(Shop.context).loggedPurchases.last()
        assertEquals(60.0, (purchase[2] as java.math.BigDecimal).toDouble(), 0.001)
    }

    /** C5: with no card yet, placing a card order asks for one first; the card entered pays the order. */
    @Test
    fun cardAddedInCheckoutPaysTheOrder() {
        CheckoutKit.setApproving(true)
        try {
            val checkout = openCheckout()
            choosePayment(checkout, "Credit card")
            checkout.view<Button>(R.id.place_order).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val sheet = checkout.supportFragmentManager.findFragmentByTag("AddNewCardFragment")!!.requireView()
            assertTrue(myOrders().orders.active_orders.isEmpty()) // no order placed without a card
            val form = sheet.findViewById<CardForm>(R.id.card_form)!!
            form.cardEditText.setText("5555555555554444")
            form.expirationDateEditText.setText("1230")
            form.cvvEditText.setText("123")
            sheet.findViewById<android.widget.CompoundButton>(R.id.save_card_switch)!!.isChecked = true
            sheet.findViewById<Button>(R.id.btn_pay)!!.performClick()
            assertEquals(PaymentSuccessActivity::class.java.name, Shop.nextScreen(checkout).component!!.className)
            assertEquals(60.0, myOrders().orders.active_orders.single().total_price, 0.001)
            assertEquals(1, Backend.await(Shop.repo.getCards()).resultObject.size) // the new card, saved on payment
        } finally {
            CheckoutKit.setApproving(false)
        }
    }

    /** C4: the saved cards are listed under the card payment type, with the add-card button, and the card chosen pays the order. */
    @Test
    fun savedCardIsListedAndChosenAtCheckout() {
        CheckoutKit.setApproving(true)
        try {
            val visa = Shop.savedCard("4000056655665556")
            // The profile's card list made the Mastercard the default card
            Preferences.getInstance(Shop.context).setDefaultCardId(Shop.savedCard("5105105105105100"))
            val checkout = openCheckout()
            choosePayment(checkout, "Credit card")
            val row = paymentRow(checkout, "Credit card")
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.add_new_card)!!.visibility)
            val cards = row.findViewById<RecyclerView>(R.id.saved_cards_recycler_view)!!
            assertEquals(View.VISIBLE, cards.visibility)
            assertEquals(2, cards.childCount)
            (0 until cards.childCount).map { cards.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.card_number_text)!!.text.contains("5556") }.tap()
            paymentRow(checkout, "Credit card") // laid out again: the payment rows bind anew
            checkout.view<Button>(R.id.place_order).performClick()
            assertEquals(PaymentSuccessActivity::class.java.name, Shop.nextScreen(checkout).component!!.className)
            assertEquals(60.0, myOrders().orders.active_orders.single().total_price, 0.001)
            // The order was paid with the card chosen, not the default one
            assertEquals(visa, checkout.presenter.javaClass.getDeclaredField("cardNumber").apply { isAccessible = true }.get(checkout.presenter))
        } finally {
            CheckoutKit.setApproving(false)
        }
    }
}
