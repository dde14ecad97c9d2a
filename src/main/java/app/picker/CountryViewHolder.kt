package app.picker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setTextOrHide
import app.locale.LanguageManager
import com.brilato.android.ViewIds
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry
import glide.Glide
import java.util.Locale

class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(pickerCountry: PickerCountry, onClick: (PickerCountry) -> Unit) {
        // A language value of 0 shows the English name, and any other value shows the Arabic name.
        setTextOrHide(itemView.findViewById<TextView>(ViewIds.textCountryName), if (LanguageManager.getLanguage2() == 0) pickerCountry.countryName else pickerCountry.countryNameAr)
        setTextOrHide(itemView.findViewById<TextView>(ViewIds.textCountryCode), pickerCountry.phoneCode)
        // The flag image is chosen by the lowercased country code.
        Glide.with(itemView.context).load("https://www.countryflags.io/${pickerCountry.countryCode.lowercase(Locale.getDefault())}/flat/64.png").into(itemView.findViewById<ImageView>(ViewIds.imageCountryFlag))
        // The listener is set again on every bind, so a recycled row reports the country it
        // currently shows.
        itemView.setOnClickListener { onClick(pickerCountry) }
    }
}
