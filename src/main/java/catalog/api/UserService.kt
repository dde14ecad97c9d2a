package catalog.api

import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.userresponsesmodels.UserResponse
import yc.o_2

/**
 * Looks up a single user by its id; the result is wrapped in an Envelope.
 */
interface UserService {
    fun getUser(
        user_id: String
    ): o_2<Envelope<UserResponse>>

}
