/*
 * Defines the callbacks through which CrownPresenter drives the dialog. It extends LifecycleOwner
 * so that the presenter can observe CrownCountdown.liveData with the view itself as owner.
 */
package app.crowns

import androidx.lifecycle.LifecycleOwner
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers
import app.cache.meta.CacheMetadata
import items.ItemOffer

/**
 * MVP view of the Crowns available offers dialog.
 */
interface CrownView : LifecycleOwner {
    fun setItems(items: List<ItemOffer>)
    fun showTiers(tier1: JokerTiers.Tier?, tier2: JokerTiers.Tier?, tier3: JokerTiers.Tier?)
    fun showTimer(timer: CacheMetadata)
    fun close()
    fun openRestaurant(uniqueKey: String, restId: String, jokerOffer: JokerOffer)
}
