/*
 * Serves the picker screen a country list and single-country lookups as LiveData. Both load
 * through CountriesInteractor subscriptions held in the base view model's compositeDisposable. The
 * full list is cached only after its first load succeeds. Lookups by code are never cached and
 * start a fresh load each time.
 */
package app.di3

import androidx.lifecycle.MutableLiveData
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry
import com.brilato.android.ui.base.arch.BaseViewModel
import countries.CountriesInteractor
import javax.inject.Inject
import logging.AppLogger

class CountryPickerViewModel @Inject constructor(
        private val getCountriesUseCase: CountriesInteractor
) : BaseViewModel() {

    private var countries: MutableLiveData<List<PickerCountry>>? = null

    fun getCountries(): MutableLiveData<List<PickerCountry>> {
        val cache = countries
        // The cache stays null until a load delivers, so each call made before then starts another
        // load and gets its own LiveData.
        if (cache != null) {
            return cache
        }
        return loadCountries()
    }

    fun getCountryByCode(alpha2Code: String): MutableLiveData<PickerCountry> {
        val liveData = MutableLiveData<PickerCountry>()
        compositeDisposable.add(getCountriesUseCase.loadCountries().subscribe({ list: List<PickerCountry> -> selectCountry(liveData, alpha2Code, list) }, { error: Throwable ->
                    AppLogger.logError(error)
                }))

        return liveData
    }

    private fun loadCountries(): MutableLiveData<List<PickerCountry>> {

        val liveData = MutableLiveData<List<PickerCountry>>()

        compositeDisposable.add(getCountriesUseCase.loadCountries().subscribe({ list: List<PickerCountry> -> storeCountries(liveData, list) }, { error: Throwable ->
                    AppLogger.logError(error)
                }))
        return liveData
    }

    private fun storeCountries(liveData: MutableLiveData<List<PickerCountry>>, countries: List<PickerCountry>) {

        liveData.postValue(countries)
        // The cache is set only here, on success. After an error it stays empty, so the next
        // getCountries call retries.
        this.countries = liveData
    }

    private fun selectCountry(liveData: MutableLiveData<PickerCountry>, alpha2Code: String, countries: List<PickerCountry>) {
        // Matching ignores case, so "qa" finds "QA". With no match, null is posted.
        val country = countries.firstOrNull { it.countryCode.equals(alpha2Code, true) }
        liveData.postValue(country)
    }

}
