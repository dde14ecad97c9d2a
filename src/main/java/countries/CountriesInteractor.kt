/*
 * Loads the country list from CountriesRepository. The work runs on the provider's IO scheduler,
 * and results are delivered on its UI scheduler.
 */
package countries

import app.providers.DualProvider
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry
import io.reactivex.Single
import javax.inject.Inject

class CountriesInteractor @Inject constructor(
    private val countriesRepository: CountriesRepository,
    private val baseSchedulerProvider: DualProvider
) {

    fun loadCountries(): Single<List<PickerCountry>> {
        return countriesRepository.getCountries()
            .subscribeOn(baseSchedulerProvider.getIOScheduler())
            .observeOn(baseSchedulerProvider.getUiScheduler())
    }
}
