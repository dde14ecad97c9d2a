/*
 * Names two delivery types, each built with a string label.
 */
package com.brilato.android.data.models.favouritesmodels

enum class DeliveryTypes(value: String) {
    TWO_TIER_LOCATION("TwoTierLocation"),
    LOCATION("Location")
}
