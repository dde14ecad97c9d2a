/*
 * A clickable price button, inflated from view_button_price, that shows a title, a quantity and a
 * price. Each of the three properties pushes its value into its TextView through the setter before
 * storing it, so the UI follows every assignment. Construction inflates the layout first and only
 * then reads the styleable attributes, because the setters look up child views. Quantity and price
 * hide their text when null and otherwise scale it in, and every quantity update also replays the
 * Lottie animation.
 */
package com.brilato.android.ui.activities.crowns.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.hide
import app.extensions.show
import app.helpers.UiHelper
import com.airbnb.lottie.LottieAnimationView
import com.brilato.android.StyleableAttrs
import com.brilato.qatar.R

class ButtonPrice @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, i: Int = 0) :
    ConstraintLayout(context, attributeSet, i) {

    var qty: String? = null
        set(value) {
            setTextQty(value)
            field = value
        }

    var price: String? = null
        set(value) {
            setTextPrice(value)
            field = value
        }
    var text: String? = null
        set(value) {
            setTextAnimated(value)
            field = value
        }

    init {
        initView()
        initAttrs(attributeSet)
    }

    private fun initAttrs(attributeSet: AttributeSet?) {
        // In StyleableAttrs.secondAttrs, index 0 holds the title, 1 the price and 2 the quantity;
        // each assignment here already runs its property setter.
        context.obtainStyledAttributes(attributeSet, StyleableAttrs.secondAttrs).apply {
            qty = getString(2)
            price = getString(1)
            text = getString(0)
            recycle()
        }
        // Re-applies all three stored values, so during construction the quantity path and its
        // Lottie animation run a second time.
        refresh()
    }

    private fun refresh() {
        setTextQty(qty)
        setTextPrice(price)
        setTextAnimated(text)

    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_button_price, this, true)
    }

    private fun setTextPrice(text: String?) {
        if (text == null) {
            findViewById<TextView>(R.id.textPrice).hide()
        } else {
            UiHelper.scaleIn(findViewById<TextView>(R.id.textPrice),
                0.0f,
                1.0f,
                0.0f,
                1.0f,
                600,
                450,
                false,
                OvershootInterpolator()
            )
            findViewById<TextView>(R.id.textPrice).show()
        }
        // The text is assigned even when null, so hiding the price also clears its old text.
        findViewById<TextView>(R.id.textPrice).text = text
    }

    private fun setTextQty(text: String?) {
        if (text == null) {
            findViewById<TextView>(R.id.textQty).hide()
        } else {
            // This is the same call as the price path, except that it passes 200 where the price
            // passes 450.
            UiHelper.scaleIn(findViewById<TextView>(R.id.textQty),
                0.0f,
                1.0f,
                0.0f,
                1.0f,
                600,
                200,
                false,
                OvershootInterpolator()
            )
            findViewById<TextView>(R.id.textQty).show()
        }
        findViewById<TextView>(R.id.textQty).text = text
        // Plays on every quantity update, including null ones that hide the text.
        findViewById<LottieAnimationView>(R.id.lottieAnimation).playAnimation()
    }

    /**
     * Property assignments use the default animate = false; only direct callers that pass true get
     * the scale-in.
     */
    fun setTextAnimated(text: String?, animate: Boolean = false) {
        findViewById<TextView>(R.id.textTitle).text = text
        if (animate)
            UiHelper.scaleIn(findViewById<TextView>(R.id.textTitle),
                0.0f,
                1.0f,
                0.0f,
                1.0f,
                600,
                250,
                false,
                OvershootInterpolator()
            )
    }


    fun setOnButtonPriceClick(click: () -> Unit) {
        findViewById<ConstraintLayout>(R.id.layoutButtonPrice).setOnClickListener { click() }
    }
}
