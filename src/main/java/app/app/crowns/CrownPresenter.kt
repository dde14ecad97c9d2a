/*
 * Drives the Crowns offers dialog from a JokerViewModel. start() pushes the offer items, then up
 * to three tiers ordered by minOrder, then subscribes to CrownCountdown.liveData with the view as
 * LifecycleOwner. Each timer emission stores the expiry in the view model, then either closes the
 * view or updates its countdown. onItemClicked accepts an offer and opens its restaurant. stop()
 * rejects the offer and tears the timer down, and attachView must precede start().
 */
package app.crowns

import androidx.lifecycle.Observer
import com.brilato.android.BasePresenter
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers
import app.cache.meta.CacheMetadata
import app.joker3.CrownCountdown
import items.ItemOffer
import app.joker.JokerViewModel

/**
 * Presenter of the Crowns available offers dialog.
 */
class CrownPresenter(private val crownViewModel: JokerViewModel) :
    BasePresenter<CrownView>() {
    /**
     * Set the items data
     */
    private fun pushItems() {
        mView?.setItems(crownViewModel.offerItems)
    }

    /**
     * Push the top 3 tiers to the header
     */
    private fun showTopTiers() {
        // The tiers are sorted by ascending minOrder. For example, minOrders of 50, 20 and 100
        // give tier1=20, tier2=50 and tier3=100. With one tier, tier2 and tier3 are null, and any
        // tiers past the third are dropped.
        val tiers = crownViewModel.tiers.sortedWith(TierMinOrderComparator());
        if (tiers.isEmpty()) return
        val tier1 = tiers[0]
        val tier2 = if (tiers.size > 1) tiers[1] else null
        val tier3 = if (tiers.size > 2) tiers[2] else null

        // The attachment check comes after sorting, so nothing is shown if the view has been
        // detached.
        if (!isViewAttached) return
        mView?.showTiers(tier1, tier2, tier3)
    }

    private fun onTimerUpdate(timer: CacheMetadata) {
        // The expiry is written to the view model on every emission, before the pinned check.
        crownViewModel.updateTimer(timer.expiresAt)

        if (timer.isPinned) {
            mView?.close()
        } else {
            mView?.showTimer(timer)
        }
    }

    private fun observeTimer() {
        if (crownViewModel.tiers.isNotEmpty()) {
            crownViewModel.resetJokerState()
        }
        // The same timerObserver instance is registered here, so stop() can remove it. If no view
        // is attached, nothing is observed.
        mView?.let { CrownCountdown.liveData.observe(it, getTimerObserver()) }
    }

    fun onItemClicked(itemOffer: ItemOffer) {
        // data must be a JokerOffer and extraData a JokerOffer.OfferItem, otherwise these casts
        // throw ClassCastException.
        val offerId =
            (itemOffer.data as JokerOffer).offerId.toString()
        val reservationCode =
            (itemOffer.extraData as JokerOffer.OfferItem).reservationCode
                .toString()
        crownViewModel.acceptOffer(offerId, reservationCode)

        // The unique key comes from the offer item's restaurant, while the restaurant id comes
        // from itemOffer.restaurant.
        mView?.openRestaurant(
            (itemOffer.extraData as JokerOffer.OfferItem)
                .restaurant.uniqueKey, itemOffer.restaurant.id, itemOffer.data as JokerOffer
        )
    }

    private val timerObserver = Observer<CacheMetadata> { onTimerUpdate(it) }

    fun getTimerObserver(): Observer<CacheMetadata> {
        return timerObserver
    }

    fun start() {
        pushItems()
        showTopTiers()
        observeTimer()
    }

    fun stop() {
        // The offer is rejected first, then the countdown is cancelled and this presenter's
        // observer is unregistered.
        crownViewModel.rejectOffer()
        CrownCountdown.cancel()
        CrownCountdown.liveData.removeObserver(timerObserver)
    }

    private class TierMinOrderComparator<T> : Comparator<T> {
        /**
         * Each element is cast to JokerTiers.Tier, and the elements are compared by minOrder.
         */
        override fun compare(a: T, b: T): Int =
            compareValues((a as JokerTiers.Tier).minOrder, (b as JokerTiers.Tier).minOrder)
    }
}
