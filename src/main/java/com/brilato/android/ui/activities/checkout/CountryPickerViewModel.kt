/*
 * Supplies the country picker with countries from CountriesInteractor as LiveData. The countries
 * getter hands back a cached LiveData once a load has succeeded; before that, each read starts
 * another load with a fresh LiveData. getCountryByCode never uses the cache and loads again on
 * each call. Every subscription is added to compositeDisposable, and errors are only logged,
 * leaving the LiveData without a value.
 */
package com.brilato.android.ui.activities.checkout

import androidx.lifecycle.MutableLiveData
import logging.AppLogger
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry
import com.brilato.android.ui.base.arch.BaseViewModel
import countries.CountriesInteractor
import javax.inject.Inject

class CountryPickerViewModel @Inject constructor(private val getCountriesUseCase: CountriesInteractor) : BaseViewModel() {

    private var countriesLiveData: MutableLiveData<List<PickerCountry>>? = null

    val countries: MutableLiveData<List<PickerCountry>>
        get() = countriesLiveData ?: loadCountries()

    private fun loadCountries(): MutableLiveData<List<PickerCountry>> {
        val liveData = MutableLiveData<List<PickerCountry>>()
        compositeDisposable.add(getCountriesUseCase.loadCountries()
                .subscribe(
                        { pickerCountries -> postCountries(liveData, this, pickerCountries) }
                ) { AppLogger.logError(it) })
        return liveData
    }


    /**
     * Gets [MutableLiveData] of [PickerCountry] with the given country code,
     * or null if a country isn't found by the given code
     *
     */
    fun getCountryByCode(alpha2Code: String): MutableLiveData<PickerCountry> {
        val liveData = MutableLiveData<PickerCountry>()
        compositeDisposable.add(
                getCountriesUseCase.loadCountries()
                        .subscribe(
                                { pickerCountries -> postMatchingCountry(liveData, alpha2Code, pickerCountries) }
                        ) { AppLogger.logError(it) })

        return liveData
    }

    private fun postCountries(
            liveData: MutableLiveData<List<PickerCountry>>,
            viewModel: CountryPickerViewModel,
            pickerCountries: List<PickerCountry>
    ) {
        liveData.postValue(pickerCountries)
        // The cache is filled only here, after a successful result, so a failed load is retried on
        // the next read of countries.
        viewModel.countriesLiveData = liveData
    }

    private fun postMatchingCountry(
            liveData: MutableLiveData<PickerCountry>,
            alpha2Code: String,
            pickerCountries: List<PickerCountry>
    ) {
        var matchS: PickerCountry? = null
        for (pickerCountry in pickerCountries) {
            // Matching ignores case, so "qa" finds a country coded "QA"; the first match wins, and
            // no match posts null.
            if (pickerCountry.countryCode.equals(alpha2Code, true)) {
                matchS = pickerCountry
                break
            }
        }
        liveData.postValue(matchS)
    }


}
