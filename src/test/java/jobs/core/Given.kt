package jobs.core

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.local.CarriageRepository
import app.local.LocalDataStore
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.userresponsesmodels.Address
import com.brilato.android.data.models.userresponsesmodels.UserResponse
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Backend.await

/**
 * State for the tests, set the way the app sets it: from the backend stand-in through CarriageRepository, into
 * LocalDataStore and Preferences. Each test starts as a fresh install
 * (start.StartedApplication).
 */
object Given {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val prefs: Preferences get() = Preferences.getInstance(app)
    val repo: CarriageRepository get() = CarriageRepository.getInstance()

    /** A tap, and the main thread running what it posted. */
    fun tap(view: View) {
        view.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The country the country screen saves, with its cities and areas as the area screens save them. */
    fun country(iso: String = "QA") {
        val country = await(repo.getCountries("")).resultObject.countries.first { it.iso_code == iso }
        LocalDataStore.saveCountry(country)
        LocalDataStore.saveCities(await(repo.getCitiesAndAreas(country.id.toString())).resultObject.cities)
    }

    /** The current area, as the area list saves it. */
    fun area(areaId: String) = LocalDataStore.saveCurrentArea(LocalDataStore.findAreaWrapper(areaId))

    /** A new account signed in, stored as LoginPresenter stores a login. */
    fun user(): UserResponse {
        val email = "u${System.nanoTime()}@test.example"
        await(repo.signUp("Mona", "Saleh", email, "55512345", "secret1", "secret1"))
        return signedIn(await(repo.login(email, "secret1")))
    }

    fun signedIn(login: Envelope<UserResponse>): UserResponse {
        val user = login.resultObject
        prefs.setAuthToken(user.authToken)
        prefs.setProfile(user.profile)
        prefs.setEmail(user.user.email)
        prefs.setUserId(user.user_id)
        return user
    }

    /** An address saved on the server for the signed-in user, the way the address form sends it. */
    fun savedAddress(name: String, areaId: String): Address {
        val p = prefs.profile
        val json = """[{"name":"$name","area_id":"$areaId","block":"12","street":"840","house_building":"7","phone":"55512345","country_id":1,"verified":"false"}]"""
        val profile = await(repo.updateAddressData(p.id, p.firstName, p.lastName, p.phone, prefs.email, json)).resultObject.profile
        prefs.setProfile(profile)
        return profile.multiAddress.first { it.name == name }
    }

    /** The device's last known position, with the location permission granted. */
    fun deviceAt(lat: Double, lng: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        })
    }

    /** The shown view whose text is [text], under [root]. */
    fun viewWithText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Every shown text under [root], to assert on what the user reads. */
    fun texts(root: View): List<String> =
        if (root is TextView && root.isShown) listOf(root.text.toString())
        else if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()
}
