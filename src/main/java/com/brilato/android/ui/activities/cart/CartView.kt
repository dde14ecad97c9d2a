/*
 * Lists the calls through which the cart presenter reports each checkout decision and each
 * countdown update. It extends LifecycleOwner so the presenter can observe the countdown live data
 * tied to the view's lifecycle.
 */
package com.brilato.android.ui.activities.cart

import androidx.lifecycle.LifecycleOwner
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.android.data.models.userresponsesmodels.Address

interface CartView: LifecycleOwner {

    fun setCheckoutEnabled(enabled: Boolean)

    fun showErrorMessage(message: String)

    /**
     * The presenter passes reverse geocoding as onConfirm and continued checkout as onCancel.
     */
    fun showLocationConfirm(addressName: String, onConfirm: () -> Unit, onCancel: () -> Unit)

    fun showNoAddressScreen()

    fun hideJokerBanner()

    fun showJokerTier(tier: JokerTiers.Tier, orderAmount: Double?)

    fun showTimer(formatedTime: String)

    fun clearJokerOffer()

    fun showRestaurantUpsale(restaurantsHomeModel: RestaurantsHomeModel)

    fun showMinChargeError(minCharge: Double)

    fun showDelivery(deliveryAddress: Address?)

    fun showAddressSelection(defaultAddress: Address)

    fun refreshCart()

    fun showLoading()

    fun hideLoading()
}
