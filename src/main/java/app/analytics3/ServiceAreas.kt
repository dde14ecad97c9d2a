package app.analytics3

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.os.bundleOf
import app.local.LocalDataStore
import com.brilato.android.data.models.servicesareasmodels.CityModel
import java.util.Locale

// Searches the stored city models; the passed list is not consulted.
fun findCityNameForArea(cityModels: List<CityModel>, serviceAreaId: String): String? {
    // City and area matching is case-insensitive, and the first matching city wins. Null when no
    // area matches.
    for (city in LocalDataStore.getCityModels()) {
        for (area in city.areas) {
            if (area.area_id.equals(serviceAreaId, true)) {
                return city.getName(0)
            }
        }
    }
    return null
}


/**
 * The values must be types bundleOf accepts, or it throws IllegalArgumentException.
 */
fun Map<String, Any?>.toBundle(): Bundle {
    return bundleOf(*this.map { (k, v) -> k to v }.toTypedArray())
}

@SuppressLint("DefaultLocale")
fun String.toEventKey(): String {
    // "register.started" becomes "REGISTER_STARTED"; casing uses the root locale.
    return this.replace(".", "_").uppercase(Locale.ROOT)
}
