/*
 * Shows a dialog for an expired offer with a way back to the list and, when enabled, a way to
 * order without the offer. newInstance stores the two callbacks and the flag, and initViews wires
 * the buttons and picks wording from the stored vertical. Creating the dialog posts a fixed
 * CacheMetadata to CrownCountdown.liveData. Each button passes the Dialog to its callback and then
 * cancels CrownCountdown.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import app.base.BaseDialogFragment
import app.cache.meta.CacheMetadata
import app.extensions.setVisible
import app.joker3.CrownCountdown
import app.local.LocalDataStore
import com.brilato.qatar.R

class OfferExpiredDialog : BaseDialogFragment() {
    /**
     * Both callbacks are set only through newInstance; an instance the system re-creates has none
     * and closes at once.
     */
    lateinit var onGoToRestaurantsClicked: (Dialog) -> Unit
    lateinit var onOrderWithOutOffer: (Dialog) -> Unit
    /**
     * When false, the order-without-offer button is hidden; it stays true unless newInstance
     * passes false.
     */
    private var orderWithoutOfferEnabled: Boolean = true


    override fun getLayoutRes(): Int = R.layout.dialog_offer_expired


    companion object Factory {
        fun newInstance(  orderWithoutOfferEnabled: Boolean,onGoToRestaurantsClicked: (Dialog) -> Unit, onOrderWithOutOffer: (Dialog) -> Unit): OfferExpiredDialog {
            val offerExpiredDialog = OfferExpiredDialog()
            offerExpiredDialog.onGoToRestaurantsClicked = onGoToRestaurantsClicked
            offerExpiredDialog.onOrderWithOutOffer = onOrderWithOutOffer
            offerExpiredDialog.orderWithoutOfferEnabled=orderWithoutOfferEnabled

            return offerExpiredDialog
        }
    }


    private fun handleGoToRestaurants(view: View) {

        // The callback runs only while a Dialog exists, but the countdown is cancelled either way.
        dialog?.let { onGoToRestaurantsClicked(it) }
        closeAfterGoToRestaurants()
    }

    private fun handleOrderWithoutOffer(view: View) {

        dialog?.let { onOrderWithOutOffer(it) }
        closeAfterOrderWithoutOffer()
    }

    private fun closeAfterOrderWithoutOffer() {
        CrownCountdown.cancel()
    }


    private fun closeAfterGoToRestaurants() {
        CrownCountdown.cancel()
    }

    @StringRes
    private fun getBackButtonTextId(): Int {
        val vertical = LocalDataStore.getVerticalOrDefault(this.activity)


        // Vertical id "1" selects the restaurant wording; any other id selects the shop wording.
        return if (vertical.vertical_id == "1") {
            R.string.action_back_to_restaurants
        } else {
            R.string.action_back_to_shops
        }
    }

    @StringRes
    private fun getDescriptionTextId(): Int {
        val vertical = LocalDataStore.getVerticalOrDefault(this.activity)


        return if (vertical.vertical_id == "1") {
            R.string.dialog_description_offer_expired
        } else {
            R.string.dialog_description_offer_expired_shops
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Only this callback is checked because newInstance sets both together; returning
        // dismiss() ends setup before any view lookup.
        if (!::onGoToRestaurantsClicked.isInitialized) return dismiss()
        (view?.findViewById<View>(R.id.actionGoToRestaurants) as Button).setOnClickListener { handleGoToRestaurants(it) }
        (view?.findViewById<View>(R.id.actionOrderWithoutOffer) as Button).setOnClickListener { handleOrderWithoutOffer(it) }

        val actionOrderWithoutOffer = view?.findViewById<View>(R.id.actionOrderWithoutOffer) as View

        actionOrderWithoutOffer.setVisible(orderWithoutOfferEnabled)


        (view?.findViewById<View>(R.id.actionGoToRestaurants) as Button).setText(getBackButtonTextId())
        (view?.findViewById<View>(R.id.textDescription) as TextView).setText(getDescriptionTextId())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isCancelable = false
        // The value is posted before super.onCreate and delivered later on the main thread, so
        // observers of the shared countdown, such as the details presenter, receive this fixed
        // state.
        CrownCountdown.liveData.postValue(
            CacheMetadata(0L, 0L, 0L, true, false))
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together with isCancelable, this stops back presses and outside taps from closing the
        // dialog, so closing is left to the callbacks, which receive it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }
}
