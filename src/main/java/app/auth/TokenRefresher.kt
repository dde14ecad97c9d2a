package app.auth

import app.local.CarriageRepository
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.Token
import qf.r_2
import yc.b_2
import yc.u_2

class TokenRefresher(
    prefs: Preferences = Preferences.getInstance(CarriageApplication.context),
    private val logoutUser: b_2 = b_2.g { logoutUser(prefs) },
    private val apiManager: CarriageRepository = CarriageRepository.getInstance(),
    private val updateToken: () -> u_2<Boolean> = {
        u_2.n(prefs.isLogged && !prefs.isTokenUpdated)
    },
    private val saveToken: (String) -> b_2 = { token ->
        with(prefs) {
            // Marking the token updated after storing it makes the default updateToken yield
            // false, so later calls skip the reissue.
            setAuthToken(token)
            setIsTokenUpdated()
        }
        b_2.c()
    }
) : () -> b_2 {
    // Reissues the token only while logged in and not yet updated; otherwise it finishes without a
    // request.
    override fun invoke(): b_2 = updateToken()
        .k { resolveTokenUpdate(it) }

    private fun resolveTokenUpdate(it: Boolean): b_2 =
        if (it) loadAndSaveToken() else b_2.c()

    private fun loadAndSaveToken(): b_2 {
        return apiManager.reissueAuthToken()
            .k { checkReissueResult(it) }
    }

    // Any status other than 202, including other success codes, logs the user out.
    private fun checkReissueResult(it: r_2<Envelope<Token>>): b_2 =
        if (checkStatus(it))
            createSaveTokenCompletable(it)
        else
            logoutUser

    // Successful response with HTTP 202 (Accepted)
    private fun checkStatus(r: r_2<Envelope<Token>>): Boolean =
        r.e() && r.b() == 202

    private fun createSaveTokenCompletable(r: r_2<Envelope<Token>>): b_2 =
        b_2.d { comp ->
            val envelope = r.a()
            // A missing or unsuccessful envelope saves nothing, yet the step still completes and
            // the user stays logged in.
            if (envelope != null) {
                with(envelope) {
                    if (isSuccessful) {
                        saveToken(resultObject.authToken)
                    }
                }
            }
            comp.onComplete()
        }

    companion object {
        /**
         * Lives in the companion so the constructor default can call it.
         */
        private fun logoutUser(prefs: Preferences) = with(prefs) { logout() }
    }
}
