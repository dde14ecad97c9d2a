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

/** Country and area chosen the way the start screens store them, from the backend stand-in's data. */
object Seed {
    fun qatarWestBay() {
        Backend.url
        val repo = CarriageRepository.getInstance()
        var done = false
        repo.getCountries2("1").subscribe { envelope ->
            LocalDataStore.saveCountry(envelope.resultObject.countries.first { it.id == 1 })
            repo.getCitiesAndAreas2("1").subscribe {
                LocalDataStore.saveCities(it.resultObject.cities)
                LocalDataStore.saveCurrentArea(LocalDataStore.findAreaWrapper("1"))
                done = true
            }
        }
        Backend.idleUntil { done }
    }

    /** A new account (signed up through the repository), then signed in on the login screen. */
    fun signedIn(email: String) {
        var done = false
        CarriageRepository.getInstance().signUp2("Sara", "Ali", email, "55512345", "secret1", "secret1")
            .subscribe({ done = true }, { done = true })
        Backend.idleUntil { done }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email)!!.setText(email)
        login.findViewById<EditText>(R.id.password)!!.setText("secret1")
        login.findViewById<View>(R.id.login)!!.tap()
        Backend.idleUntil { Preferences.getInstance(login).email == email } // not an earlier test's session
    }

    /** The vertical chosen on Home, from the stand-in's verticals. */
    fun vertical(id: String) {
        var done = false
        CarriageRepository.getInstance().verticals.subscribe { envelope ->
            LocalDataStore.saveVertical(envelope.resultObject.verticals.first { it.vertical_id == id })
            done = true
        }
        Backend.idleUntil { done }
    }
}
