/*
 * Exercises the delivery-location and address screens under Robolectric. Maps are panned in code,
 * buttons are tapped through Given, confirmation dialogs are answered, and started intents or
 * activity results are checked. Tests that save or delete addresses sign in with Given.user and
 * add an address with Given.savedAddress. They then read the server side back through repo calls
 * wrapped in await, and the local profile through prefs. Two points recur: 25.2854,51.504
 * validates into area 2, while the pearl point 25.37,51.551 belongs to area 3.
 */
package jobs.core

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressFormatter
import app.area.AreaValidation
import app.area.AreaValidator
import app.local.LocalDataStore
import com.brilato.android.data.models.userresponsesmodels.Address
import com.brilato.android.ui.activities.address.EditAddAddressActivity
import com.brilato.android.ui.activities.choosedeliverylocation.ChooseDeliveryLocationActivity
import com.brilato.android.ui.activities.choosedeliverylocation.suggestedaddress.SuggestedAddressFragment
import com.brilato.android.ui.activities.addresses.AddressesActivity
import com.brilato.android.ui.activities.deliverylocation.DeliveryLocationActivity
import com.brilato.android.ui.activities.editaddressmap.EditAddressMapActivity
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.qatar.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textfield.TextInputLayout
import jobs.core.Given.app
import start.Backend.await
import jobs.core.Given.prefs
import jobs.core.Given.repo
import jobs.browse.rowOf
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
import java.time.Duration

/** L6-L11: delivery point on the map, the address forms and their map, saved addresses, area validation and address text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class AddressesTest {

    /**
     * The permission grant is made on the application shadow, so it is in place before any map
     * screen in a test is built.
     */
    @Before
    fun setUp() {
        Given.country()
        Given.area("2")
        // The device has granted the location permission, so the map screens ask for nothing.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * A point outside area 2. The map flows expect it to resolve to area id 3, and the validator
     * reports it as The Pearl rather than the selected area.
     */
    private val pearl = LatLng(25.37, 51.551)

    /** Lets the map settle (camera moves, intro tour), then pans it as the user's finger would. */
    private fun pan(screen: FragmentActivity, to: LatLng) {
        // Idling a long stretch of main-looper time first lets pending camera animations and
        // delayed posts run before the camera is moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        (screen.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
            .getMapAsync { it.animateCamera(CameraUpdateFactory.newLatLngZoom(to, 15f)) }
        // The five seconds after the move give the animateCamera call, and the screen's reaction
        // to the new camera position, time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    /** Answers yes to the dialog titled [title] once it shows. */
    /** The choose-location screen suggesting [address], once its suggested page is there. */
    private fun chooseScreen(address: Address): ChooseDeliveryLocationActivity {
        // The address arrives as MY_LOCATION_ADDRESS_INTENT together with area 2 and an empty
        // SAVED_ADDRESSES list.
        val choose = Robolectric.buildActivity(ChooseDeliveryLocationActivity::class.java, Intent(app, ChooseDeliveryLocationActivity::class.java)
            .putExtra("MY_LOCATION_ADDRESS_INTENT", address).putExtra("area_id", "2")
            .putParcelableArrayListExtra("SAVED_ADDRESSES", ArrayList<Address>())).setup().get()
        // The suggested page is added as a fragment after setup, so callers get the screen only
        // once a SuggestedAddressFragment exists. They then look it up the same way.
        Backend.idleUntil { choose.supportFragmentManager.fragments.any { it is SuggestedAddressFragment } }
        return choose
    }

    /**
     * Waits until the newest dialog is a showing AlertDialog, checks that the text of the string
     * resource title is among its texts, then taps its positive button. While the latest dialog is
     * of another type, the wait keeps going.
     */
    private fun confirm(title: Int) {
        Backend.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val shown = Given.texts(dialog.window!!.decorView)
        // The shown texts serve as the assertion message, so a wrong dialog prints what it
        // actually displayed.
        assertTrue(shown.toString(), app.getString(title) in shown)
        Given.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /** L6: "next" on a point of another area makes that area current and opens Home with the point. */
    @Test
    fun deliveringToAPointOnTheMap() {
        // Started without extras, so the screen begins from its own defaults before the pan moves
        // the point to the pearl.
        val screen = Robolectric.buildActivity(DeliveryLocationActivity::class.java).setup().get()
        pan(screen, pearl)
        Given.tap(screen.findViewById<View>(R.id.btn_next)!!)

        // The start of Home happens only after further looper work. The test therefore idles until
        // an intent is recorded, and only then consumes it.
        Backend.idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        val address = home.getParcelableExtra<Address>("MY_LOCATION_ADDRESS_INTENT")!!
        assertEquals("3", address.area_id)
        assertEquals(25.37, address.latitude, 1e-6)
        // Besides passing the point on, the tap must have stored area 3 as the current area.
        assertEquals("3", LocalDataStore.getCurrentArea()!!.area_id)
    }

    /** L8: the form's "edit location" map returns the confirmed point to the form. */
    @Test
    fun positioningAnAddressReturnsTheConfirmedPoint() {
        // The screen begins on an address in area 2 at the valid point. After the pan, the
        // returned address must carry area 3 and the new latitude, so the confirmed point replaces
        // the starting one.
        val start = Intent(app, EditAddressMapActivity::class.java).putExtra("START_TYPE", 2).putExtra("TYPE", 1)
            .putExtra("SELECTED_ADDRESS", Address().apply { area_id = "2"; latitude = 25.2854; longitude = 51.504 })
        val controller = Robolectric.buildActivity(EditAddressMapActivity::class.java, start).setup()
        pan(controller.get(), pearl)
        Given.tap(controller.get().findViewById<View>(R.id.btn_next)!!)
        // Next only raises the confirmation. The activity result is read after the dialog's
        // positive button is tapped.
        confirm(R.string.location_confirm_title_label)

        val result = shadowOf(controller.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val address = result.resultIntent.getParcelableExtra<Address>("SELECTED_ADDRESS")!!
        assertEquals("3", address.area_id)
        assertEquals(25.37, address.latitude, 1e-6)
    }

    /** L7: a new address placed on the map, completed in the form and saved, is on the server and in the profile. */
    @Test
    fun addingAnAddressSavesItToTheAccount() {
        // The returned user's id is used at the end to fetch the server profile.
        val user = Given.user()
        val map = Robolectric.buildActivity(EditAddressMapActivity::class.java,
            Intent(app, EditAddressMapActivity::class.java).putExtra("START_TYPE", 1).putExtra("TYPE", 0)).setup().get()
        // There is no pan here: after the map settles, the point stays where the screen placed it,
        // which the form below shows as Al Sadd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        Given.tap(map.findViewById<View>(R.id.btn_next)!!)
        confirm(R.string.location_confirm_title_label)
        // In this flow, confirming starts the address form rather than returning a result to a
        // caller.
        val formIntent = shadowOf(map).nextStartedActivity
        assertEquals(EditAddAddressActivity::class.java.name, formIntent.component!!.className)

        val form = Robolectric.buildActivity(EditAddAddressActivity::class.java, formIntent).setup().get()
        assertEquals("Al Sadd", form.findViewById<TextView>(R.id.area_edit_text)!!.text.toString())
        form.findViewById<EditText>(R.id.edit_address_title)!!.setText("Home")
        form.findViewById<EditText>(R.id.street_number)!!.setText("840")
        form.findViewById<EditText>(R.id.house_building_edit_text)!!.setText("7")
        form.findViewById<EditText>(R.id.block_number)!!.setText("12")
        Given.tap(form.findViewById<View>(R.id.save_delivery_info)!!)

        // Saving completes asynchronously, and the form finishing marks the end. single() then
        // fails on zero or several server addresses, and the one found must carry the entered
        // title, area 2, street and building. The locally stored profile must hold that same
        // address id.
        Backend.idleUntil { form.isFinishing }
        val onServer = await(repo.getProfileData(user.user_id)).resultObject.profile.multiAddress.single()
        assertEquals(listOf("Home", "2", "840", "7"), listOf(onServer.name, onServer.area_id, onServer.street, onServer.house_building))
        assertEquals(onServer.id, prefs.profile.multiAddress.single().id)
    }

    /** L7, L10: a required field left empty shows its error on the address form (which scrolls to it), on both forms. */
    @Test
    fun anEmptyStreetShowsItsErrorOnTheAddressForms() {
        Given.user()
        val office = Given.savedAddress("Office", "2")
        // The expected message is the is_required format filled with the street label. Both forms
        // must put this same text on street_number_layout.
        val required = app.getString(R.string.is_required, app.getString(R.string.street_number))
        val form = Robolectric.buildActivity(EditAddAddressActivity::class.java, Intent(app, EditAddAddressActivity::class.java)
            .putExtra("SELECTED_ADDRESS", office).putExtra("TYPE", 1)).setup().get()
        // Clearing only the street on an otherwise complete saved address makes the street the one
        // failing field.
        form.findViewById<EditText>(R.id.street_number)!!.setText("")
        Given.tap(form.findViewById<View>(R.id.save_delivery_info)!!)
        assertEquals(required, form.findViewById<TextInputLayout>(R.id.street_number_layout)!!.error)

        // The second form is the one inside the choose screen's suggested page, checked with the
        // same field ids.
        val choose = chooseScreen(office)
        val suggested = choose.supportFragmentManager.fragments.first { it is SuggestedAddressFragment }.requireView()
        suggested.findViewById<EditText>(R.id.street_number)!!.setText("")
        Given.tap(suggested.findViewById<View>(R.id.save_delivery_info)!!)
        assertEquals(required, suggested.findViewById<TextInputLayout>(R.id.street_number_layout)!!.error)
    }

    /** L10: a suggested address saved on the choose screen closes that screen. */
    @Test
    fun savingTheSuggestedAddressClosesTheChooseScreen() {
        Given.user()
        val office = Given.savedAddress("Office", "2")
        val choose = chooseScreen(office)
        val suggested = choose.supportFragmentManager.fragments.first { it is SuggestedAddressFragment }.requireView()
        Given.tap(suggested.findViewById<View>(R.id.save_delivery_info)!!)

        // Passes once the choose screen finishes; it fails only if finishing never happens within
        // the wait.
        Backend.idleUntil { choose.isFinishing }
    }

    /** L10: without a stored profile, saving the suggested address shows the account's error instead of crashing. */
    @Test
    fun savingTheSuggestedAddressWithoutAProfileShowsTheError() {
        Given.user()
        val office = Given.savedAddress("Office", "2")
        // Logging out after the address is saved removes the stored profile while the address
        // itself still exists.
        prefs.logout()
        val suggested = chooseScreen(office).supportFragmentManager.fragments.first { it is SuggestedAddressFragment }.requireView()
        Given.tap(suggested.findViewById<View>(R.id.save_delivery_info)!!)
        // Success is a showing AlertDialog with a text containing Please sign in again. A crash on
        // save would fail the test before this wait.
        Backend.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && Given.texts(it.window!!.decorView).any { t -> "Please sign in again" in t } } == true }
    }

    /** L9: the saved-address list shows the account's addresses; deleting one removes it from the server. */
    @Test
    fun savedAddressesListAndDelete() {
        val user = Given.user()
        Given.savedAddress("Office", "2")
        val screen = Robolectric.buildActivity(AddressesActivity::class.java,
            Intent(app, AddressesActivity::class.java).putExtra("TYPE", 1)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.addresses_recycler)!!
        var row: View? = null
        Backend.idleUntil {
            // measure(0, 0) passes unspecified specs. The explicit layout then gives the list a
            // 1080 by 4000 box, so it creates its rows on each round of the wait.
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            row = Given.viewWithText(list, "Office")
            row != null
        }
        var item = row!!
        // The label sits inside the row. Climbing until the direct child of the list, compared by
        // identity, gives the row that owns the delete button.
        while (item.parent !== list) item = item.parent as View
        Given.tap(item.findViewById<View>(R.id.btn_delete_address)!!)
        confirm(R.string.delete_address_confirmation_title_label)

        val empty = screen.findViewById<TextView>(R.id.empty_text)!!
        // After the delete is confirmed, the list must empty and show the no_saved_addresses text,
        // and the server profile must hold no addresses.
        Backend.idleUntil { empty.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.no_saved_addresses), empty.text.toString())
        assertTrue(await(repo.getProfileData(user.user_id)).resultObject.profile.multiAddress.isEmpty())
    }

    /** L9: a delete the server refuses (the address was deleted elsewhere first) shows the error and puts the row back. */
    @Test
    fun aRefusedDeleteShowsTheErrorAndResetsTheRow() {
        Given.user()
        val office = Given.savedAddress("Office", "2")
        val screen = Robolectric.buildActivity(AddressesActivity::class.java,
            Intent(app, AddressesActivity::class.java).putExtra("START_TYPE", 1)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.addresses_recycler)!!
        Backend.idleUntil { list.adapter?.itemCount == 1 }
        val p = prefs.profile
        // The address is removed on the server first, through updateAddressData with a _destroy
        // entry for its id. The screen's own delete then refers to an address that is already
        // gone.
        await(repo.updateAddressData(p.id, p.firstName, p.lastName, p.phone, prefs.email, """[{"id":"${office.id}","_destroy":1}]"""))
        Given.tap(list.rowOf("Office").findViewById<View>(R.id.btn_delete_address)!!)
        confirm(R.string.delete_address_confirmation_title_label)

        // The error dialog must show with the error string. After that, the row's delete_loading
        // view must be GONE again, so the row is back in its normal state.
        Backend.idleUntil { (ShadowDialog.getLatestDialog() as AlertDialog).let { it.isShowing && app.getString(R.string.error) in Given.texts(it.window!!.decorView) } }
        assertEquals(View.GONE, list.rowOf("Office").findViewById<View>(R.id.delete_loading)!!.visibility)
    }

    /** L11: a point is checked against the chosen service area; a saved address reads as one line. */
    @Test
    fun areaValidationAndAddressText() {
        // The validator is called as a function with a lat,lng string and an area id. The casts
        // assert the result type: ValidArea carrying area 2 for the first point, and NotValidArea
        // with a message for the pearl point.
        val validate = AreaValidator(repo)
        val valid = await(validate("25.2854,51.504", "2"))
        assertEquals("2", (valid as AreaValidation.ValidArea).geoCodeModel.area_id)
        val elsewhere = await(validate("25.37,51.551", "2"))
        assertEquals("This location is in The Pearl, not in the selected area", (elsewhere as AreaValidation.NotValidArea).message)

        Given.user()
        val office = Given.savedAddress("Office", "2")
        // The inline text gives area, block, street, house or building, then phone, joined by
        // comma and space, with each label taken from resources.
        assertEquals("Al Sadd, ${app.getString(R.string.block_label)} 12, ${app.getString(R.string.street_label)} 840, " +
            "${app.getString(R.string.house_building_label)} 7, ${app.getString(R.string.phone_label_colon)} 55512345",
            AddressFormatter.formatAddressInline(app, office))
    }
}
