package com.brilato.android.ui.activities.crowns.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.joker3.formatMinOrder
import app.joker3.formatNextTierDiscount
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.qatar.R
import com.bumptech.glide.Glide

/**
 * A compound component that renders the three crown tiers and a time.
 * Bind tier data and the time via [setTiers] and [setTime].
 */
class CrownRestaurantView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Inflate bundled subviews and apply any XML-time attributes.
   */
  init {
    // The layout must be inflated before attributes are applied and before setTiers or setTime
    // run, since every lookup here uses findViewById on the inflated children.
    this.initView()
    this.applyAttributes(attrs)
  }

  /**
   * setTiers
   *
   * @param tierOne JokerTiers.Tier?
   * @param tierTwo JokerTiers.Tier?
   * @param tierThree JokerTiers.Tier?
   */
  fun setTiers(tierOne: JokerTiers.Tier?, tierTwo: JokerTiers.Tier?, tierThree: JokerTiers.Tier?) {
    // A null tier leaves its card unchanged, keeping XML defaults or an earlier binding rather
    // than clearing it.
    if (tierOne != null) {
      val crownTier1View = findViewById<RoundedTierView>(R.id.tierOne)
      bindTierPrices(tier = tierOne, crownTier1View)
    }

    if (tierTwo != null) {
      val crownTier2View = findViewById<RoundedTierView>(R.id.tierTwo)
      bindTierPrices(tier = tierTwo, crownTier2View)
    }

    if (tierThree != null) {
      val crownTier3View = findViewById<RoundedTierView>(R.id.tierThree)
      bindTierPrices(tierThree, crownTier3View)
    }

  }

  /**
   * setTime
   *
   * @param text String
   */
  fun setTime(text: String) {
    val textTime = findViewById<TextView>(R.id.textTime)
    textTime.text = text
  }

  /**
   * The tier view adds the currency itself, so the formatted values should not carry one.
   */
  private fun bindTierPrices(tier: JokerTiers.Tier, tierView: RoundedTierView) {
    tierView.textOPrice = tier.formatMinOrder()
    tierView.textDiscPrice = tier.formatNextTierDiscount()
  }

  private fun initView() {
    LayoutInflater.from(context).inflate(R.layout.view_crown_restaurants, this, true)

    val buttonInfo = findViewById<ImageButton>(R.id.buttonHourglass)
    // This runs after inflate so that the button lookup finds the inflated button.
    Glide.with(context).asGif().load(R.drawable.hourglass).into(buttonInfo)
  }

  private fun applyAttributes(attrs: AttributeSet?) {
    // ADD CUSTOM ATTRIBUTES
  }
}
