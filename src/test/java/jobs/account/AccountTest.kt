/*
 * Runs the account flows end to end under Robolectric against the running server. Accounts are
 * created through the repository, and the real activities are built, filled in and tapped. Each
 * outcome is checked on screen and on the server side, through Preferences, a fresh repository
 * call or the server log. Backend.idleUntil waits for a condition so that asynchronous answers
 * land before asserting. Session.serverLog returns the text the server logged while its block ran;
 * the push-token line, the OTP and the reset code are read from it. Emails carry System.nanoTime,
 * so each test works on an address not used before.
 */
package jobs.account

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.appboy.Appboy
import com.brilato.android.app.CarriageApplication
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.login.LoginActivity
import com.brilato.android.ui.activities.otp.OPPVerifiedDialog
import com.brilato.android.ui.activities.otp.OTPDialog
import com.brilato.android.ui.activities.profile.ProfileActivity
import com.brilato.android.ui.activities.resetpassword.ResetPasswordActivity
import com.brilato.android.ui.activities.signup.SignupActivity
import com.brilato.android.ui.activities.user.ForgotPasswordActivity
import com.brilato.qatar.R
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import jobs.browse.withText
import jobs.account.Session.prefs
import jobs.account.Session.repo
import start.Backend.await
import org.junit.Assert.assertEquals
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

/** U1-U6: log in, sign up with the dial-country picker, OTP, forgot and reset password, profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class AccountTest {

    /**
     * Runs the tasks queued on the main looper, so work posted by a click has happened before the
     * next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick().also { idle() }
    /**
     * Waits until the latest dialog is a showing AlertDialog, so the cast on return holds; a
     * dialog of another kind keeps it waiting.
     */
    private fun alert(): AlertDialog {
        Backend.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun u1_o7_logInStoresTheSessionRegistersThePushTokenAndReturnsOk() {
        val email = "u1-${System.nanoTime()}@mail.example"
        await(repo.signUp("Lina", "Saleh", email, "55501111", "secret1", "secret1"))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.email, email)
        login.type(R.id.password, "secret1")
        lateinit var dialog: AlertDialog
        // The login tap and both waits run inside serverLog, so the push-token registration sent
        // after login is in the returned text.
        val log = Session.serverLog {
            login.click(R.id.login)
            dialog = alert()
            // Waiting for the dialog alone is not enough: the block also waits for the token line
            // before it ends.
            Backend.idleUntil { "push token for user" in text() }
        }
        // The line must carry the stored user id and the token FirebaseMessaging hands out, tying
        // the registration to this account; the log doubles as the failure message.
        assertTrue(log, "push token for user ${prefs.userId}: ${FirebaseMessaging.getInstance().token.result}" in log)
        assertEquals(login.getString(R.string.login_success_msg), dialog.message())
        assertEquals(email, prefs.email)
        assertEquals(null, prefs.password) // the password is not kept on the device
        // The analytics user is switched to the account before its fields are set
        assertEquals(prefs.userId, Appboy.getInstance(login).currentUser!!.userId)
        assertEquals(email, Appboy.getInstance(login).currentUser!!.email)
        // Read back from the server for the stored id: the first name given at sign-up shows the
        // session points at the new account.
        assertEquals("Lina", await(repo.getProfile(prefs.userId)).resultObject.profile.firstName)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // RESULT_OK tells the opening screen the login went through; it is checked once the
        // success dialog's OK has been tapped.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun u1_sideMenuShowsTheAccountWhenHomeComesBackFromLogin() {
        val email = "u1m-${System.nanoTime()}@mail.example"
        await(repo.signUp("Lina", "Saleh", email, "55501111", "secret1", "secret1"))
        // A country and area are chosen first; clearUserCache then leaves the app signed out, so
        // the menu opens with its login entry.
        Session.country(); Session.area()
        prefs.clearUserCache()
        val homeScreen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val menu = homeScreen.get().supportFragmentManager.findFragmentById(R.id.nav_view)!!.requireView()
        menu.findViewById<View>(R.id.login_create_account)!!.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(homeScreen.get()).nextStartedActivity).setup().get()
        // Home is paused while login runs and resumed afterwards, as when the user returns to it;
        // the checks below read the menu after that resume.
        homeScreen.pause()
        login.type(R.id.email, email)
        login.type(R.id.password, "secret1")
        login.click(R.id.login)
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        homeScreen.resume()
        // Once signed in, the login entry is gone and the name line shows first and last name
        // joined by a space.
        assertEquals(View.GONE, menu.findViewById<View>(R.id.login_create_account)!!.visibility)
        assertEquals("Lina Saleh", menu.findViewById<TextView>(R.id.user_name)!!.text.toString())
    }

    @Test
    fun u2_signUpWithACountryChosenInThePicker() {
        Session.country()
        // Settings are cleared before the screen opens. Here sign-up ends straight at its success
        // dialog, while u3, with settings loaded, goes through the OTP dialog.
        CarriageApplication.settings = null
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        val code = signup.findViewById<EditText>(R.id.textCountryCode)!!
        // The code field is filled asynchronously; the picker is opened only once the field shows
        // the expected default.
        Backend.idleUntil { code.text.toString() == "+974" }
        code.performClick()
        Backend.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.recyclerCountries) != null }
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<EditText>(R.id.editPickerSearch)!!.setText("Bahrain")
        val rows = picker.findViewById<RecyclerView>(R.id.recyclerCountries)!!
        // With no window, the RecyclerView is measured and laid out by hand so its rows exist as
        // children; child 0 is then the first row the filter left.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        rows.getChildAt(0).performClick()
        idle()
        assertEquals("+973", code.text.toString())

        val email = "u2-${System.nanoTime()}@mail.example"
        signup.type(R.id.first_name, "Omar"); signup.type(R.id.last_name, "Khalil")
        signup.type(R.id.email, email); signup.type(R.id.phone, "33301234"); signup.type(R.id.password, "secret1")
        signup.click(R.id.signup)
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(signup).resultCode)
        assertTrue(await(repo.login(email, "secret1")).isSuccessful)
    }

    @Test
    fun u3_signUpAfterThePhoneIsVerifiedByCode() {
        Session.country()
        // Settings are loaded here, and with them the sign-up tap opens the OTP dialog before the
        // account is made.
        Session.settings()
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        Backend.idleUntil { signup.findViewById<EditText>(R.id.textCountryCode)!!.text.isNotEmpty() }
        val email = "u3-${System.nanoTime()}@mail.example"
        signup.type(R.id.first_name, "Huda"); signup.type(R.id.last_name, "Nasser")
        signup.type(R.id.email, email); signup.type(R.id.phone, "55509876"); signup.type(R.id.password, "secret1")
        lateinit var otp: OTPDialog
        val log = Session.serverLog {
            signup.click(R.id.signup)
            // The dialog is found by its tag straight after the click, and the block ends only
            // once its countdown view shows.
            otp = signup.supportFragmentManager.findFragmentByTag("otp_dialog") as OTPDialog
            Backend.idleUntil { otp.requireView().findViewById<View>(R.id.tv_counter)!!.visibility == View.VISIBLE }
        }
        // The code is the four digits after the phone number, which may be logged with or without
        // a plus: a line ending "+97455509876: 1234" gives 1234.
        val sent = Regex("OTP for \\+?97455509876: (\\d{4})").find(log)!!.groupValues[1]
        // Typing the code is all it takes; no button is tapped before the verified dialog appears.
        otp.requireView().findViewById<EditText>(R.id.otp)!!.setText(sent)
        Backend.idleUntil { signup.supportFragmentManager.fragments.any { it is OPPVerifiedDialog } }
        val verified = signup.supportFragmentManager.fragments.first { it is OPPVerifiedDialog } as DialogFragment
        verified.requireView().findViewById<View>(R.id.btn_confirm)!!.performClick()
        idle()
        alert()
        assertTrue(await(repo.login(email, "secret1")).isSuccessful)
    }

    /** U1, U2, U5, U6: a field that fails its check shows its error on the form, which scrolls to it; sign-up's Login goes back. */
    @Test
    fun u1_u2_u5_u6_aFailedFieldCheckShowsItsError() {
        // toString on a nullable CharSequence gives "null" when no error is set, so a missing
        // error fails the equality check instead of throwing.
        fun Activity.error(id: Int) = findViewById<TextInputLayout>(id)!!.error.toString()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.email, "someone@mail.example")
        login.click(R.id.login)
        assertEquals(login.getString(R.string.password_error), login.error(R.id.password_layout))

        Session.country()
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        signup.click(R.id.signup)
        assertEquals(signup.getString(R.string.is_required, signup.getString(R.string.first_name)), signup.error(R.id.first_name_layout))
        // withText must find exactly one view with the Login text; tapping it finishes the sign-up
        // screen.
        signup.window.decorView.withText(signup.getString(R.string.login)).single().performClick()
        assertTrue(signup.isFinishing)

        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, Intent().putExtra("reset_password_token", "123456")).setup().get()
        reset.type(R.id.new_password, "newpass2")
        reset.type(R.id.confirm_password, "newpass3")
        reset.click(R.id.reset_password)
        assertEquals(reset.getString(R.string.passwords_do_not_match), reset.error(R.id.confirm_password_layout))

        Session.signedIn("u6-${System.nanoTime()}@mail.example")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Waits for the profile to load, because otherwise the loaded name could refill the field
        // after it is emptied.
        Backend.idleUntil { profile.findViewById<View>(R.id.profile_loading)!!.visibility == View.GONE }
        profile.type(R.id.first_name_edit_text, "")
        profile.click(R.id.submit_profile)
        assertEquals(profile.getString(R.string.is_required, profile.getString(R.string.first_name)), profile.error(R.id.first_name_layout))
    }

    /** U4, U5: an email with no account shows the error it is refused with; a known one gets a code that resets the password. */
    @Test
    fun u4_u5_forgotPasswordSendsACodeThatResetsThePassword() {
        val email = "u4-${System.nanoTime()}@mail.example"
        await(repo.signUp("Sami", "Aziz", email, "55502222", "secret1", "secret1"))
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        forgot.type(R.id.email, "none-$email")
        forgot.click(R.id.submit)
        val refused = alert()
        // The stand-in refuses with HTTP 422, which reaches the presenter as an error; the screen shows the text it is given.
        assertEquals(forgot.getString(R.string.generic_error), refused.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        forgot.type(R.id.email, email)
        val log = Session.serverLog {
            forgot.click(R.id.submit)
            // Checked inside serverLog, so the reset code sent along with the success message is
            // in the returned text.
            assertEquals(forgot.getString(R.string.forgot_password_success_msg), alert().message())
        }
        val token = Regex("reset code for \\S+: (\\d{6})").find(log)!!.groupValues[1]

        // The code from the log is the token the reset screen reads from its reset_password_token
        // extra.
        val intent = Intent().putExtra("reset_password_token", token)
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
        reset.type(R.id.new_password, "newpass2")
        reset.type(R.id.confirm_password, "newpass2")
        reset.click(R.id.reset_password)
        alert()
        assertEquals(null, prefs.password)
        assertTrue(await(repo.login(email, "newpass2")).isSuccessful)
    }

    /** The profile screen of a new signed-in account, once it has loaded. */
    private fun profileOf(email: String): ProfileActivity {
        Session.signedIn(email)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        Backend.idleUntil { profile.findViewById<View>(R.id.profile_loading)!!.visibility == View.GONE }
        return profile
    }

    @Test
    fun u6_profileShowsTheAccountAndSavesAnEdit() {
        val email = "u6-${System.nanoTime()}@mail.example"
        val profile = profileOf(email)
        // The first name is the one Session.signedIn gives new accounts, and the email is the one
        // passed in.
        assertEquals("Rana", profile.findViewById<EditText>(R.id.first_name_edit_text)!!.text.toString())
        assertEquals(email, profile.findViewById<EditText>(R.id.email_edit_text)!!.text.toString())
        profile.type(R.id.last_name_edit_text, "Mansour")
        profile.click(R.id.submit_profile)
        Backend.idleUntil { shadowOf(profile).resultCode == Activity.RESULT_OK }
        assertEquals("Mansour", await(repo.getProfile(prefs.userId)).resultObject.profile.lastName)
        assertEquals("Mansour", prefs.profile.lastName)
    }

    @Test
    fun u6_passwordChangeShowsItsMessage() {
        val email = "u6p-${System.nanoTime()}@mail.example"
        val profile = profileOf(email)
        profile.click(R.id.change_password)
        val dialog = alert()
        // Collects the dialog's EditTexts depth first, in layout order; the first two are taken as
        // the current and new password.
        fun fields(v: View): List<EditText> = if (v is EditText) listOf(v) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { fields(g.getChildAt(it)) } } ?: emptyList()
        val (current, new) = fields(dialog.window!!.decorView)
        current.setText("secret1")
        new.setText("secret22")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Success shows as a toast rather than a dialog, so the wait polls the latest toast's
        // text.
        Backend.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == profile.getString(R.string.change_password_success_msg) }
        await(repo.login(email, "secret22"))
    }
}
