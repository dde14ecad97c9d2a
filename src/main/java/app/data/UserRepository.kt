/*
 * Implements UserService by handing each call to CarriageRepository, by default its shared
 * instance, though the constructor lets another be passed.
 */
package app.data

import app.local.CarriageRepository
import catalog.api.UserService
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.userresponsesmodels.UserResponse
import io.reactivex.Observable

/**
 * Serves UserService through CarriageRepository.
 */
class UserRepository(private val repository: CarriageRepository = CarriageRepository.getInstance()) : UserService {

    /**
     * Maps to the repository's getProfileData with the same id.
     */
    override fun getUser(user_id: String): Observable<Envelope<UserResponse>> =
        repository.getProfileData(user_id)

    override fun updateMessagingToken(token: String): Observable<Envelope<UserResponse>> =
        repository.updateMessagingToken(token)
}
