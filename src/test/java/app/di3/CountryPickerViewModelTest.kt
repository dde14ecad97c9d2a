/*
 * Tests CountryPickerViewModel on the real loader under Robolectric: lookup by code regardless of
 * case, null for an unknown code, and one LiveData kept across requests.
 */
package app.di3

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import app.scheduler.SchedulerProvider
import countries.CountriesInteractor
import country.CountryLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sign-up dial-country picker: countries from the app's asset, looked up by code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CountryPickerViewModelTest {

    private val viewModel = CountryPickerViewModel(
        CountriesInteractor(CountryLoader(RuntimeEnvironment.getApplication()), SchedulerProvider()))

    /** The first value the screen would observe: loads run on the IO scheduler, results reach the main thread. */
    private fun <T> await(liveData: LiveData<T>): T? {
        // Collects every emitted value, then tries up to 500 times, idling the main looper and
        // sleeping 10 ms between tries. A load therefore has about five seconds to arrive before
        // the test fails.
        val values = mutableListOf<T?>()
        liveData.observeForever { values.add(it) }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (values.isNotEmpty()) return values[0]
            Thread.sleep(10)
        }
        throw AssertionError("nothing was delivered")
    }

    @Test
    fun findsACountryByCodeIgnoringCaseAndNothingForAnUnknownCode() {
        // Lowercase "qa" still finds its country, and an unknown code yields null rather than an
        // error.
        assertEquals("+974", await(viewModel.getCountryByCode("qa"))!!.phoneCode)
        assertNull(await(viewModel.getCountryByCode("zz")))
    }

    @Test
    fun keepsTheCountriesOnceLoaded() {
        val first = viewModel.getCountries()
        assertEquals(true, await(first)!!.isNotEmpty())
        // assertSame checks identity, so the second call must hand back the very same LiveData
        // object.
        assertSame(first, viewModel.getCountries())
    }
}
