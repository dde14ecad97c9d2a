/*
 * Shows three discount tiers side by side, each with a minimum order, a next-tier discount and the
 * currency label for the stored country and language. Construction reads three drawable resource
 * ids from styleable attributes, inflates crown_circle_tiers_layout, then paints each tier
 * container with its drawable. That order matters because the backgrounds need both the resolved
 * ids and the inflated views. Tier text is filled in later through setTiers, which binds each
 * non-null tier into its own set of TextViews.
 */
package com.brilato.android.ui.activities.crowns.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilato.android.data.local.Preferences
import app.joker3.formatMinOrder
import app.joker3.formatNextTierDiscount
import app.local.LocalDataStore
import com.brilato.android.StyleableAttrs
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.qatar.R

class CrownCircleTiersView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, i: Int = 0) :
    ConstraintLayout(context, attributeSet, i) {

    /**
     * These are the defaults used when no attribute overrides them; changing them after
     * construction does not repaint, because backgrounds are applied only from init.
     */
    var tierBack1 = R.drawable.crown_circle_tier_back_1
    var tierBack2 = R.drawable.crown_circle_tier_back_2
    var tierBack3 = R.drawable.crown_circle_tier_back_3

    init {
        addAttrs(attributeSet, i)
        initView()
        applyBackgrounds()
    }

    private fun addAttrs(attributeSet: AttributeSet?, defStyle: Int) {
        context.obtainStyledAttributes(attributeSet, StyleableAttrs.fifthAttrs, defStyle, 0).apply {
            // getResourceId returns the fallback drawable when the attribute at index 0, 1 or 2 is
            // absent.
            tierBack1 = getResourceId(0, R.drawable.crown_circle_tier_back_1)
            tierBack2 = getResourceId(1, R.drawable.crown_circle_tier_back_2)
            tierBack3 = getResourceId(2, R.drawable.crown_circle_tier_back_3)
            recycle()
        }
    }


    private fun bindTier1(data: JokerTiers.Tier) {
        findViewById<TextView>(R.id.textMinOrderTier1).text = data.formatMinOrder()
        // The currency is looked up on every bind from the stored country and the language
        // preference, so a tier rebound after a language change shows the new label.
        findViewById<TextView>(R.id.textMinOrderCurrencyTier1).text =
            LocalDataStore.getCountry().getCur(Preferences.getInstance(context).language)

        findViewById<TextView>(R.id.textDiscountTier1).text = data.formatNextTierDiscount()
        findViewById<TextView>(R.id.textDiscountCurrencyTier1).text =
            LocalDataStore.getCountry().getCur(Preferences.getInstance(context).language)
    }

    private fun bindTier2(data: JokerTiers.Tier) {
        findViewById<TextView>(R.id.textMinOrderTier2).text = data.formatMinOrder()
        findViewById<TextView>(R.id.textMinOrderCurrencyTier2).text =
            LocalDataStore.getCountry().getCur(Preferences.getInstance(context).language)

        findViewById<TextView>(R.id.textDiscountTier2).text = data.formatNextTierDiscount()
        findViewById<TextView>(R.id.textDiscountCurrencyTier2).text =
            LocalDataStore.getCountry().getCur(Preferences.getInstance(context).language)
    }

    private fun bindTier3(data: JokerTiers.Tier) {
        findViewById<TextView>(R.id.textMinOrderTier3).text = data.formatMinOrder()
        findViewById<TextView>(R.id.textMinOrderCurrencyTier3).text =
            LocalDataStore.getCountry().getCur(Preferences.getInstance(context).language)

        findViewById<TextView>(R.id.textDiscountTier3).text = data.formatNextTierDiscount()
        findViewById<TextView>(R.id.textDiscountCurrencyTier3).text =
            LocalDataStore.getCountry().getCur(Preferences.getInstance(context).language)
    }

    private fun applyBackgrounds() {
        findViewById<LinearLayout>(R.id.layoutTier1).background = androidx.core.content.ContextCompat.getDrawable(context, tierBack1)
        findViewById<LinearLayout>(R.id.layoutTier2).background = androidx.core.content.ContextCompat.getDrawable(context, tierBack2)
        findViewById<LinearLayout>(R.id.layoutTier3).background = androidx.core.content.ContextCompat.getDrawable(context, tierBack3)

    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.crown_circle_tiers_layout, this, true)
    }

    /**
     * A null tier is skipped, so its views keep whatever text the layout or an earlier call left
     * there; for example, setTiers(a, null, c) refreshes only tiers 1 and 3.
     */
    fun setTiers(tier1: JokerTiers.Tier?, tier2: JokerTiers.Tier?, tier3: JokerTiers.Tier?) {
        tier1?.let { bindTier1(it) }
        tier2?.let { bindTier2(it) }
        tier3?.let { bindTier3(it) }
    }


}
