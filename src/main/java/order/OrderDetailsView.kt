package order

import com.brilato.android.ui.base.arch.BaseView

interface OrderDetailsView : BaseView {


    fun hideProgress()

    fun showEmptyState()

    fun showOrderResult(orderResult: OrderResult)

    /**
     * Used to display ui for new order
     */
    fun showReceivedByRestaurant()

    /**
     * Used to display ui for order that's complete
     */
    fun showOrderCompleted()

    /**
     * The presenter calls at most one status method per result. Unknown statuses call none.
     */
    fun showCompletedPayment()

    /**
     * Used to display ui for order that's ready for pickup
     */
    fun showReadyForPickup()

    /**
     * Used to display ui for order that's been picked up
     */
    fun showCompletedPickup()

    fun showArrivedAtCustomer()


}
