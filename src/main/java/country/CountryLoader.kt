/*
 * Reads a bundled JSON asset of countries, parses it with Gson into PickerCountry objects, and
 * emits the list once through an Rx Single as the CountriesRepository implementation.
 */
package country

import android.content.Context
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import countries.CountriesRepository
import io.reactivex.Single
import java.io.IOException
import java.nio.charset.Charset
import javax.inject.Inject

class CountryLoader @Inject constructor(private val context: Context) : CountriesRepository {

    override fun getCountries(): Single<List<PickerCountry>> {
        return Single.create { emitter ->
            val inputStream = context.assets.open("countries/countries.json")

            try {
                // The buffer is sized from available(), and one read call fills it before the
                // bytes are decoded as UTF-8.
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()

                val json = String(buffer, Charset.forName("UTF-8"))
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the List<PickerCountry> element type at
                // runtime, so Gson builds PickerCountry objects.
                val listType = object : TypeToken<List<PickerCountry>>() {}.type

                emitter.onSuccess(gson.fromJson<List<PickerCountry>>(json, listType))

            } catch (e: IOException) {
                emitter.onError(e)
            }

        }
    }

}
