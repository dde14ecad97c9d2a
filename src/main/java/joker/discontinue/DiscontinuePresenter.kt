/*
 * Sorts the tiers held by JokerTiersManager by ascending minOrder, hands the first three to the
 * attached view, and forwards offer rejections to the view model.
 */
package joker.discontinue

import app.joker2.JokerTiersManager
import com.brilato.android.BasePresenter
import com.brilato.android.data.models.joker.JokerTiers

class DiscontinuePresenter(private val discontinueViewModel: DiscontinueViewModel) : BasePresenter<DiscontinueView>() {

    fun loadTiers() {
        val tiers = JokerTiersManager.tiers.sortedWith(TierMinOrderComparator())


        // With no tiers showTiers is never called, since its first tier cannot be null.
        if (tiers.isEmpty()) return

        val tier1: JokerTiers.Tier = tiers[0]
        // With two tiers of minOrder 5 and 1, tier1 is the 1 tier, tier2 the 5 tier, tier3 null.
        val tier2: JokerTiers.Tier? = if (tiers.size > 1) tiers[1] else null
        val tier3: JokerTiers.Tier? = if (tiers.size > 2) tiers[2] else null

        if (!isViewAttached) return
        mView.showTiers(tier1, tier2, tier3)
    }

    fun discontinueOffer(offerId: String) {
        discontinueViewModel.rejectOffer(offerId)
    }

    class TierMinOrderComparator<T> : Comparator<T> {
        override fun compare(tier1: T, tier2: T): Int {
            return compareValues((tier1 as JokerTiers.Tier).minOrder, (tier2 as JokerTiers.Tier).minOrder)
        }
    }
}
