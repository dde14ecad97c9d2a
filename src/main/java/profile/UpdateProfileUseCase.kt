package profile

import app.local.CarriageRepository
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import io.reactivex.Completable

/**
 * Reloads the stored profile from the server and saves it when the answer is successful. Without
 * a stored profile there is no id to ask for, so it completes at once.
 */
class UpdateProfileUseCase {

    operator fun invoke(): Completable {
        val preferences = Preferences.getInstance(CarriageApplication.context)
        val profile = preferences.profile ?: return Completable.complete()
        return CarriageRepository.getInstance().getProfileData(profile.id)
            .doOnNext { if (it.isSuccessful) preferences.profile = it.resultObject.profile }
            .ignoreElements()
    }
}
