package joker.discontinue

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import app.extensions.ViewModelFactory
import com.brilato.android.data.local.Preferences
import app.joker.repository.JokerRepositoryImpl
import app.providers.DualProvider
import app.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import com.brilato.android.data.remote.ApiClient
import com.brilato.android.data.remote.CarriageApiInterface
import joker.JokerApi
import joker2.PreferenceLongWriter
import joker2.RejectJokerOfferUseCase

class DiscontinueComponent(private val activity: AppCompatActivity) {

    /**
     * These lazy values are first built when the factory lambda needs them.
     */
    private val apiRest: CarriageApiInterface by lazy { ApiClient.createApi(activity) }
    private val jokerRepository: JokerApi by lazy { JokerRepositoryImpl(apiRest) }
    private val analyticsService: DualProvider by lazy { SchedulerProvider() }
    private val preferences by lazy { Preferences.getInstance(activity) }
    private val rejectJokerOfferUseCase by lazy { RejectJokerOfferUseCase(jokerRepository, analyticsService) }
    private val updateTimerUseCase by lazy { PreferenceLongWriter(preferences) }

    /**
     * The view model built below receives this same CompositeDisposable instance, so this field and the view
     * model's refer to one object.
     */
    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    val discontinueViewModel: DiscontinueViewModel
        get() {
            // ViewModelProviders scopes the view model to the activity. The factory lambda runs
            // only if no DiscontinueViewModel is stored yet, so later reads return the first
            // instance and its original CompositeDisposable.
            return ViewModelProviders.of(
                activity, ViewModelFactory {
                    DiscontinueViewModel(
                        rejectJokerOfferUseCase,
                        updateTimerUseCase,
                        compositeDisposable
                    )
                }
            ).get(DiscontinueViewModel::class.java)
        }

}
