/*
 * Pushes a "language.selected" event with the chosen language to the tag manager data layer when
 * invoked.
 */
package app.analytics3

import com.brilato.android.app.CarriageApplication
import com.google.android.gms.tagmanager.DataLayer

internal class LanguageSelectedTracker(
    private val language: String
) : () -> Unit {

    override fun invoke() {
        trackLanguageSelected()
    }

    fun trackLanguageSelected() {
        // Sends an empty page type and a fixed restaurant listing screen name.
        CarriageApplication.tagManager
            .dataLayer
            .pushEvent(
                "language.selected",
                DataLayer.mapOf(
                    "languageSelected", language,
                    "pageType", "",
                    "screenName", "restaurantListingScreen")
            )
    }
}
