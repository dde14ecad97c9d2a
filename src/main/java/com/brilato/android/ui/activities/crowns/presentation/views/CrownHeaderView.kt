/*
 * A header with a close button and an embedded CrownCircleTiersView (id circleTiers). It only
 * inflates view_crown_header and forwards tier data and close clicks to those child views.
 */
package com.brilato.android.ui.activities.crowns.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.qatar.R

class CrownHeaderView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, i: Int = 0) :
    ConstraintLayout(context, attributeSet, i) {
    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_crown_header, this, true)
    }

    fun setTiers(tier1: JokerTiers.Tier?, tier2: JokerTiers.Tier?, tier3: JokerTiers.Tier?) {
        // Passes the three tiers through unchanged, so null tiers are skipped there as well.
        findViewById<CrownCircleTiersView>(R.id.circleTiers).setTiers(tier1, tier2, tier3)
    }

    fun setOnCloseClicked(click: () -> Unit) {
        findViewById<ImageButton>(R.id.buttonClose).setOnClickListener { click() }
    }

}
