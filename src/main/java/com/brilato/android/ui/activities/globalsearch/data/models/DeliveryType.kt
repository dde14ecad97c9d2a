/*
 * Delivery modes, each carrying the string key that identifies it.
 */
package com.brilato.android.ui.activities.globalsearch.data.models

enum class DeliveryType(val key: String) {
    VENDOR("vendor_delivery"),
    CUSTOMER_PICKUP("pickup"),
    PLATFORM_DELIVERY("platform_delivery")
}
