/*
 * Draws a tier card whose background and header share one tint. The card shows an original price
 * and a discounted price, each followed by the currency of the stored country in the saved
 * language. Construction inflates the layout before reading XML attributes, because every setter
 * looks up its subviews by id. The price and tint properties push their values to the views as
 * soon as they are set. The two text colour resources are applied only by refreshViews, at the end
 * of attribute reading.
 */
package com.brilato.android.ui.activities.crowns.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.brilato.android.data.local.Preferences
import app.local.LocalDataStore
import com.brilato.android.StyleableAttrs
import com.brilato.qatar.R
import androidx.core.content.ContextCompat

/**
* RoundedTierView
*
* A rounded tier card showing an original price, a discounted price and the currency.
*/
class RoundedTierView @JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  // Holds a colour resource id, not a colour value; the setter tints both backgrounds before
  // storing the id.
  var bgColor: Int = R.color.colorCrownTier1
    set(value) {
      applyTintColor(value)
      field = value
    }

  // Colour resource ids with no custom setter; they reach the text views only through
  // applyTextColors, which runs from refreshViews during init.
  var headerTextColor: Int = R.color.colorRoundedTierHeaderText

  var bodyTextColor: Int = R.color.white

  var textOPrice: String? = null
    set(text) {
      setTextOriginalPrice(text)
      field = text
    }

  var textDiscPrice: String? = null
    set(text) {
      setTextDiscountedPrice(text)
      field = text
    }

  init {
    this.initView()
    this.readStyledAttributes(attrs)
  }

  // If the resource yields no colour state list, both backgrounds keep their current tint.
  private fun applyTintColor(@ColorRes colorId: Int) {
    val tint = ContextCompat.getColorStateList(context, colorId)
    if (tint != null) {
      ViewCompat.setBackgroundTintList(findViewById<View>(R.id.tierBackground), tint)
      ViewCompat.setBackgroundTintList(findViewById<View>(R.id.tierHeaderBackground), tint)
    }
  }

  private fun readStyledAttributes(attrs: AttributeSet?) {
    // Indices below are positions in StyleableAttrs.RoundedTierView
    val styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.twelfthAttrs)
    // Each index falls back to the same default as the property's initial value when the attribute
    // is absent from XML.
    bgColor = styledAttrs.getResourceId(4, R.color.colorCrownTier1)
    headerTextColor = styledAttrs.getResourceId(2, R.color.colorRoundedTierHeaderText)
    bodyTextColor = styledAttrs.getResourceId(0, R.color.white)

    val textOriginalPrice = styledAttrs.getString(3)
    val textDiscountedPrice = styledAttrs.getString(1)

    textOPrice = textOriginalPrice
    textDiscPrice = textDiscountedPrice

    styledAttrs.recycle()

    // Runs after recycle because it uses only the stored properties, not the typed array.
    refreshViews()
  }

  private fun refreshViews() {
    this.applyTintColor(bgColor)
    this.applyTextColors()

    this.setTextOriginalPrice(textOPrice)
    this.setTextDiscountedPrice(textDiscPrice)
  }

  private fun applyTextColors() {
    val lblHeader = findViewById<TextView>(R.id.textHeader)
    val lblDiscountedPrice = findViewById<TextView>(R.id.textDiscountedPrice)
    val lblCurrency = findViewById<TextView>(R.id.textCurrency)

    lblHeader.setTextColor(ContextCompat.getColor(context, headerTextColor))
    lblDiscountedPrice.setTextColor(ContextCompat.getColor(context, bodyTextColor))
    lblCurrency.setTextColor(ContextCompat.getColor(context, bodyTextColor))
  }

  private fun initView() {
    LayoutInflater.from(context).inflate(R.layout.view_rounded_tier, this, true)
  }

  private fun setTextDiscountedPrice(s1: String?) {
    val textDiscountedPrice = findViewById<TextView>(R.id.textDiscountedPrice)
    textDiscountedPrice.setText(s1)

    val textCurrency = findViewById<TextView>(R.id.textCurrency)
    textCurrency.setText(LocalDataStore.getCountry().getCur(Preferences.getInstance(context).language))
  }

  private fun setTextOriginalPrice(s1: String?) {
    val textPreDiscount = findViewById<TextView>(R.id.textOriginalPrice)
    // Appends the currency after a space, so a price "25" with currency text C becomes "25 C"; a
    // null price leaves just a leading space before the currency.
    textPreDiscount.setText(String.format("%s %s", s1.orEmpty(), LocalDataStore.getCountry().getCur(Preferences.getInstance(context).language)))
  }
}
