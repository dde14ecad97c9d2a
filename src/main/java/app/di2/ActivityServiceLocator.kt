/*
 * Wires one activity's Joker screen: it creates an API client from the activity, wraps it in a
 * single repository, and builds the offer and tier use cases over that repository with one shared
 * scheduler provider. The use cases, a preference writer and a disposable container go to a
 * JokerViewModel obtained through the activity's ViewModelProvider, which is the only public
 * output.
 */
package app.di2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import io.reactivex.disposables.CompositeDisposable
import app.extensions.ViewModelFactory
import com.brilato.android.data.local.Preferences
import app.joker.JokerViewModel
import app.joker.repository.JokerRepositoryImpl
import app.scheduler.SchedulerProvider
import com.brilato.android.data.remote.ApiClient
import joker2.AcceptJokerOfferUseCase
import joker2.GetJokerOffersUseCase
import joker2.GetJokerTiersUseCase
import joker2.PreferenceLongWriter
import joker2.RejectJokerOfferUseCase
import joker2.UpdateLocalTiersUseCase

class ActivityServiceLocator(activity: AppCompatActivity) {

    private val apiInterface by lazy { ApiClient.createApi(activity) }

    private val sessionStore = SchedulerProvider()
    /**
     * Built eagerly, so the lazy API client above is created as soon as this locator is
     * constructed.
     */
    private val repository = JokerRepositoryImpl(apiInterface)

    private val filtersRepository by lazy { GetJokerOffersUseCase(
        repository,
        sessionStore
    ) }

    private val remoteDataSource by lazy { UpdateLocalTiersUseCase(
        repository
    ) }
    private val bookingRepository by lazy { RejectJokerOfferUseCase(
        repository,
        sessionStore
    ) }
    private val preferencesStore by lazy { PreferenceLongWriter(Preferences.getInstance(activity)) }
    private val tripRepository by lazy {
        GetJokerTiersUseCase(
            repository,
            remoteDataSource,
            sessionStore
        )
    }
    private val addressRepository by lazy { AcceptJokerOfferUseCase(repository, sessionStore) }
    private val messageBroker = CompositeDisposable()


    /**
     * The factory runs only when the activity holds no JokerViewModel yet; after a configuration
     * change the retained instance is returned and these dependencies stay unused.
     */
    val viewModel by lazy {
        ViewModelProviders.of(
            activity,
            ViewModelFactory {

                JokerViewModel(
                    tripRepository,
                    bookingRepository,
                    filtersRepository,
                    preferencesStore,
                    addressRepository,
                    messageBroker
                )

            }).get(JokerViewModel::class.java)
    }

}
