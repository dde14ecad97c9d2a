/*
 * Works out the crown discount for an order total from the tier JokerTiersManager picks, and turns
 * the amounts into text with the country's currency for the stored language appended. Callers
 * build it with a total, call applyCrownDiscount, which fills the public fields and returns this
 * for chaining, then read those fields. Until that call the strings stay null and the doubles 0.0.
 * hasTier tells whether any tier applies to the total.
 */
package app.joker3

import android.content.Context
import android.content.ContextWrapper
import com.brilato.android.data.local.Preferences
import app.helpers.UiHelper
import app.joker2.JokerTiersManager
import app.local.LocalDataStore
import com.brilato.android.data.models.joker.JokerTiers
import java.util.Locale

class CrownPriceFormatter(private val context: Context, private val totalPrice: Double?) : ContextWrapper(context) {
    var formattedDiscountedPrice: String? = null
    var formattedNextTierDiscountedPrice: String? = null
    var formattedTotalPrice: String? = null
    var formattedDeductionAmount: String? = null
    var formattedNextTierDeductionAmount: String? = null
    var discountedPrice: Double = 0.0
    var deductionAmount: Double = 0.0

    /**
     * The !! throws NullPointerException for a null total, so hasTier and applyCrownDiscount both
     * throw on null before their own null checks run.
     */
    private fun findTier(doubleValue: Double?): JokerTiers.Tier? = JokerTiersManager.selectTierForOrder(doubleValue!!)

    fun formatPrice(price: Double?): String =
        String.format(Locale.ENGLISH, UiHelper.formatDouble(price) + " " + LocalDataStore.getCountry().getCur(Preferences.getInstance(context).language))

    fun formatAmount(amount: Float?): String =
        String.format(Locale.ENGLISH, UiHelper.formatFloat(amount) + " " + LocalDataStore.getCountry().getCur(Preferences.getInstance(context).language))

    fun hasTier(): Boolean {
        return findTier(totalPrice) != null
    }

    fun applyCrownDiscount(): CrownPriceFormatter {
        findTier(totalPrice)?.let { tier ->
            totalPrice?.let { doubleValue ->
                discountedPrice = doubleValue - tier.deductionAmount
                deductionAmount = tier.deductionAmount.toDouble()
                formattedDiscountedPrice = formatPrice(doubleValue - tier.deductionAmount)
                formattedDeductionAmount = formatAmount(tier.deductionAmount)
            }
        }

        totalPrice?.let {
            JokerTiersManager.findNextTier(it)?.let { tier ->
                formattedNextTierDiscountedPrice = formatAmount(tier.minOrder)
                if (tier.minOrder - it > 0) {
                    formattedNextTierDiscountedPrice = formatPrice(tier.minOrder - it)
                }
                formattedNextTierDeductionAmount = formatAmount(tier.deductionAmount)
            }
        }

        // Set whether or not any tier matched.
        formattedTotalPrice = formatPrice(totalPrice)
        return this
    }

    override fun toString(): String {
        return "CrownPriceFormatter(totalPrice=$totalPrice, formattedDiscountedPrice=$formattedDiscountedPrice, formattedNextTierDiscountedPrice=$formattedNextTierDiscountedPrice, formattedTotalPrice=$formattedTotalPrice, formattedDeductionAmount=$formattedDeductionAmount, formattedNextTierDeductionAmount=$formattedNextTierDeductionAmount, discountedPrice=$discountedPrice, deductionAmount=$deductionAmount)"
    }


}
