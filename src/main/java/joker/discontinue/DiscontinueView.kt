/*
 * Lets the presenter show up to three tiers, the first always present, on a lifecycle-owning view.
 */
package joker.discontinue

import androidx.lifecycle.LifecycleOwner
import com.brilato.android.data.models.joker.JokerTiers

interface DiscontinueView : LifecycleOwner {

    fun showTiers(tierOne: JokerTiers.Tier, tier2: JokerTiers.Tier?, tier3: JokerTiers.Tier?)
}
