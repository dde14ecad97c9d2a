/*
 * Models the outcome of checking a location against an area: a valid result carries the geocode
 * model, and an invalid one carries a message.
 */
package app.area

import com.brilato.android.data.models.goecoding.GeoCodeModel

sealed class AreaValidation(
    geoCodeModel: GeoCodeModel? = null,
    isValid: Boolean? = null,
    message: String? = null,
    error: Throwable? = null
) {
    data class ValidArea(val geoCodeModel : GeoCodeModel) : AreaValidation(geoCodeModel, true)
    data class NotValidArea(val message: String) : AreaValidation(isValid = false, message = message)
}
