/*
 * Shows a dialog with a title, a search field and a RecyclerView of countries, narrows the list as
 * the search text changes, and passes a tapped country with the dialog to a callback. Callers fill
 * a Builder and call build, which hands it to the private constructor. init reads the title, hint
 * and list once, but looks up the callback on the Builder at each tap.
 */
package picker

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.picker.CountryPickerAdapter
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry
import com.brilato.qatar.R

/**
 * The sign-up screen's dial-country picker: a titled dialog with a search field over the country list.
 */
class CountryPickerDialog private constructor(private val builder: Builder) : Dialog(builder.context) {

    /**
     * The layout must be set first, since every findViewById below searches it.
     */
    init {
        setContentView(R.layout.dialog_country_picker)
        findViewById<TextView>(R.id.textPickerTitle).text = builder.titleText
        // With no listener set, a tap does nothing; the dialog is passed so the listener can
        // dismiss it.
        val adapter = CountryPickerAdapter(builder.countryList) { builder.onSelected?.invoke(it, this) }
        findViewById<RecyclerView>(R.id.recyclerCountries).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        findViewById<EditText>(R.id.editPickerSearch).also {
            it.hint = builder.hintText
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Runs after each edit with the field's whole text, so the filter sees the full
                // query.
                override fun afterTextChanged(s: Editable?) = adapter.filter(s.toString())
            })
        }
    }

    class Builder(val context: Context) {
        internal var titleText: String = ""
        internal var hintText: String = ""
        internal var countryList: List<PickerCountry> = emptyList()
        internal var onSelected: ((PickerCountry, Dialog) -> Unit)? = null

        fun setTitle(title: String) = apply { titleText = title }
        fun setSearchHint(hint: String) = apply { hintText = hint }
        fun setCountries(countries: List<PickerCountry>) = apply { countryList = countries }
        fun setOnCountrySelectedListener(listener: (PickerCountry, Dialog) -> Unit) = apply { onSelected = listener }
        fun build() = CountryPickerDialog(this)
    }
}
