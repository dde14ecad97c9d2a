/*
 * Exercises the order screens under Robolectric. Each test signs in a new account, places orders
 * with placeOrder and moves them on with advanceOrder. It then opens the list, details, tracking
 * and map activities and checks what they show and which intent each tap starts. Lists are
 * searched by laying the RecyclerView out at a phone size and walking every row's view tree. The
 * map tests compare what is displayed with the order passed in EXTRA_ORDER; the ETA map's driver
 * marker is read from its private trackingMarker field.
 */
package jobs.account

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.ui.activities.cart.CartActivity
import com.brilato.android.ui.activities.checkout.CheckoutActivity
import com.brilato.android.ui.activities.hurrier.HurrierActivity
import com.brilato.android.ui.activities.myorders.MyOrdersActivityNew
import com.brilato.android.ui.activities.orderstatus.OrderStatusActivity
import com.brilato.android.ui.activities.trackdriver.ETAActivity
import com.brilato.android.ui.activities.trackorder.TrackOrderActivity
import com.brilato.android.ui.activities.trackorder.TrackPickupOrderActivity
import com.brilato.qatar.R
import jobs.account.Session.prefs
import jobs.browse.withText
import com.brilato.android.data.models.orderdetailsmap.OrderDetailsMapOrder
import com.google.android.gms.maps.model.LatLng
import order.OrderResult
import com.google.android.gms.maps.model.Marker
import java.time.Duration
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.Backend
import start.StartedApplication

/** O1-O6: my orders, re-order, order details, tracking a delivery and a pickup order, the driver maps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class OrdersTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Each order screen here reads its order from the ORDER_ID extra.
     */
    private fun intent(cls: Class<*>, orderId: String) = Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtra("ORDER_ID", orderId)

    /** The views of the list's rows, laid out as on a phone screen. */
    private fun RecyclerView.rowViews(): List<View> {
        // Measured exactly at 1080 by 5000 pixels so the list binds enough rows to be searched.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 5000)
        // Each view followed by all of its descendants, depth first, so buttons nested inside a
        // row are found.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return (0 until childCount).flatMap { all(getChildAt(it)) }
    }

    /**
     * True when any view in the laid-out rows is a TextView whose text is exactly s.
     */
    private fun RecyclerView.text(s: String) = rowViews().any { it is TextView && it.text.toString() == s }

    @Test
    fun o1_myOrdersListsTheActiveOrderAndOpensItsTracking() {
        Session.signedIn("o1-${System.nanoTime()}@mail.example")
        val orderId = placeOrder()
        val screen = Robolectric.buildActivity(MyOrdersActivityNew::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.active_orders_recycler)!!
        // The row shows the restaurant's name once the active order has loaded.
        Backend.idleUntil { list.text("Brisket Burger") }
        // The first track_order button found; the intent it starts must name TrackOrderActivity
        // and carry the placed order's id.
        list.rowViews().first { it.id == R.id.track_order }.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(TrackOrderActivity::class.java.name, next.component!!.className)
        assertEquals(orderId, next.getStringExtra("ORDER_ID"))
    }

    @Test
    fun o1_myOrdersListsPastOrdersAndLoadsTheNextPageAtTheEnd() {
        Session.signedIn("o1p-${System.nanoTime()}@mail.example")
        repeat(21) { advanceOrder(placeOrder(), 5) } // 21 delivered orders: a page of 20, then one more
        val screen = Robolectric.buildActivity(MyOrdersActivityNew::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.active_orders_recycler)!!
        // The wait looks for the header text formatted with the count of orders shown.
        Backend.idleUntil { list.text(screen.getString(R.string.past_orders, "20")) }
        // More than one re-order button means several past orders are bound.
        assertTrue(list.rowViews().count { it.id == R.id.btn_reorder } > 1)
        // Scrolling to the last item and laying out again binds the end of the list.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        list.rowViews() // scrolled to the end, the screen asks for page 2
        // The list is scrolled back to its top before each search of the text; a count of 21 shows
        // page 2 was appended.
        Backend.idleUntil { list.scrollToPosition(0); list.text(screen.getString(R.string.past_orders, "21")) }
    }

    @Test
    fun o2_reOrderOfAPastOrderGoesOnWithItsRestaurant() {
        Session.signedIn("o2-${System.nanoTime()}@mail.example")
        Session.area()
        val orderId = placeOrder()
        // Five steps make it a delivered order, which the list shows with a re-order button.
        advanceOrder(orderId, 5)
        val screen = Robolectric.buildActivity(MyOrdersActivityNew::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.active_orders_recycler)!!
        Backend.idleUntil { list.rowViews().any { it.id == R.id.btn_reorder } }
        list.rowViews().first { it.id == R.id.btn_reorder }.performClick()
        // Re-order starts its screen asynchronously, so the wait is for any started activity.
        Backend.idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        // Cart and checkout both pass, but either must get the RESTAURANT extra, and Preferences
        // must keep the re-ordered order's id.
        assertTrue(next.component!!.className in listOf(CheckoutActivity::class.java.name, CartActivity::class.java.name))
        assertTrue(next.hasExtra("RESTAURANT"))
        assertEquals(orderId, prefs.reorderId)
    }

    @Test
    fun o3_orderDetailsShowTheOrderAndCallTheRestaurant() {
        Session.signedIn("o3-${System.nanoTime()}@mail.example")
        Session.settings()
        val orderId = placeOrder()
        val screen = Robolectric.buildActivity(OrderStatusActivity::class.java, intent(OrderStatusActivity::class.java, orderId)).setup().get()
        Backend.idleUntil { screen.findViewById<TextView>(R.id.order_id)!!.text.toString() == orderId }
        assertEquals("Brisket Burger", screen.findViewById<TextView>(R.id.restaurant_name)!!.text.toString())
        // The total is checked loosely, as any text containing 60.
        assertTrue(screen.findViewById<TextView>(R.id.total_price)!!.text.contains("60"))
        // The call menu item opens a dialog; its customer-care entry fires an ACTION_DIAL intent,
        // which only fills in the dialer.
        shadowOf(screen).clickMenuItem(R.id.action_call_cs)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.customer_care)!!.performClick()
        val dial = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+97444002001", dial.dataString)
    }

    @Test
    fun o4_trackingACourierDeliveryOpensTheCourierMap() {
        Session.signedIn("o4-${System.nanoTime()}@mail.example")
        val orderId = placeOrder()
        advanceOrder(orderId, 3) // placed, received, ready: the courier has it at the next read (status 5)
        val track = Robolectric.buildActivity(TrackOrderActivity::class.java, intent(TrackOrderActivity::class.java, orderId)).setup().get()
        // The first step's text names the restaurant once the order has loaded.
        Backend.idleUntil { track.findViewById<TextView>(R.id.s1Text)!!.text.contains("Brisket Burger") }
        track.findViewById<View>(R.id.trackDriverBtn)!!.performClick()
        val courier = shadowOf(track).nextStartedActivity
        assertEquals(HurrierActivity::class.java.name, courier.component!!.className)
        // The courier map is built from the very intent tracking started, so it gets the same
        // EXTRA_ORDER.
        val map = Robolectric.buildActivity(HurrierActivity::class.java, courier).setup().get()
        // The ETA text must first become a whole number, then match the eta of the order handed
        // over.
        Backend.idleUntil { map.findViewById<TextView>(R.id.eta_text)?.text?.toString()?.toIntOrNull() != null }
        assertEquals(courier.getParcelableExtra<OrderDetailsMapOrder>("EXTRA_ORDER")!!.eta.toString(), map.findViewById<TextView>(R.id.eta_text)!!.text.toString())
    }

    /** The driver marker of the ETA map, after the frames that move it have run. */
    private fun driverOn(eta: ETAActivity): LatLng? {
        // Advances the main looper by 50 ms, so the frames posted to move the marker run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // trackingMarker is private and read by reflection; a null field gives a null result.
        return (ETAActivity::class.java.getDeclaredField("trackingMarker").apply { isAccessible = true }.get(eta) as Marker?)?.position
    }

    @Test
    fun o6_trackingAVendorDeliveryOpensTheEtaMapThatFollowsTheDriverOverPubNub() {
        Session.signedIn("o6-${System.nanoTime()}@mail.example")
        val orderId = placeOrder(restaurant = "104", item = "4002") // Fresh Mart delivers with its own drivers, not couriers
        advanceOrder(orderId, 3) // placed, received, ready: the driver has it at the next read (status 5)
        val track = Robolectric.buildActivity(TrackOrderActivity::class.java, intent(TrackOrderActivity::class.java, orderId)).setup().get()
        // The wait is for the track-driver button to become enabled.
        Backend.idleUntil { track.findViewById<View>(R.id.trackDriverBtn)!!.isEnabled }
        track.findViewById<View>(R.id.trackDriverBtn)!!.performClick()
        val opened = shadowOf(track).nextStartedActivity
        assertEquals(ETAActivity::class.java.name, opened.component!!.className)
        // The order as handed to the map; its driver coordinates are the start the marker must
        // move away from.
        val picked = opened.getParcelableExtra<OrderDetailsMapOrder>("EXTRA_ORDER")!!
        // Inside serverLog, text() shows what the server has logged so far, including the channel
        // the map subscribed to.
        Session.serverLog {
            val map = Robolectric.buildActivity(ETAActivity::class.java, opened).setup()
            // The map's PubNub client has subscribed to the driver's channel, and its first read of the order has moved the marker on.
            Backend.idleUntil { text().contains("[drv_$orderId]") && driverOn(map.get()).let { it != null && it != LatLng(picked.driver_latitude, picked.driver_longitude) } }
            advanceOrder(orderId, 1)
            // The point the stand-in publishes on that read, which no read of the map reports: 7/8 of the way from Fresh Mart to the address.
            val published = LatLng(25.300 + (25.322 - 25.300) * 7 / 8, 51.510 + (51.531 - 51.510) * 7 / 8)
            // Compared within 1e-9, not exactly, since both sides come from floating-point
            // arithmetic.
            Backend.idleUntil { driverOn(map.get())!!.let { abs(it.latitude - published.latitude) < 1e-9 && abs(it.longitude - published.longitude) < 1e-9 } }
            assertFalse(map.get().isFinishing)
            // The map is torn down inside the block, before serverLog returns.
            map.pause().stop().destroy()
        }
    }

    /** O6: on both driver maps, call support dials the restaurant and view order opens the order's details. */
    @Test
    fun o6_driverMapsCallSupportAndOpenTheOrder() {
        Session.signedIn("o6-${System.nanoTime()}@mail.example")
        Session.settings()
        val orderId = placeOrder()
        advanceOrder(orderId, 3)
        val track = Robolectric.buildActivity(TrackOrderActivity::class.java, intent(TrackOrderActivity::class.java, orderId)).setup().get()
        Backend.idleUntil { track.findViewById<TextView>(R.id.s1Text)!!.text.contains("Brisket Burger") }
        track.findViewById<View>(R.id.trackDriverBtn)!!.performClick()
        val courier = shadowOf(track).nextStartedActivity
        // The order handed to the courier map; its branch_phone is the number both maps should
        // dial.
        val picked = courier.getParcelableExtra<OrderDetailsMapOrder>("EXTRA_ORDER")!!
        val courierMap = Robolectric.buildActivity(HurrierActivity::class.java, courier).setup().get()
        Backend.idleUntil { courierMap.findViewById<TextView>(R.id.eta_text)?.text?.toString()?.toIntOrNull() != null }
        // The ETA map is opened with ETAActivity.create from the same order, so both maps share
        // one order.
        val etaMap = Robolectric.buildActivity(ETAActivity::class.java, ETAActivity.create(track, OrderResult(false, picked))).setup().get()
        // Each map has its own support button, and both lead to a dialog whose customerCareButton
        // dials the branch.
        for ((map, support) in listOf(courierMap to R.id.call_customer_care, etaMap to R.id.brandButton)) {
            map.findViewById<View>(support)!!.performClick()
            idle()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.customerCareButton)!!.performClick()
            assertEquals("tel:${picked.branch_phone}", shadowOf(map).nextStartedActivity.dataString)
            // withText must match exactly one view; the details screen opens with the placed
            // order's ORDER_ID.
            map.window.decorView.withText(map.getString(R.string.view_this_order)).single().performClick()
            val details = shadowOf(map).nextStartedActivity
            assertEquals(OrderStatusActivity::class.java.name, details.component!!.className)
            assertEquals(orderId, details.getStringExtra("ORDER_ID"))
        }
    }

    @Test
    fun o5_trackingAPickupOrderShowsItsSteps() {
        Session.signedIn("o5-${System.nanoTime()}@mail.example")
        val orderId = placeOrder(pickup = true)
        val track = Robolectric.buildActivity(TrackPickupOrderActivity::class.java, intent(TrackPickupOrderActivity::class.java, orderId)).setup().get()
        // The first pickup step's label names the restaurant once the order loads; that wait is
        // the test's only check.
        Backend.idleUntil { track.findViewById<TextView>(R.id.status_one_label)!!.text.contains("Brisket Burger") }
    }
}
