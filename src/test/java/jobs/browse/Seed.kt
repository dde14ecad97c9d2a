package jobs.browse

import android.view.View
import android.widget.EditText
import app.local.CarriageRepository
import app.local.LocalDataStore
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.login.LoginActivity
import com.brilato.qatar.R
import org.robolectric.Robolectric
import start.Backend
import start.Backend.await

/** Country and area chosen the way the start screens store them, from the backend stand-in's data. */
object Seed {
    fun qatarWestBay() {
        Backend.url
        val repo = CarriageRepository.getInstance()
        LocalDataStore.saveCountry(await(repo.getCountries("1")).resultObject.countries.first { it.id == 1 })
        LocalDataStore.saveCities(await(repo.getCitiesAndAreas("1")).resultObject.cities)
        LocalDataStore.saveCurrentArea(LocalDataStore.findAreaWrapper("1"))
    }

    /** A new account (signed up through the repository), then signed in on the login screen. */
    fun signedIn(email: String) {
        await(CarriageRepository.getInstance().signUp("Sara", "Ali", email, "55512345", "secret1", "secret1"))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email)!!.setText(email)
        login.findViewById<EditText>(R.id.password)!!.setText("secret1")
        login.findViewById<View>(R.id.login)!!.tap()
        Backend.idleUntil { Preferences.getInstance(login).email == email } // not an earlier test's session
    }

    /** The vertical chosen on Home, from the stand-in's verticals. */
    fun vertical(id: String) {
        LocalDataStore.saveVertical(await(CarriageRepository.getInstance().verticals).resultObject.verticals.first { it.vertical_id == id })
    }
}
