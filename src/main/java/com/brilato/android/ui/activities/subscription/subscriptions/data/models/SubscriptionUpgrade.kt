/*
 * Holds a migration price and a next renewal date string that Gson parses from JSON.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.data.models

import com.google.gson.annotations.SerializedName

data class SubscriptionUpgrade(
    @SerializedName("migration_price")val migrationPrice: Float,
    @SerializedName("next_renewal_date")val nextRenewalDate: String,
)
