/*
 * Pushes a "transaction.failed" event to the Tag Manager data layer with the payment method, the
 * transaction id and the restaurant's name and location id, plus the vertical and country names
 * read from LocalDataStore.
 */
package app.analytics3

import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.google.android.gms.tagmanager.DataLayer

internal class TransactionFailedEvent(
    private val restaurant: RestaurantsHomeModel,
    private val paymentMethod: String,
    private val transactionId: String) : () -> Unit {
    override fun invoke() {
        send()
    }

    fun send() {
        val locationId = restaurant.locationId
        val vendorName = restaurant.name
        val vendorType = LocalDataStore.getVertical().getName(0)
        val locationCountry = LocalDataStore.getCountry()?.getName(0).orEmpty()

        // transactionFailReason is always "paymentFailed" whatever the caller passes;
        // locationCountry is empty when no country is stored.
        CarriageApplication.tagManager.dataLayer.pushEvent("transaction.failed", DataLayer.mapOf(
            "orderPaymentMethod", paymentMethod,
            "transactionId", transactionId,
            "locationCountry", locationCountry,
            "vendorName", vendorName,
            "vendorType", vendorType,
            "vendorId", locationId,
            "transactionFailReason", "paymentFailed"))
    }
}
