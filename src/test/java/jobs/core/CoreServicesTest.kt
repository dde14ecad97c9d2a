package jobs.core

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.local.LocalDataStore
import app.locale.LanguageManager
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.models.userresponsesmodels.Address
import com.brilato.android.ui.activities.address.EditAddAddressActivity
import com.brilato.android.ui.activities.choosedeliverylocation.ChooseDeliveryLocationActivity
import com.brilato.android.ui.activities.choosedeliverylocation.savedaddress.SavedAddressesFragment
import com.brilato.android.ui.activities.login.LoginActivity
import com.brilato.qatar.R
import jobs.core.Given.app
import start.Backend.await
import jobs.core.Given.prefs
import jobs.core.Given.repo
import jobs.browse.rowOf
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import java.util.Locale

/** S2, S4, S5, S6, L10: language on configuration change, request headers and 403, base screen services, the local stores. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class CoreServicesTest {

    /** S2: the system resets the configuration to the device language; the app puts its chosen language back. */
    @Test
    fun chosenLanguageSurvivesAConfigurationChange() {
        LanguageManager.setArabic(app)
        val system = Configuration(app.resources.configuration).apply { setLocale(Locale.ENGLISH) }
        app.resources.updateConfiguration(system, app.resources.displayMetrics)
        Locale.setDefault(Locale.ENGLISH)

        app.onConfigurationChanged(system)

        assertEquals("ar", app.resources.configuration.locales[0].language)
        assertEquals("ar", Locale.getDefault().language)
    }

    /** S4: the client headers reach the server: the stored country (cid), the language and the session token. */
    @Test
    fun requestsCarryTheClientHeadersAndTheSessionToken() {
        Given.country("BH")
        LanguageManager.setArabic(app)
        val user = Given.user()

        // The server answers the profile only for the auth_token it issued, restaurants in the language of "lang".
        val profile = await(repo.getProfileData(user.user_id)).resultObject.profile
        assertEquals(user.profile.id, profile.id)
        val area = LocalDataStore.getCityModels()[0].areas[0].area_id
        val names = await(repo.getRestaurantsRetrofit(area, "")).resultObject.restaurants.map { it.recommendationName }
        assertTrue(names.toString(), names.isNotEmpty() && names.all { it.any { c -> c in '\u0600'..'\u06FF' } })
        // Without a country in the query the server answers for the country of the cid header.
        assertEquals("pk_test_bh_default", await(repo.getCheckoutApiKey(null, null)).resultObject.publicKeys.default)
    }

    /** S4: a request refused with 403 (the session was re-issued elsewhere) logs the user out and opens Login. */
    @Test
    fun aForbiddenAnswerLogsOutToLogin() {
        Given.country()
        Given.area("2")
        Given.user()
        val form = openAddressForm(Address().apply { area_id = "2"; latitude = 25.2854; longitude = 51.504 })
        repo.reissueAuthToken().blockingGet()
        Given.tap(form.findViewById<android.view.View>(R.id.save_delivery_info)!!)

        Backend.idleUntil { shadowOf(form).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
        assertFalse(prefs.isLogged)
        assertNull(prefs.authToken)
    }

    /** S5: a save the server refuses shows progress, then the error dialog with the server's message; the form stays; the screen view was tracked. */
    @Test
    fun aRefusedSaveShowsTheServersErrorInTheErrorDialog() {
        Given.country()
        Given.area("2")
        Given.user()
        val events = CarriageApplication.tagManager.dataLayer.pushedEvents.apply { clear() }
        // An area the server does not serve.
        val form = openAddressForm(Address().apply { area_id = "999"; area = "Nowhere" })
        form.findViewById<android.view.View>(R.id.save_delivery_info)!!.performClick()
        assertTrue(form.isShowingProgress)

        Backend.idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val shown = Given.texts(dialog.window!!.decorView)
        assertTrue(shown.toString(), app.getString(R.string.error) in shown && shown.any { it.trim() == "Area is not valid" })
        assertFalse(form.isShowingProgress)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(form.isFinishing)
        // The screen-view event of the screen, with the signed-in state.
        Backend.idleUntil { events.any { it["screenName"] == "checkoutEditAddressScreen" && it["userLoggedIn"] == true } }
    }

    /** The address form as the saved-address list opens it, filled in. */
    private fun openAddressForm(address: Address): EditAddAddressActivity {
        val form = Robolectric.buildActivity(EditAddAddressActivity::class.java,
            android.content.Intent(app, EditAddAddressActivity::class.java).putExtra("SELECTED_ADDRESS", address).putExtra("TYPE", 1)).setup().get()
        form.findViewById<EditText>(R.id.edit_address_title)!!.setText("Home")
        form.findViewById<EditText>(R.id.street_number)!!.setText("840")
        form.findViewById<EditText>(R.id.house_building_edit_text)!!.setText("7")
        form.findViewById<EditText>(R.id.block_number)!!.setText("12")
        return form
    }

    /** S6: what the area screens and the login write is what the other screens read back. */
    @Test
    fun storesKeepWhatScreensWrite() {
        Given.country()
        assertEquals("QA", LocalDataStore.getCountry()!!.iso_code)
        assertEquals("السد", LocalDataStore.findAreaWrapper("2").getArea_name(1))
        Given.area("2")
        assertEquals("Al Sadd", LocalDataStore.getCurrentArea()!!.getArea_name(0))

        Given.user()
        val saved = Given.savedAddress("Office", "2")
        LocalDataStore.saveCurrentAddress(saved)
        assertEquals(saved.id, LocalDataStore.getCurrentArea()!!.address_id)
        assertEquals("Office", prefs.profile.multiAddress.single().name)
        assertNotNull(prefs.authToken)
    }

    /** S6, L10: a saved address chosen on the choose screen's saved tab before any area is stored becomes the current area, as that address. */
    @Test
    fun aSavedAddressChosenWithNoAreaStoredBecomesCurrent() {
        Given.country()
        Given.user()
        val office = Given.savedAddress("Office", "2")
        val choose = Robolectric.buildActivity(ChooseDeliveryLocationActivity::class.java, android.content.Intent(app, ChooseDeliveryLocationActivity::class.java)
            .putExtra("MY_LOCATION_ADDRESS_INTENT", office).putExtra("area_id", "2")
            .putParcelableArrayListExtra("SAVED_ADDRESSES", arrayListOf(office))).setup().get()
        Backend.idleUntil { choose.supportFragmentManager.fragments.any { it is SavedAddressesFragment } }
        val list = choose.supportFragmentManager.fragments.first { it is SavedAddressesFragment }.requireView().findViewById<RecyclerView>(R.id.addresses_recycler)!!
        Given.tap(list.rowOf("Office").findViewById<android.view.View>(R.id.btn_choose_address)!!)

        val current = LocalDataStore.getCurrentArea()!!
        assertEquals(listOf(office.id, "2", true), listOf(current.address_id, current.area_id, current.is_address()))
    }
}
