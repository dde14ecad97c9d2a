/*
 * Wraps a restaurant summary for OfferViewHolder, with an id and two untyped payloads that
 * toString prints.
 */
package items

import com.brilato.android.data.models.home.RestaurantSummary

class ItemOffer(
    val id: String,
    val restaurant: RestaurantSummary,
    val data: Any?,
    val extraData : Any?
) {
    override fun toString(): String {
        return "ItemOffer(id='$id', restaurant=$restaurant, data=$data, extraData=$extraData)"
    }
}
