/*
 * Closed set of swim lane listing kinds, each carrying an optional restaurant list and a position,
 * so a when over it needs no else branch.
 */
package app.swimlane

import com.brilato.android.data.models.home.RestaurantSummary

sealed class SwimLaneListing(open var items: List<RestaurantSummary>?, open var position: Int) {
    data class PremiumListing(override var items: List<RestaurantSummary>?, override var position: Int) :
        SwimLaneListing(items, position)

    data class RecommendationsListing(
        override var items: List<RestaurantSummary>?,
        override var position: Int
    ) : SwimLaneListing(items, position)
}
