/*
 * Fills one country row: the name for the current language, the phone code, a flag image that
 * Glide loads from a URL built from the lowercased country code, and a tap that reports this
 * country.
 */
package app.picker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setTextOrHide
import app.locale.LanguageManager
import com.brilato.qatar.R
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry
import com.bumptech.glide.Glide
import java.util.Locale

class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(pickerCountry: PickerCountry, onClick: (PickerCountry) -> Unit) {
        // Language 0 shows countryName; any other value shows countryNameAr.
        itemView.findViewById<TextView>(R.id.textCountryName).setTextOrHide(if (LanguageManager.getLanguage() == 0) pickerCountry.countryName else pickerCountry.countryNameAr)
        itemView.findViewById<TextView>(R.id.textCountryCode).setTextOrHide(pickerCountry.phoneCode)
        Glide.with(itemView.context).load("https://www.countryflags.io/${pickerCountry.countryCode.lowercase(Locale.getDefault())}/flat/64.png").into(itemView.findViewById<ImageView>(R.id.imageCountryFlag))
        // Replaced on each bind, so a recycled row reports the country it now shows.
        itemView.setOnClickListener { onClick(pickerCountry) }
    }
}
