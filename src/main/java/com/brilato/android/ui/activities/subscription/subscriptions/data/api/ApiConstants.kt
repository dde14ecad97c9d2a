/*
 * Holds the relative endpoint paths and query key used for subscription requests, plus a table of
 * order-status codes.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.data.api

object ApiConstants {

    const val SUBSCRIPTION_PLANS = "subscription_plans"
    const val UPGRADE_SUBSCRIPTION = "subscription_payments/migration_price"
    const val QUERY_PARAM_PLAN_ID = "subscription_plan_id"

    /**
     * Each status carries its own Int id; the ids are not contiguous and include negatives, so
     * convert by id, never by ordinal.
     */
    enum class OrderStatus(val id: Int) {
        BAD_ORDER(-2),
        REJECTED(-1),
        IN_PROGRESS(1),
        COMPLETED_PAYMENT(2),
        RECEIVED_BY_RESTAURANT(3),
        READY_FOR_PICKUP(4),
        COMPLETED_PICKUP(5),
        ARRIVED_AT_CUSTOMER(6),
        DELIVERED(7),
        LARGE_CASH_ORDER(102),
    }
}
