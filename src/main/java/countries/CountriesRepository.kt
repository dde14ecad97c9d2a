/*
 * Supplies the countries for the picker as a single asynchronous result.
 */
package countries

import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry
import io.reactivex.Single

interface CountriesRepository {
    fun getCountries(): Single<List<PickerCountry>>
}
