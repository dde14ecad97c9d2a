/*
 * Declares RxJava Observables that fetch a user by id or update a messaging token, each emitting
 * Envelope<UserResponse>.
 */
package catalog.api

import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.userresponsesmodels.UserResponse
import io.reactivex.Observable

interface UserService {
    fun getUser(
        user_id: String
    ): Observable<Envelope<UserResponse>>

    fun updateMessagingToken(token: String): Observable<Envelope<UserResponse>>
}
