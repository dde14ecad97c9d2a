/*
 * Checks whether the stored auth token needs replacing and, if it does, asks the server to reissue
 * it. A new token is saved on a good response, and any other response logs the user out. invoke
 * starts the chain: the flag from updateToken goes to resolveTokenUpdate, then loadAndSaveToken,
 * then checkReissueResult. The default lambdas share one Preferences instance: they read isLogged
 * and isTokenUpdated, and write the token and its updated flag.
 */
package app.auth

import app.local.CarriageRepository
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.Token
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

class TokenRefresher(
    prefs: Preferences = Preferences.getInstance(CarriageApplication.context),
    private val logoutUser: Completable = Completable.fromAction { logoutUser(prefs) },
    private val apiManager: CarriageRepository = CarriageRepository.getInstance(),
    private val updateToken: () -> Single<Boolean> = {
        Single.just(prefs.isLogged && !prefs.isTokenUpdated)
    },
    private val saveToken: (String) -> Completable = { token ->
        with(prefs) {
            setAuthToken(token)
            setIsTokenUpdated()
        }
        Completable.complete()
    }
) : () -> Completable {
    // Completes at once when the flag is false, so logged-out users and tokens already updated
    // make no network call.
    override fun invoke(): Completable = updateToken()
        .flatMapCompletable { resolveTokenUpdate(it) }

    private fun resolveTokenUpdate(it: Boolean): Completable =
        if (it) loadAndSaveToken() else Completable.complete()

    private fun loadAndSaveToken(): Completable {
        return apiManager.reissueAuthToken()
            .flatMapCompletable { checkReissueResult(it) }
    }

    // Any response other than a successful 202, including other 2xx codes, leads to logout rather
    // than a save.
    private fun checkReissueResult(it: Response<Envelope<Token>>): Completable =
        if (checkStatus(it))
            createSaveTokenCompletable(it)
        else
            logoutUser

    // Successful response with HTTP 202 (Accepted)
    private fun checkStatus(r: Response<Envelope<Token>>): Boolean =
        r.isSuccessful && r.code() == 202

    private fun createSaveTokenCompletable(r: Response<Envelope<Token>>): Completable =
        Completable.create { comp ->
            val envelope = r.body()
            if (envelope != null) {
                with(envelope) {
                    if (isSuccessful) {
                        saveToken(resultObject.authToken)
                    }
                }
            }
            // Completes even when the body is null or reports failure, so callers cannot tell a
            // skipped save from a saved token.
            comp.onComplete()
        }

    companion object {
        private fun logoutUser(prefs: Preferences) = with(prefs) { logout() }
    }
}
