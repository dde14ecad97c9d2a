/*
 * Extension helpers that show countdown metadata as MM:SS, print tier amounts with at most three
 * decimals, and pair an offer's items with the matching restaurants from a list.
 */
package app.joker3

import app.cache.meta.CacheMetadata
import com.brilato.android.data.models.home.RestaurantSummary
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers
import items.ItemOffer
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

fun CacheMetadata.formatDuration(): String {
    // Reads expiresAt as minutes and createdAt as seconds, as CrownCountdown fills them: 13 and 55
    // give "13:55".
    return String.format(Locale.ENGLISH, "%02d:%02d", expiresAt, createdAt)
}

fun JokerTiers.Tier.formatNextTierDiscount(): String {
    val nf = NumberFormat.getNumberInstance(Locale.ENGLISH)
    val formatter = nf as DecimalFormat
    // "0.###" drops trailing zeros, so 20.50 prints "20.5" and 20.0 prints "20".
    formatter.applyPattern("0.###")
    return formatter.format((minOrder - deductionAmount))
}

fun JokerTiers.Tier.formatMinOrder(): String {
    val nf = NumberFormat.getNumberInstance(Locale.ENGLISH)
    val formatter = nf as DecimalFormat
    formatter.applyPattern("0.###")
    return formatter.format(minOrder)
}
fun JokerOffer.matchOfferRestaurants(restaurants: List<RestaurantSummary>): List<ItemOffer> {
    val itemOffers = mutableListOf<ItemOffer>()
    // Matches each item's restaurant uniqueKey against locationId, taking the first hit; items
    // with no hit add nothing.
    offerItems.map { offerItem ->
        restaurants.firstOrNull { it.locationId == offerItem.restaurant.uniqueKey }?.let {
            // Restaurants whose status is 3 are left out
            if (it.status != 3) {
                itemOffers +=  ItemOffer(offerItem.restaurant.uniqueKey, it, this, offerItem)
            }
        }
    }
    return itemOffers
}
