package jobs.account

import app.local.CarriageRepository
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import start.Backend.await
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** State the account and order screens read, seeded through the app's own repository calls. */
object Session {
    val repo: CarriageRepository get() = CarriageRepository.getInstance()
    val prefs: Preferences get() = Preferences.getInstance(CarriageApplication.context)

    /** The country chosen at start (country selection stores the server's model); [index] 0 is Qatar (OTP on), 1 Bahrain. */
    fun country(index: Int = 0) {
        LocalDataStore.saveCountry(await(repo.getCountries("")).resultObject.countries[index])
    }

    /** The area chosen at start, as area landing stores it from the server's city list (area 1, West Bay, Doha). */
    fun area() {
        LocalDataStore.saveCities(await(repo.getCitiesAndAreas(LocalDataStore.getCountry().id.toString())).resultObject.cities)
        LocalDataStore.saveCurrentArea(LocalDataStore.findAreaWrapper("1"))
    }

    /** The settings Home loads for the country and hands to the application. */
    fun settings() {
        CarriageApplication.settings = await(repo.getCountrySettings(LocalDataStore.getCountry().id.toString(), "1")).resultObject.live_chat_details
    }

    /** A new account, signed in as LoginPresenter stores it. */
    fun signedIn(email: String, password: String = "secret1") {
        country()
        await(repo.signUp("Rana", "Haddad", email, "55501234", password, password))
        val user = await(repo.login(email, password)).resultObject
        prefs.setAuthToken(user.authToken)
        prefs.setProfile(user.profile)
        prefs.setEmail(user.user.email)
        prefs.setUserId(user.user_id)
    }

    /** What the backend stand-in writes to its log (the SMS and e-mail it stands in for) while [block] runs. */
    fun serverLog(block: ServerLog.() -> Unit): String {
        val out = System.out
        val log = ServerLog()
        System.setOut(PrintStream(log, true))
        try {
            log.block()
        } finally {
            System.setOut(out)
        }
        return log.toString()
    }

    class ServerLog : ByteArrayOutputStream() {
        fun text() = toString()
    }
}

/** An order of the signed-in account, placed as checkout places it (cash, two of [item] of [restaurant], by default Chicken Burgers of Brisket Burger, area 1). */
fun placeOrder(pickup: Boolean = false, restaurant: String = "101", item: String = "1002"): String {
    val items = mapOf("items[0][item_id]" to item, "items[0][quantity]" to "2")
    return await(Session.repo.createOrder(restaurant, "ASAP", "4", "Corniche", "12", "3", "", "", "1", "Rana", "Haddad",
        Session.prefs.email, "55501234", pickup, !pickup, 3, items, 25.322, 51.531, "", "", "Home", "1", false, "", "", false,
        "Rana", "Haddad", false, "55501234", false, null)).resultObject.orderId
}

/** Reads the order's status [times] times, as the tracking screens do; each read moves the order on one step. */
fun advanceOrder(orderId: String, times: Int) = repeat(times) { await(Session.repo.getOrdersDetailsRetrofit(orderId)) }
