/*
 * Pairs an order with whether it was flagged hurrier.
 */
package order

import com.brilato.android.data.models.orderdetailsmap.OrderDetailsMapOrder

data class OrderResult(
    val isHarrier: Boolean,
    var order: OrderDetailsMapOrder
)
