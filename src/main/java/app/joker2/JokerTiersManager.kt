/*
 * Holds one process-wide list of tiers and works out where an order value falls among them. Each
 * lookup sorts a copy by ascending minOrder and leaves tiers unchanged. findNextTier returns the
 * next tier to reach, selectTierForOrder stores the tier reached in selectedTier, and
 * findTierIndex returns the next tier's position.
 */
package app.joker2

import com.brilato.android.data.models.joker.JokerTiers

object JokerTiersManager {
    var tiers: List<JokerTiers.Tier> = ArrayList()

    var selectedTier: JokerTiers.Tier? = null
        private set

    fun updateTiers(tiers: JokerTiers) {

    }

    /**
     * Returns the index of the first tier whose minOrder exceeds order, or 0 when the list is
     * empty or order reaches the last tier; with minOrders 10, 20 and 30, an order of 15 gives 1
     * and an order of 35 gives 0.
     */
    fun findTierIndex(order: Double): Int {
        val sortedTiers = tiers.sortedWith(TierIndexComparator())
        val length = sortedTiers.size
        if (length <= 0)
            return 0
        var res = 0
        for (i in 0 until length)
            if ((order < sortedTiers[i].minOrder)) {
                res = i
                break
            } else if ((order >= sortedTiers[i].minOrder && i + 1 >= sortedTiers.size)) {
                res = Int.MIN_VALUE
                break
            }
        return if (res == Int.MIN_VALUE) 0 else res
    }

    var lastSelectedTag: String = ""

    val sortedTiers: List<JokerTiers.Tier>
        get() = tiers.sortedWith(SortedTiersComparator())

    fun findNextTier(order: Double): JokerTiers.Tier? {
        val sorted = tiers.sortedWith(FirstTierComparator())
        for (tier in sorted) {
            if (order < tier.minOrder) {
                return tier
            }
        }
        return null
    }

    /**
     * Walks down from the highest minOrder, so the first tier at or below order wins; an order
     * below every tier stores null in selectedTier.
     */
    fun selectTierForOrder(order: Double): JokerTiers.Tier? {
        val sorted = tiers.sortedWith(LastTierComparator())
        val iterator = sorted.listIterator(sorted.size)
        var res: JokerTiers.Tier? = null
        while (iterator.hasPrevious()) {
            val tier = iterator.previous()
            if (order >= tier.minOrder) {
                res = tier
                break
            }
        }
        with(this) { selectedTier = res }
        return res
    }

    /**
     * Each comparator here sorts by ascending minOrder and casts its arguments, so comparing
     * anything but a Tier throws ClassCastException.
     */
    class FirstTierComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues(
                (o1 as JokerTiers.Tier).minOrder,
                (o2 as JokerTiers.Tier).minOrder
        )
    }

    class SortedTiersComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int =
                compareValues((o1 as JokerTiers.Tier).minOrder, (o2 as JokerTiers.Tier).minOrder)
    }

    class LastTierComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int =
                compareValues((o1 as JokerTiers.Tier).minOrder, (o2 as JokerTiers.Tier).minOrder)
    }

    class TierIndexComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int =
                compareValues((o1 as JokerTiers.Tier).minOrder, (o2 as JokerTiers.Tier).minOrder)
    }
}
