/*
 * Shows a non-cancellable dialog listing the Crowns offers, their tiers and a countdown, and acts
 * as the view for a CrownPresenter. onCreate builds the layout, creates the presenter, fills the
 * fixed info rows, wires the expand and close controls, then starts the presenter. The presenter
 * then pushes data back through the CrownView callbacks: setItems, showTiers and showTimer. The
 * dialog is closed by the header close button, by the presenter's close, or by openRestaurant.
 */
package app.crowns

import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.Lifecycle
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers
import androidx.appcompat.app.AppCompatActivity
import com.brilato.android.ui.activities.crowns.presentation.views.CrownCountDownView
import com.brilato.android.ui.activities.crowns.presentation.views.CrownDetailsView
import com.brilato.android.ui.activities.crowns.presentation.views.CrownHeaderView
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP
import com.brilato.qatar.R
import app.cache.meta.CacheMetadata
import app.joker3.CrownCountdown
import app.joker3.formatDuration
import items.ItemDetails
import items.ItemOffer
import app.di2.ActivityServiceLocator
import app.local.LocalDataStore

/**
 * Dialog listing the available Crowns offers together with their countdown.
 */
class CrownDialog(
    private val baseActivity: AppCompatActivity,
    private val lifecycleOwner: Lifecycle
) : androidx.appcompat.app.AlertDialog(baseActivity, R.style.CrownDialogStyle), CrownView {


    override fun onCreate(savedInstanceState: Bundle?) {

        // Any countdown still running is cancelled before the presenter starts observing
        // CrownCountdown.liveData in start().
        CrownCountdown.cancel()

        // With back and outside touches disabled, the dialog can only be left through the header
        // close button or the presenter's close and openRestaurant paths, each of which calls
        // dismiss().
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        super.onCreate(savedInstanceState)
        // The content view must be set before the setup calls below, because each one looks up
        // views with findViewById and !!, which throws if the view is absent.
        setContentView(R.layout.dialog_crowns_available_offers)

        // initPresenter must run first because setupItems and setupHeader install lambdas that
        // read the lateinit availableOffersPresenter.
        initPresenter()
        setupItems()
        setupExpandButton()
        setupHeader()

        // start comes last, so the data it pushes lands in views that are already configured.
        availableOffersPresenter.start()
    }


    private fun setupHeader() {
        // Closing stops the presenter first, which rejects the offer and removes its timer
        // observer, then cancels the countdown and dismisses.
        findViewById<CrownHeaderView>(R.id.crown_header)!!.setOnCloseClicked {
            availableOffersPresenter.stop()
            CrownCountdown.cancel()
            dismiss()
        }
    }

    private fun setupExpandButton() {
        findViewById<Button>(R.id.expand_check_details)!!.setOnClickListener {
            onExpandClicked()
        }
    }

    private fun onExpandClicked() {
        // toggleList returns the new expanded state, so the arrow points up while the list is open
        // and down while it is collapsed.
        val isExpanded = findViewById<CrownDetailsView>(R.id.crown_details_view)!!.toggleList()
        val drawable = when {
            isExpanded -> androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_more)
            else -> androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_more)
        }
        // The relative setter puts the arrow at the end side, which is the right in left-to-right
        // layouts and the left in right-to-left layouts.
        findViewById<Button>(R.id.expand_check_details)!!.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            drawable,
            null);

    }

    private fun setupItems() {
        // These three fixed info rows, with ids 1 to 3, go in itemsDetails, separate from the
        // offers that setItems puts in itemsDefaults. Only the third row has a description, and
        // its text depends on the vertical.
        val items = listOf(
            ItemDetails(
                1,
                icon = R.drawable.ic_add_items,
                title = R.string.add_items_to_reach_minimum_order_value
            ),
            ItemDetails(
                2,
                icon = R.drawable.ic_wallet_icon,
                title = R.string.the_more_you_order_the_more_you_save
            ),

            ItemDetails(3, icon = R.drawable.ic_clock_crown,
                title = R.string.checkout_before_15_minutes_to_avail_this_offer,
                description = getCountdownMessage())
        )

        findViewById<CrownDetailsView>(R.id.crown_details_view)!!.itemsDetails = items

        // Clicks on the offer rows are forwarded to the presenter, which accepts the offer and
        // calls back openRestaurant.
        findViewById<CrownDetailsView>(R.id.crown_details_view)!!.setOnDefaultItemClick { itemOfferDetails ->
            availableOffersPresenter.onItemClicked(itemOfferDetails)
        }
    }

    private fun getCountdownMessage(): Int {
        // A vertical_id of "1" selects the restaurants message, and every other value selects the
        // shops message.
        return when (LocalDataStore.getVerticalOrDefault(baseActivity).vertical_id) {
            "1" -> R.string.text_cron_details_message_resturents
            else -> R.string.text_cron_details_message_shops
        }
    }

    /**
     * Assigned in initPresenter, and read by the click lambdas and by onCreate.
     */
    private lateinit var availableOffersPresenter: CrownPresenter


    private fun initPresenter() {
        availableOffersPresenter =
            CrownPresenter(ActivityServiceLocator(baseActivity).viewModel)
                .also {
                    // The dialog is attached as the presenter's view before start() runs, so the
                    // presenter's callbacks reach this dialog.
                    it.attachView(this)
                }

    }


    override fun setItems(items: List<ItemOffer>) {
        // Offers go into itemsDefaults, which are the clickable rows, not into the static
        // itemsDetails.
        findViewById<CrownDetailsView>(R.id.crown_details_view)!!.itemsDefaults = items
    }

    override fun showTimer(timer: CacheMetadata) {
        // formatDuration turns the CacheMetadata into the text shown in the countdown view.
        findViewById<CrownCountDownView>(R.id.crown_count_down_vw)!!.setTime(
            timer.formatDuration()
        )
    }

    override fun showTiers(
        tier1: JokerTiers.Tier?,
        tier2: JokerTiers.Tier?,
        tier3: JokerTiers.Tier?
    ) {
        // tier2 and tier3 may be null when fewer than three tiers exist.
        findViewById<CrownHeaderView>(R.id.crown_header)!!.setTiers(tier1, tier2, tier3)

    }

    override fun openRestaurant(
        uniqueKey: String,
        restId: String,
        jokerOffer: JokerOffer
    ) {
        // This path does not call presenter.stop(), so rejectOffer is not sent after the presenter
        // has just accepted the offer.
        dismiss()
        RestaurantDetailsActivityMVP.startWithJoker(
            baseActivity,
            restId,
            jokerOffer
        )
    }

    /**
     * The presenter calls this when the timer is pinned. It dismisses without calling stop().
     */
    override fun close() {
        dismiss()
    }

    override fun getLifecycle(): Lifecycle {

        // The constructor's Lifecycle is returned, and the presenter uses this dialog as the
        // LifecycleOwner for CrownCountdown.liveData. Timer updates therefore follow that
        // lifecycle, not whether the dialog is showing.
        return lifecycleOwner
    }
}
