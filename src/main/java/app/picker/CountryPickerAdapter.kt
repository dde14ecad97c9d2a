/*
 * RecyclerView adapter for a searchable country list. allCountries keeps the full list and
 * filteredCountries holds what is shown. filter rebuilds filteredCountries from the text and
 * refreshes the whole view. Each bound row gets the shared onClick, which receives the tapped
 * country.
 */
package app.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry
import com.brilato.qatar.R
import java.util.Locale
import java.util.regex.Pattern

class CountryPickerAdapter(private val countries: List<PickerCountry>, private val onClick: (PickerCountry) -> Unit) : RecyclerView.Adapter<CountryViewHolder>() {
    private var allCountries: List<PickerCountry> = ArrayList<PickerCountry>()
    private val filteredCountries = ArrayList<PickerCountry>()

    init {
        allCountries = countries
        filteredCountries.addAll(countries)
    }

    fun filter(newText: String) {
        filteredCountries.clear()
        // Empty text brings back the full list instead of matching nothing.
        if (newText.lowercase(Locale.getDefault()).isNotEmpty()) {
            for (picker in allCountries) {
                // Quote makes the text a literal, and flag 2 is Pattern.CASE_INSENSITIVE, so this
                // is a substring test on countryName, countryNameAr or countryCode: "qa" matches a
                // code "QA".
                if (Pattern.compile(Pattern.quote(newText.lowercase(Locale.getDefault())), 2).matcher(picker.countryName.lowercase(Locale.getDefault())).find() || Pattern.compile(Pattern.quote(newText.lowercase(Locale.getDefault())), 2).matcher(picker.countryName.lowercase(Locale.getDefault())).find() || Pattern.compile(Pattern.quote(newText.lowercase(Locale.getDefault())), 2).matcher(picker.countryNameAr.lowercase(Locale.getDefault())).find() || Pattern.compile(Pattern.quote(newText.lowercase(Locale.getDefault())), 2).matcher(picker.countryCode.lowercase(Locale.getDefault())).find()) {
                    filteredCountries.add(picker)
                }
            }
        } else {
            filteredCountries.addAll(allCountries)
        }
        // A full refresh is used because the list may change anywhere.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // Reads the row via adapterPosition rather than the position argument.
        holder.bind(filteredCountries[holder.adapterPosition], onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        return CountryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_country_selector, parent, false))
    }

    override fun getItemCount(): Int {
        return filteredCountries.size
    }
}
