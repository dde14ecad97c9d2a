/*
 * The action panel for a restaurant offer, showing a time, a sub total, an offer message, a
 * discounted price badge and a ButtonPrice for the inventory action. Construction inflates the
 * layout, starts the hourglass GIF and clears the button's price and quantity. Callers then drive
 * the panel through updatePriceLabels or showMessage, which share the sub total TextView.
 * setTierTint colours the discount badge by tier index.
 */
package com.brilato.android.ui.activities.crowns.presentation.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.hide
import app.extensions.show
import logging.AppLogger
import com.brilato.qatar.R

class CrownRestaurantInActionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) :
    ConstraintLayout(context, attributeSet, i) {

    /**
     * The initializer does not run the setter, so the button title stays as the layout defines it
     * until this property is assigned.
     */
    var actionText = R.string.action_checkout
        set(value) {
            setInventoryText(value)
            field = value
        }

    init {
        initView()
        clearPrices()
    }

    private fun clearPrices() {
        // Through the ButtonPrice setters, this hides both labels and plays the button's Lottie
        // animation.
        setPriceAndQty(null, null)
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_crown_restaurant_in_action, this, true)
        com.bumptech.glide.Glide.with(context)
            .asGif()
            .load(R.drawable.hourglass)
            .into(findViewById<ImageButton>(R.id.imageButtonHourglass))
    }

    private fun setInventoryText(text: Int) {
        findViewById<ButtonPrice>(R.id.buttonInventory).text = context.getString(text)
    }

    fun setTierTint(index: Int) {
        AppLogger.debug("index is:$index")
        // Index 0 maps to the tier-3 colour, 1 to tier 1 and 2 to tier 2, and any other index
        // falls back to tier 3. So index 2 gives colorCrownTier2 with colorCrownText, while every
        // other index gets white text.
        @ColorRes val tint = when (index) {
            0 -> R.color.colorCrownTier3
            1 -> R.color.colorCrownTier1
            2 -> R.color.colorCrownTier2
            else -> R.color.colorCrownTier3
        }
        @ColorRes val text = when (index) {
            0,1 -> R.color.white
            2 -> R.color.colorCrownText
            else -> R.color.white
        }
        findViewById<TextView>(R.id.textDiscountedPrice).apply {
            backgroundTintList = androidx.core.content.ContextCompat.getColorStateList(context, tint)
            setTextColor(androidx.core.content.ContextCompat.getColor(context, text))

        }
    }

    fun setPriceAndQty(qty: String?, price: String?) {
        findViewById<ButtonPrice>(R.id.buttonInventory).price = price
        findViewById<ButtonPrice>(R.id.buttonInventory).qty = qty

    }

    fun updatePriceLabels(subPrice: String?, limitMsg: String?, price: String?) {
        subPrice?.let {
            findViewById<TextView>(R.id.textSubTotalTitle).show()
            findViewById<TextView>(R.id.textSubTotal).apply {
                text = it
                show()
            }
        }
        // A null argument hides its view, and a null subPrice leaves the sub total views
        // untouched. For example, ("10", null, "8") shows the sub total 10, hides the offer
        // message, shows 8 and strikes through 10.
        limitMsg ?: let {
            findViewById<TextView>(R.id.textOfferMessage).hide()
        }
        price ?: let {
            findViewById<TextView>(R.id.textDiscountedPrice).hide()
            // Assigning paintFlags replaces every flag, which removes any strike-through set by an
            // earlier call.
            findViewById<TextView>(R.id.textSubTotal).paintFlags =
                Paint.SUBPIXEL_TEXT_FLAG
        }
        limitMsg?.let {
            findViewById<TextView>(R.id.textOfferMessage).apply {
                text = it
                show()
            }
        }
        price?.let {
            findViewById<TextView>(R.id.textDiscountedPrice).apply {
                text = it
                show()
            }
            // Strike through the sub total when a discounted price is shown.
            findViewById<TextView>(R.id.textSubTotal).paintFlags =
                Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    fun setOnInventoryClicked(click: () -> Unit) {
        findViewById<ButtonPrice>(R.id.buttonInventory).setOnButtonPriceClick(click)
    }

    fun setTime(text: String) {
        findViewById<TextView>(R.id.textTime).text = text
    }
  fun showMessage(textMessage: String) {

        // Reuses the sub total TextView for the message and hides the other labels; a later
        // updatePriceLabels call with a subPrice brings the title back.
        findViewById<TextView>(R.id.textSubTotal).apply {
            show()
            text = textMessage
        }
        findViewById<TextView>(R.id.textDiscountedPrice).hide()
        findViewById<TextView>(R.id.textOfferMessage).hide()
        findViewById<TextView>(R.id.textSubTotalTitle).hide()
    }
    }
